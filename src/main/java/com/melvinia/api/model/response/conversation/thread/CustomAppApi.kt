/*
 * Enumerates custom app kinds by wire string; originalValue defaults to value and stays mutable.
 */
package com.melvinia.api.model.response.conversation.thread

import com.melvinia.api.model.util.EnumApi

enum class CustomAppApi(
    override val value: String,
    override var originalValue: Any = value
) : EnumApi<String> {
    BEACON_NOTE("beaconNote"),
    UNKNOWN("unknown")
}
