/*
 * Gives the two next-event kinds with the wire strings that the NextEventApi type getter matches
 * against.
 */
package com.melvinia.api.model.response.conversation

import com.melvinia.api.model.util.EnumApi

enum class NextEventTypeApi(
    override val value: String, override var originalValue: Any = value
) : EnumApi<String> {
    SNOOZE("snooze"),
    SEND_LATER("scheduled")
}
