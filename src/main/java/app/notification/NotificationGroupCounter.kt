/*
 * Keeps a count per notification group in a private SharedPreferences file, under the key prefix
 * plus "." plus the group name. increment and decrement adjust one group's count, and hasMultiple
 * reports whether it is above one.
 */
package app.notification

import android.content.Context
import app.prefs.AppPreferences

class NotificationGroupCounter(private val preferences: AppPreferences) {

    fun increment(bundleGroup: String) {
        val count = preferences.getInt("$KEY_NOTIFICATION_GROUP_COUNT.$bundleGroup") + 1
        preferences.putInt("$KEY_NOTIFICATION_GROUP_COUNT.$bundleGroup", count)
    }

    /**
     * Wipes the whole preferences file, which resets every group at once.
     */
    fun clear() {
        preferences.clear()
    }

    fun decrement(reset: Boolean, bundleGroup: String) {
        if (reset) {
            preferences.putInt("$KEY_NOTIFICATION_GROUP_COUNT.$bundleGroup", 0)
        } else {
            var count = preferences.getInt("$KEY_NOTIFICATION_GROUP_COUNT.$bundleGroup") - 1
            // Clamps at zero, so extra dismissals never go negative: a count of 0 gives -1, which
            // is stored as 0.
            count = if (count > 0) count else 0
            preferences.putInt("$KEY_NOTIFICATION_GROUP_COUNT.$bundleGroup", count)
        }
    }

    fun hasMultiple(bundleGroup: String): Boolean {
        // True only from 2 upward, so a count of exactly 1 gives false.
        return preferences.getInt("$KEY_NOTIFICATION_GROUP_COUNT.$bundleGroup") > 1
    }

    companion object {
        private const val KEY_NOTIFICATION_GROUP_COUNT = "NOTIFICATION_GROUP_COUNT"
        private const val KEY_NOTIFICATION_PREFS = "net.melvinia.android.NOTIFICATION_PREFS"

        fun create(context: Context): NotificationGroupCounter {
            val preferences =
                AppPreferences(context.getSharedPreferences(KEY_NOTIFICATION_PREFS, Context.MODE_PRIVATE))
            return NotificationGroupCounter(preferences)
        }

    }
}
