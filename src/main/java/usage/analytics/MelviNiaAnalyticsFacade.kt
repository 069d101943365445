/*
 * Wraps AnalyticsPreferences so callers can switch analytics on or off or clear the stored
 * consent.
 */
package usage.analytics

import app.analytics2.AnalyticsPreferences

class MelviNiaAnalyticsFacade(
    private val melviNiaAnalyticsConfig: AnalyticsPreferences
) {

    fun setEnabled(enabled: Boolean) {
        melviNiaAnalyticsConfig.setEnabled(enabled)
    }

    fun reset() {
        melviNiaAnalyticsConfig.clearConsent()
    }
}
