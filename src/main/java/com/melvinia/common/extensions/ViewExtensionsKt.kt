/*
 * Shortcuts on View and ViewGroup that forward string, color, dimension and layout lookups to
 * Context extensions through the view's context, plus soft-keyboard control, a click listener
 * gated by an ActionThrottle, and dp/px conversions based on the system display density.
 */
package com.melvinia.common.extensions

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import app.logging.ActionThrottle

val View.layoutInflater: LayoutInflater
    inline get() = LayoutInflater.from(context)

fun View.getString(@StringRes stringRes: Int): String {
    return context.getStringCompat(stringRes)
}

fun View.getStringFormatted(
    @StringRes stringRes: Int,
    vararg formatArgs: Any
): String {
    return context.getStringFormatted(stringRes, *formatArgs)
}

fun View.getColor(@ColorRes colorRes: Int): Int {
    return context.getColorCompat(colorRes)
}

fun View.getDimension(@DimenRes dimenRes: Int): Int {
    return context.getDimension(dimenRes)
}

fun ViewGroup.inflateView(
    @LayoutRes resource: Int,
    attachToRoot: Boolean
): View {
    return context.inflateView(resource, this, attachToRoot)
}

/**
 * The action always receives clickedView, the view the listener was set on, and runs inside
 * throttler.runThrottled.
 */
private fun invokeThrottledClick(
    throttler: ActionThrottle,
    action: (View) -> Unit,
    clickedView: View,
    view: View
) {
    throttler.runThrottled {
        action.invoke(
            clickedView
        )
    }
}

fun View.setThrottledClickListener(
    throttleIntervalMillis: Long = 1_000,
    action: (View) -> Unit
) {
    // Created once per call and captured by the listener, so every click on this view shares one
    // throttle; setting the listener again replaces it with a fresh throttle.
    val throttler = ActionThrottle(throttleIntervalMillis)
    setOnClickListener { v: View -> invokeThrottledClick(throttler, action, this, v) }
}

fun View.showSoftKeyboard() {
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideSoftKeyboard() {
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Uses the system density, not the view's context, and truncates: 10.dp at density 2.75 gives
 * 27.5, which becomes 27.
 */
inline val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Divides and truncates, so round trips can lose a unit: 27.px at density 2.75 gives 9.8, which
 * becomes 9, not 10.
 */
inline val Int.px: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()
