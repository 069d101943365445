/*
 * Logs each tracked event and each tracking error with its name and params; whether it is enabled
 * follows the analytics-logging feature toggle.
 */
package app.analytics

import actions.Action2
import toggles.FeatureToggles
import logging.LogTags

class LoggingAnalyticsTracker : AnalyticsTracker {

  override val enabledProvider: Action2 = Action2 { isEnabled() }

  private fun isEnabled(): Boolean {
     return FeatureToggles.isAnalyticsLoggingEnabled()
  }

   override fun onTrack(event: AnalyticsEvent) {
     LogTags.info(
       "Track -> event: ${event.name} | Payload: ${event.params}"
     )
  }

   /**
    * Errors are logged at warn level, while successful tracks use info.
    */
   override fun onTrackError(event: AnalyticsEvent) {
     LogTags.warn(
       "TrackError -> event: ${event.name} | Payload: ${event.params}"
     )
  }
}
