/*
 * Lets RecyclerView view holders look up strings, colors and dimensions by forwarding to the View
 * extensions on their itemView.
 */
package com.melvinia.common.extensions

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.ViewHolder.getString(@StringRes stringRes: Int): String {
    return itemView.getString(stringRes)
}

fun RecyclerView.ViewHolder.getColor(@ColorRes colorRes: Int): Int {
    return itemView.getColor(colorRes)
}

fun RecyclerView.ViewHolder.getDimension(@DimenRes dimenRes: Int): Int {
    return itemView.getDimension(dimenRes)
}
