/*
 * True only for a list of exactly one element that isn't null.
 */
package net.melvinia.android.common.extensions

fun <T> List<T>.isSingle() = singleOrNull() != null
