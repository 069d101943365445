/*
 * Ticket channel types as string codes through EnumApi, including an UNKNOWN member coded
 * "unknown".
 */
package com.melvinia.api.model.response.conversation

import com.melvinia.api.model.util.EnumApi

enum class TicketTypeApi(override val value: String, override var originalValue: Any = value) : EnumApi<String> {
    PHONE("phone"),
    EMAIL("email"),
    CHAT("chat"),
    UNKNOWN("unknown")
}
