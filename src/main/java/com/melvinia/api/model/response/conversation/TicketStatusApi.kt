/*
 * Each status carries a numeric code from 0 to 4 and a string code; only the string serves as the
 * EnumApi value.
 */
package com.melvinia.api.model.response.conversation

import com.melvinia.api.model.util.EnumApi

enum class TicketStatusApi(val numericValue: Int, override val value: String, override var originalValue: Any = value) : EnumApi<String> {
    NONE(0, "none"),
    ACTIVE(1, "active"),
    PENDING(2, "pending"),
    CLOSED(3, "closed"),
    SPAM(4, "spam")
}
