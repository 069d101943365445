/*
 * Defaults for nullable flags: null becomes true or false, as named.
 */
package net.melvinia.android.common.extensions

fun Boolean?.orTrue() = this ?: true

fun Boolean?.orFalse() = this ?: false
