/*
 * Wrappers over Context string and plural lookups.
 */
package com.melvinia.common.extensions

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

fun Context.getStringResource(@StringRes id: Int): String = getString(id)

fun Context.getFormattedString(@StringRes id: Int, vararg formatArgs: Any): String = getString(id, *formatArgs)

/**
 * Quantity only selects the plural form, e.g. 1 picks the English "one" entry; placeholders stay
 * unfilled, unlike the formatted variant.
 */
fun Context.getPlural(@PluralsRes id: Int, quantity: Int): String = resources.getQuantityString(id, quantity)

fun Context.getFormattedPluralString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): String =
    resources.getQuantityString(id, quantity, *formatArgs)
