/*
 * Lists the known customer property types with their wire strings; UNKNOWN receives any string
 * that matches none of them.
 */
package com.melvinia.api.model.response

import com.melvinia.api.model.util.EnumApi

enum class CustomerPropertyTypeApi(override val value: String, override var originalValue: Any = value) : EnumApi<String> {

    BOOL("bool"),
    DATE("date"),
    DROPDOWN("dropdown"),
    NUMBER("number"),
    TEXT("text"),
    URL("url"),
    UNKNOWN("unknown");
}
