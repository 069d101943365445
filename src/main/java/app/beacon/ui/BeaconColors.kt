package app.beacon.ui

import android.graphics.Color

/** The beacon's accent colour, from its config, that the SDK's screens are tinted with. */
class BeaconColors {
    var accentColor: Int = Color.parseColor("#1F6FB2")
        private set

    fun setColor(color: Int) {
        accentColor = color
    }
}
