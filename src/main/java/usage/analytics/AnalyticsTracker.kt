package usage.analytics

/**
 * Tracks the app's usage events.
 */
interface AnalyticsTracker {
    fun track(usageEvent: UsageEvent)
}
