package app.extensions

import android.widget.ImageView
import app.beacon.ui.BeaconColors

/** Tints the icon with the beacon's accent colour when [accent], else clears the tint. */
fun ImageView.tint(colors: BeaconColors, accent: Boolean) {
    if (accent) setColorFilter(colors.accentColor) else clearColorFilter()
}
