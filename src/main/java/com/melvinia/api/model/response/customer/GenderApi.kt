/*
 * String-valued gender enum implementing EnumApi; originalValue defaults to each constant's own
 * value and can be reassigned.
 */
package com.melvinia.api.model.response.customer

import com.melvinia.api.model.util.EnumApi

enum class GenderApi(
    override val value: String,
    override var originalValue: Any = value
) : EnumApi<String> {
    MALE("Male"),
    FEMALE("Female"),
    UNKNOWN("Unknown")
}
