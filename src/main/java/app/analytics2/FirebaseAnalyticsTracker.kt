/*
 * Sends user identity and events to Firebase Analytics and keeps Firebase collection and consent
 * in step with the analytics setting. A coroutine launched in the given scope collects enabledFlow
 * while that scope is active. Each emitted value updates a local flag, the collection switch and
 * the consent map. trackingEnabled returns a lambda over that local flag instead of reading
 * preferences again.
 */
package app.analytics2

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.melvinia.domain.analytics.model.HsAnalyticsUserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FirebaseAnalyticsTracker(
    private val firebaseAnalytics: FirebaseAnalytics,
    analyticsConfig: AnalyticsPreferences,
    coroutineScope: CoroutineScope,
) : AbstractAnalytics(analyticsConfig) {

    /**
     * Holds the stored value until the collector runs; the StateFlow also hands its current value
     * to the collector when collection starts.
     */
    private var enabled = analyticsConfig.isEnabled()

    private val enabledProvider: () -> Boolean = { enabled }
    override  fun trackingEnabled() = enabledProvider

    init {
        coroutineScope.launch {
            analyticsConfig.enabledFlow.collect { enabledStatus ->
                enabled = enabledStatus
                // Collection follows the setting, and so does analytics storage consent in the map
                // below, while ad storage, ad user data and ad personalization are denied in every
                // case.
                firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
                // Update consent per enabled status
                firebaseAnalytics.setConsent(
                    mapOf(
                        FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to if (enabledStatus) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
                        FirebaseAnalytics.ConsentType.AD_STORAGE to FirebaseAnalytics.ConsentStatus.DENIED,
                        FirebaseAnalytics.ConsentType.AD_USER_DATA to FirebaseAnalytics.ConsentStatus.DENIED,
                        FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to FirebaseAnalytics.ConsentStatus.DENIED,
                    )
                )
            }
        }
    }

    override fun sendUserInfo(userInfo: HsAnalyticsUserInfo) {
        val userId = userInfo
            .userId
            .valueOrNull()
        // A non-null id is written twice, as the Firebase user id and as the hs_user_id user
        // property; a null id leaves both as they were.
        if (userId != null) {
            firebaseAnalytics.setUserId(userId.toString())
            firebaseAnalytics.setUserProperty(KEY_HS_USER_ID, userId.toString())
        }

        // The company id is set only when present; a missing one leaves any earlier property value
        // in place.
        userInfo.companyId.valueOrNull()?.let { companyId ->
            firebaseAnalytics.setUserProperty(KEY_COMPANY_ID, companyId.toString())
        }
    }

    override fun sendEvent(eventName: String, params: Map<String, Any?>) {
        // Each map entry becomes a Bundle key and value; bundleOf throws IllegalArgumentException
        // for a value type it cannot store.
        firebaseAnalytics.logEvent(eventName, bundleOf(*params.toList().toTypedArray()))
    }

    companion object {
        private const val KEY_HS_USER_ID = "hs_user_id"
        private const val KEY_COMPANY_ID = "company_id"
    }
}
