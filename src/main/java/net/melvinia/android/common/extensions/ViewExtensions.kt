/*
 * Layout inflation and toolbar setup helpers; setup applies only the arguments given and leaves
 * other toolbar settings as they are.
 */
package net.melvinia.android.common.extensions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar

fun ViewGroup.layoutInflater(): LayoutInflater = context.layoutInflater()

fun Toolbar.setup(
    @DrawableRes icon: Int? = null,
    @StringRes titleRes: Int? = null,
    @StringRes navigationContentDescriptionRes: Int? = null,
    navigationOnClick: (() -> Unit)? = null,
) {
    icon?.let { setNavigationIcon(it) }
    titleRes?.let { setTitle(it) }
    // The listener is set even when navigationOnClick is null, in which case a tap does nothing.
    setNavigationOnClickListener { navigationOnClick?.let { it -> it() } }
    navigationContentDescriptionRes?.let { setNavigationContentDescription(it) }
}
