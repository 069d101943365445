/*
 * Thin extensions over Context and Fragment resource lookups, each delegating straight to the
 * platform or AndroidX call with no caching or shared state.
 */
package com.melvinia.common.extensions

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Context.layoutInflater(): LayoutInflater = LayoutInflater.from(this)

fun Context.resolveString(@StringRes id: Int): String = getString(id)

fun Fragment.resolveString(@StringRes id: Int): String = getString(id)

fun Context.stringOf(@StringRes id: Int): String = getString(id)

/** The theme's value of the attribute, or null when the theme doesn't set it. */
fun Context.resolveAttr(@AttrRes attr: Int): TypedValue? {
    val value = TypedValue()
    // Passing true follows references, so an attribute pointing at another resource yields its
    // final value rather than the reference.
    return if (theme.resolveAttribute(attr, value, true)) value else null
}

fun Context.getStringCompat(@StringRes id: Int): String = getString(id)

fun Context.getStringFormatted(@StringRes id: Int, vararg formatArgs: Any): String = getString(id, *formatArgs)

/**
 * ContextCompat picks the theme-aware platform lookup on versions that have one.
 */
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/** The dimension in whole pixels. */
fun Context.getDimension(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

/**
 * With a non-null root and attachToRoot true, the view is added and root is returned; otherwise
 * the inflated view itself comes back, sized by root's layout params when root is given.
 */
fun Context.inflateView(@LayoutRes resource: Int, root: ViewGroup?, attachToRoot: Boolean): View =
    LayoutInflater.from(this).inflate(resource, root, attachToRoot)

/** Resolves [attr] against [context]'s theme; null when the theme doesn't define it. */
fun resolveAttribute(context: Context, @AttrRes attr: Int): TypedValue? = context.resolveAttr(attr)
