package app.beacon.ui

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import app.beacon.datastore.BeaconDatastore
import app.beacon.extensions.isDark
import com.melvinia.beacon.internal.presentation.extensions.parseColor
import com.melvinia.beacon.ui.R

/**
 * Derives the toolbar palette from one primary color. Setting primaryColor also recomputes a
 * darker accent and a text color chosen by whether the primary is dark. The primary comes from the
 * datastore config when it is valid, and otherwise from a default color resource.
 */
internal class ToolbarColors(context: Context, datastore: BeaconDatastore) : BeaconColors {
    /**
     * Declared before the init block, so both hold their resource values when the primaryColor
     * assignment there reads textColor.
     */
    private val darkTextColor = ContextCompat.getColor(context, R.color.hs_beacon_toolbar_text_dark)
    private val lightTextColor =
        ContextCompat.getColor(context, R.color.hs_beacon_toolbar_text_light)

    override var primaryColor: Int = 0
        set(color) {
            field = color
            accentColor = darkenColor(color)
            textColor = color.textColor
        }

    /**
     * Declared before init, so their 0 initializers run first and do not overwrite what the
     * primaryColor setter stores.
     */
    override var accentColor: Int = 0
        private set
    override var textColor: Int = 0
        private set

    private val Int.textColor: Int
        get() = if (isDark) darkTextColor else lightTextColor

    init {
        datastore.getConfig().let { config ->
            if (config.isValid()) {
                primaryColor = config.display.color.parseColor()
            } else {
                primaryColor = ContextCompat.getColor(context, R.color.hs_beacon_default_color_primary)
            }
        }
    }

    // Lowers each channel by 30, clamped at 0; alpha is kept.
    private fun darkenColor(color: Int): Int {
        val a = Color.alpha(color)
        var r = Color.red(color)
        var g = Color.green(color)
        var b = Color.blue(color)

        // Example: red 51, green 102 and blue 204 become 21, 72 and 174; a red of 16 would drop to
        // -14 and be clamped to 0 below.
        r -= 30
        g -= 30
        b -= 30

        if (r < 0) {
            r = 0
        }
        if (g < 0) {
            g = 0
        }
        if (b < 0) {
            b = 0
        }

        return Color.argb(a, r, g, b)
    }
}
