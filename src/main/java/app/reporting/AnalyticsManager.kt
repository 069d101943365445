package app.reporting

import app.analytics.AnalyticsEvent

/**
 * Hands every event to each of the given managers that currently has tracking enabled, in list
 * order.
 */
class AnalyticsManager(
    private val analyticsManagers: List<app.analytics.AnalyticsManager>
) : app.analytics.AnalyticsManager {

    override fun track(event: AnalyticsEvent) {
        enabledManagers().forEach { it.track(event) }
    }

    override fun trackError(event: AnalyticsEvent) {
        enabledManagers().forEach { it.trackError(event) }
    }

    private fun enabledManagers() = analyticsManagers.filter { it.trackingEnabled()() }
}
