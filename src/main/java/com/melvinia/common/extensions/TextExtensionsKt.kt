package com.melvinia.common.extensions

import android.text.TextWatcher
import android.util.Patterns
import android.widget.TextView

fun CharSequence.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun CharSequence?.isNotNullOrBlank(): Boolean = !isNullOrBlank()

/**
 * Null for a null or blank value, so an absent part drops out instead of being formatted.
 */
inline fun <T : CharSequence, R> T?.mapNullable(transform: (T) -> R): R? =
    if (isNullOrBlank()) null else transform(this)

inline fun <T : CharSequence> T.ifNotEmpty(action: (T) -> Unit) {
    if (isNotEmpty()) action(this)
}

/**
 * Runs the block with the watcher detached, so text set here is not reported back as an edit.
 */
inline fun <T : TextView> T.applyWithDisabledTextWatcher(watcher: TextWatcher, block: T.() -> Unit) {
    removeTextChangedListener(watcher)
    try {
        block()
    } finally {
        addTextChangedListener(watcher)
    }
}
