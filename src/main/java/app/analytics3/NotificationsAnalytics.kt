/*
 * Reports notification permission choices to the tracker as fixed event names. The names are split
 * by where the choice was made: OS settings, the rationale prompt or the system prompt.
 */
package app.analytics3

import app.tracking.CompositeTracker

class NotificationsAnalytics(
    private val analyticsManager: CompositeTracker,
) {
    fun trackOsOptIn() = analyticsManager.track("NOTIFICATIONS_OS_SETTINGS_OPT_IN")
    fun trackOsOptOut() = analyticsManager.track("NOTIFICATIONS_OS_SETTINGS_OPT_OUT")
    /**
     * Only the rationale prompt also records a skip.
     */
    fun trackRationaleOptIn() = analyticsManager.track("NOTIFICATIONS_RATIONALE_PROMPT_OPT_IN")
    fun trackRationaleOptOut() = analyticsManager.track("NOTIFICATIONS_RATIONALE_PROMPT_OPT_OUT")
    fun trackRationaleSkipped() = analyticsManager.track("NOTIFICATIONS_RATIONALE_PROMPT_SKIPPED")
    fun trackSystemOptIn() = analyticsManager.track("NOTIFICATIONS_SYSTEM_PROMPT_OPT_IN")
    fun trackSystemOptOut() = analyticsManager.track("NOTIFICATIONS_SYSTEM_PROMPT_OPT_OUT")
}
