/*
 * Names the creator kinds by their wire strings; originalValue starts as that string and can be
 * overwritten.
 */
package com.melvinia.api.model.response.conversation

import com.melvinia.api.model.util.EnumApi

enum class CreatedByTypeApi(
    override val value: String, override var originalValue: Any = value
) : EnumApi<String> {
    USER("user"),
    CUSTOMER("customer"),
    UNKNOWN("unknown")
}
