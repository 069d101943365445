/*
 * Via codes resolved by TicketSourceApi.getVia; absent or unmatched strings become UNKNOWN.
 */
package com.melvinia.api.model.response.conversation

import com.melvinia.api.model.util.EnumApi

enum class TicketSourceViaApi(override val value: String, override var originalValue: Any = value) : EnumApi<String> {
    USER("user"),
    CUSTOMER("customer"),
    UNKNOWN("unknown")
}
