/*
 * Known property type strings; originalValue defaults to value, and PropertyApi's type getter
 * overwrites it on UNKNOWN.
 */
package com.melvinia.api.model.response

import com.melvinia.api.model.util.EnumApi

internal enum class PropertyTypeApi(
    override val value: String,
    override var originalValue: Any = value
) : EnumApi<String> {
    BOOL("bool"),
    DATE("date"),
    DROPDOWN("dropdown"),
    NUMBER("number"),
    TEXT("text"),
    URL("url"),
    UNKNOWN("unknown")
}
