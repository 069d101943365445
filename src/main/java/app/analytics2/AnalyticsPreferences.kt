/*
 * Stores the analytics opt-in flag in SharedPreferences and mirrors it in a StateFlow so trackers
 * can react to changes. isEnabled reads storage directly, and each write stores the value first
 * and then publishes it to the flow.
 */
package app.analytics2

import android.content.SharedPreferences
import androidx.core.content.edit
import app.logging.GlobalLogger
import app.tracking.HttpClientConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AnalyticsPreferences(
  private val sharedPreferences: SharedPreferences
): HttpClientConfig {
    /**
     * Seeded from storage at construction and updated only by clearConsent and setEnabled.
     */
    private val enabledState = MutableStateFlow(isEnabled())
    val enabledFlow = enabledState.asStateFlow()

    override fun isEnabled(): Boolean {
        // Defaults to true when nothing is stored, so collection is on until the user opts out.
        return sharedPreferences.getBoolean(ANALYTICS_KEY, true)
    }

    fun clearConsent() {
        sharedPreferences.edit {
            // Removes every key in this preferences file, not only the analytics flag, so
            // afterwards isEnabled returns the default true and the flow emits that.
            clear()
        }
        enabledState.value = isEnabled()
    }

    override fun setEnabled(enabled: Boolean) {
        sharedPreferences.edit {
            putBoolean(ANALYTICS_KEY, enabled)
        }
        GlobalLogger.debug("User opted ${if (enabled) "in" else "out"} of analytics collection")
        enabledState.value = enabled
        // analytics manager will react as implemented per sub-type
    }

    private companion object {
        const val ANALYTICS_KEY = "settings_pref_key_analytics"
    }
}
