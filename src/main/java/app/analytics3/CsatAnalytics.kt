/*
 * Forwards the chosen CSAT event's string to the tracker with no extra parameters.
 */
package app.analytics3

import app.tracking.CompositeTracker

class CsatAnalytics(
    private val analyticsManager: CompositeTracker,
) {
    fun trackCsatEvent(event: CsatEvent) =
        analyticsManager.track(event.value)

    /**
     * The tracked string is each constant's value, which here matches its name.
     */
    enum class CsatEvent(val value: String) {
        CSAT_PRESSED("CSAT_PRESSED"),
        CSAT_COMMENT_VIEWED("CSAT_COMMENT_VIEWED"),
        REPLY_THREAD_HIDDEN("REPLY_THREAD_HIDDEN"),
        REPLY_THREAD_UNHIDDEN("REPLY_THREAD_UNHIDDEN"),
    }
}
