/*
 * Wraps nullable Strings or lists as typed String ids, where null gives an unset id; map retypes
 * one but throws if it is unset.
 */
package com.melvinia.domain.model.id

fun <T> String?.asStringId(): IdString<T> = this?.let { IdString<T>(this) } ?: IdString(null)

fun <T> List<String>.asStringIds(): List<IdString<T>> = map { it.asStringId() }

fun <T> IdString<*>.map(): IdString<T> = requireValue().toString().asStringId<T>()
