/*
 * Base for analytics backends that turns Tracker and AnalyticsManager calls into two abstract
 * hooks, sendUserInfo and sendEvent, which each subclass implements. identify casts the incoming
 * user info before sending it, track passes names and params through unchanged, and trackError
 * renames the event.
 */
package app.analytics2

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsManager
import app.tracking.Tracker
import app.tracking.UserInfo2
import com.melvinia.domain.analytics.model.HsAnalyticsUserInfo

abstract class AbstractAnalytics(
    private val analyticsConfig: AnalyticsPreferences
) : Tracker, AnalyticsManager {

    /**
     * The returned lambda reads the preference each time it is invoked, so a later opt-out is seen
     * without building a new tracker.
     */
    override fun trackingEnabled(): () -> Boolean = { analyticsConfig.isEnabled() }


    private fun Any.toUserInfo(): HsAnalyticsUserInfo {
        val hsAnalyticsUserInfo = this as? HsAnalyticsUserInfo
        // Throws IllegalArgumentException naming the actual class when the user info is not an
        // HsAnalyticsUserInfo.
        return requireNotNull(hsAnalyticsUserInfo) {
            "Expected HsAnalyticsUserInfo, got ${this::class.java.simpleName}"
        }
    }
    override fun identify(userInfo: UserInfo2) {
        sendUserInfo(userInfo.toUserInfo())
    }

    override fun track(event: AnalyticsEvent) {
        sendEvent(event.name, event.params)
    }

    override  fun trackError(event: AnalyticsEvent) {
        // An event named login is sent as error_login with the same params.
        sendEvent("error_${event.name}", event.params)
    }

    override fun track(eventName: String, params: Map<String, Any?>) {
        sendEvent(eventName, params)
    }

    abstract fun sendUserInfo(userInfo: HsAnalyticsUserInfo)
    abstract fun sendEvent(eventName: String, params: Map<String, Any?>)
}
