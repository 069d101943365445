package app.analytics

/**
 * Receives the app's analytics events; failures of an action are tracked as errors.
 */
interface AnalyticsManager {

    /**
     * Read before each event; while it gives false the manager is skipped.
     */
    fun trackingEnabled(): () -> Boolean = { true }

    fun track(event: AnalyticsEvent)

    fun trackError(event: AnalyticsEvent)

    fun trackEvent(event: AnalyticsEvent) = track(event)

    fun trackEventNow(event: AnalyticsEvent) = track(event)

    fun trackFailure(event: AnalyticsEvent) = trackError(event)
}
