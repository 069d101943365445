package app.analytics

import actions.Action2

/**
 * An AnalyticsManager that is told about each event through onTrack and onTrackError while its
 * enabledProvider gives true.
 */
interface AnalyticsTracker : AnalyticsManager {

    val enabledProvider: Action2

    fun onTrack(event: AnalyticsEvent)

    fun onTrackError(event: AnalyticsEvent)

    override fun trackingEnabled(): () -> Boolean = { enabledProvider() }

    override fun track(event: AnalyticsEvent) = onTrack(event)

    override fun trackError(event: AnalyticsEvent) = onTrackError(event)
}
