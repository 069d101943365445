package toggles

/**
 * Process-wide switch for tracking and analytics logging. It starts enabled; the application
 * turns it off at startup.
 */
object FeatureToggles {

    @Volatile
    private var enabled = true

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isAnalyticsLoggingEnabled(): Boolean = enabled
}
