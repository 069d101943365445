/*
 * Resource helpers for localized strings, drawables and theme attributes, all read through the
 * given Context or the Fragment's attached context.
 */
package com.melvinia.common.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment

fun Context.localizedString(@StringRes stringRes: Int): String = getString(stringRes)

fun Context.formatLocalizedString(@StringRes stringRes: Int, vararg formatArgs: Any): String =
    getString(stringRes, *formatArgs)

/**
 * requireContext throws when the fragment is not attached, so call this only while it is attached.
 */
fun Fragment.getDrawable(@DrawableRes drawableRes: Int): Drawable? =
    ContextCompat.getDrawable(requireContext(), drawableRes)

/**
 * Null when the theme does not define the attribute.
 */
fun Context.resolveThemeAttribute(@AttrRes attribute: Int): TypedValue? {
    // A fresh TypedValue per call, so a caller can keep the result without a later lookup
    // overwriting it.
    val typedValue = TypedValue()
    // With resolveRefs true, a reference attribute resolves to the value it points at.
    return if (theme.resolveAttribute(attribute, typedValue, true)) typedValue else null
}

/**
 * A mutated copy, so tinting does not change other users of the same drawable.
 */
fun Context.tintedDrawable(@DrawableRes drawableRes: Int, @ColorInt tint: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableRes)?.mutate()?.let { drawable ->
        DrawableCompat.wrap(drawable).also { DrawableCompat.setTint(it, tint) }
    }
