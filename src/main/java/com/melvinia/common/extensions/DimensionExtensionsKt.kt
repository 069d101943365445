package com.melvinia.common.extensions

import android.content.res.Resources
import kotlin.math.roundToInt

/** This many dp in pixels of the device's screen. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/** The given pixels in dp of the device's screen. */
fun pxToDp(px: Int): Int = (px / Resources.getSystem().displayMetrics.density).roundToInt()
