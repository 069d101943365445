/*
 * Numeric internal error codes; originalValue starts equal to each entry's code, and UNKNOWN uses
 * -1.
 */
package com.melvinia.api.exception.model

import com.melvinia.api.model.util.EnumApi

enum class InternalErrorApi(
    override val value: Int,
    override var originalValue: Any = value
) : EnumApi<Int> {
    CONTACTS_SERVED_LIMIT_REACHED(5075),
    UNSECURE_ATTACHMENTS(5073),
    UNKNOWN(-1)
}
