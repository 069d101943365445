/*
 * Wraps nullable Longs or lists as typed Long ids, where null gives an unset id; map retypes one
 * but throws if it is unset.
 */
package com.melvinia.domain.model.id

fun <T> Long?.asId(): IdLong<T> = this?.toLong().let {
  IdLong<T>(it)
}

fun <T> List<Long>.asIds(): List<IdLong<T>> = map { it.asId<T>() }

fun <T> IdLong<*>.map(): IdLong<T> = requireValue().toLong().asId<T>()
