/*
 * Ticket publication states as string codes via EnumApi, with originalValue starting equal to each
 * code.
 */
package com.melvinia.api.model.response.conversation

import com.melvinia.api.model.util.EnumApi

enum class TicketStateApi(override val value: String, override var originalValue: Any = value) : EnumApi<String> {
    DRAFT("draft"),
    PUBLISHED("published"),
    UNKNOWN("unknown")
}
