/*
 * Reports profile conversation taps under one event name, told apart by a source label, and
 * forwards any other event name as given.
 */
package app.analytics3

import app.tracking.CompositeTracker

class ProfileAnalytics(
    private val analyticsManager: CompositeTracker,
) {

    private fun trackConvoOpened(src: String, index: Int) {
        // The index becomes one-based, so the first item (index 0) is tracked as 1.
        val params = mapOf(
            "src" to src,
            "index" to index + 1,
        )
        analyticsManager.track("PROFILE_CONVO_PRESSED", params)
    }

    fun trackPrevConvosPressed(index: Int) {
        trackConvoOpened("prev-convos-list", index)
    }

    fun trackProfileConvoPressed(index: Int) {
        trackConvoOpened("profile", index)
    }

    fun trackEvent(event: String) {
        analyticsManager.track(event)
    }
}
