/*
 * Forwards user identity to Firebase Crashlytics and drops all events. The user id becomes the
 * Crashlytics user id and the company id a custom key, and each is skipped when null.
 */
package app.analytics2

import app.analytics.AnalyticsEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvinia.domain.analytics.model.HsAnalyticsUserInfo

class FirebaseCrashlyticsAnalytics(
    private val firebaseCrashlytics: FirebaseCrashlytics,
    analyticsConfig: AnalyticsPreferences
) : AbstractAnalytics(analyticsConfig) {

    override fun sendUserInfo(userInfo: HsAnalyticsUserInfo) {
        val userId = userInfo.userId.valueOrNull()
        if (userId != null) {
            firebaseCrashlytics.setUserId(userId.toString())
        }

        userInfo.companyId.valueOrNull()?.let { companyId ->
            firebaseCrashlytics.setCustomKey(KEY_COMPANY_ID, companyId.toString())
        }
    }

    override fun sendEvent(eventName: String, params: Map<String, Any?>) {
        // No events in crashlytics
    }

    /**
     * Overridden so error events skip the base error_ renaming and are dropped.
     */
    override fun trackError(event: AnalyticsEvent) {
    }

    companion object {
        private const val KEY_COMPANY_ID = "company_id"
    }
}
