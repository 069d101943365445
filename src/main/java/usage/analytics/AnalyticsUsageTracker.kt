/*
 * Forwards each UsageEvent to the CompositeTracker, split into its name and parameter map.
 */
package usage.analytics

import app.tracking.CompositeTracker

class AnalyticsUsageTracker(
    private val analyticsManager: CompositeTracker
) : AnalyticsTracker {

    override fun track(usageEvent: UsageEvent) {
        sendEvent(usageEvent.name, usageEvent.params)
    }

    fun sendEvent(event: String, payload: Map<String, Any>) {
        analyticsManager.track(event, payload)
    }
}
