/*
 * Turns an orientation constant from Configuration into a screen view event on the composite
 * tracker.
 */
package app.analytics2

import android.content.res.Configuration
import app.tracking.CompositeTracker

class ScreenViewTracker(
    private val analyticsManager: CompositeTracker
) {

    private fun trackLandscapeView(src: String) {
        analyticsManager.track(
            eventName = "LANDSCAPE_VIEW",
            params = mapOf("src" to src)
        )
    }

    private fun trackPortraitView() {
        analyticsManager.track(
            eventName = "PORTRAIT_VIEW",
        )
    }

    /**
     * Undefined orientation counts as portrait, and only landscape events carry the screen name
     * under src; any other value sends nothing.
     */
    fun trackScreen(screenType: Int, screenName: String) {
        when (screenType) {
            Configuration.ORIENTATION_UNDEFINED, Configuration.ORIENTATION_PORTRAIT -> trackPortraitView()
            Configuration.ORIENTATION_LANDSCAPE -> trackLandscapeView(screenName)
        }
    }

}
