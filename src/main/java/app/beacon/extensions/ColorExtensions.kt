package app.beacon.extensions

import androidx.core.graphics.ColorUtils

/** A colour dark enough that light text reads on it. */
val Int.isDark: Boolean get() = ColorUtils.calculateLuminance(this) < 0.5
