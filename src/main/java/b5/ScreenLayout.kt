package b5

import android.content.Context

/**
 * Screen size classes used to adapt list rows.
 */
object ScreenLayout {
    private const val WIDE_SCREEN_MIN_WIDTH_DP = 600

    /**
     * True when the current configuration is at least 600 dp wide.
     */
    fun isWideScreen(context: Context): Boolean =
        context.resources.configuration.screenWidthDp >= WIDE_SCREEN_MIN_WIDTH_DP
}
