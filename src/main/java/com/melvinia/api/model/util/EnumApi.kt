/*
 * Contract for enums that expose a typed value and a mutable raw originalValue.
 */
package com.melvinia.api.model.util

interface EnumApi<T> {
    var originalValue: Any
    val value: T
}
