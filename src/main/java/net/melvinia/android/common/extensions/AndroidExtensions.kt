/*
 * Small helpers for views, menus, resources, screen size and image loading, each wrapping one
 * platform or Glide call.
 */
package net.melvinia.android.common.extensions

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.view.WindowMetrics
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget

// Android View extensions

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.show(show: Boolean) {
    // False maps to GONE, so the view also gives up its layout space; use invisible() to keep that
    // space.
    visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * Menu.NONE is group 0, so this affects only items added without a group id.
 */
fun Menu.enableAll() = setGroupEnabled(Menu.NONE, true)

fun Menu.disableAll() = setGroupEnabled(Menu.NONE, false)

fun Context.layoutInflater(): LayoutInflater = LayoutInflater.from(this)

fun Context.getColorCompat(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

fun Context.getRealDisplaySize(): Point {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // From API 30 the size comes from the current window's bounds; before that it comes from the
    // display's real metrics, which count the system bar areas too.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val currentWindowMetrics: WindowMetrics = windowManager.currentWindowMetrics
        val bounds: Rect = currentWindowMetrics.bounds;
        Point(bounds.width(), bounds.height())
    } else {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealMetrics(metrics)
        Point(metrics.widthPixels, metrics.heightPixels)
    }
}

/**
 * Loads the URL into the caller's target rather than the view itself, cropped to a circle; Glide
 * ties the request to this view's context.
 */
fun ImageView.loadImage(imageUrl: String, target: DrawableImageViewTarget) {
    Glide.with(context)
        .load(imageUrl)
        .apply(
            RequestOptions()
                .circleCrop()
        )
        .into(target)
}
