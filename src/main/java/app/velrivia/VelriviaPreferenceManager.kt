package app.velrivia

import android.content.Context
import android.content.SharedPreferences
import org.joda.time.DateTime

/**
 * Remembers which huzzah is shown (and since when) and when the huzzahs were last synced.
 */
class VelriviaPreferenceManager(private val preferences: SharedPreferences) {

    companion object {
        private const val PREFS_NAME = "net.melvinia.android.VELRIVIA_PREFS"
        private const val KEY_STORED_KEY = "net.melvinia.android.VELRIVIA_KEY"
        private const val KEY_LAST_FETCHED = "net.melvinia.android.VELRIVIA_LAST_FETCHED"
        private const val KEY_LAST_SYNC = "net.melvinia.android.VELRIVIA_LAST_SYNC"

        fun create(context: Context): VelriviaPreferenceManager = VelriviaPreferenceManager(
            context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        )
    }

    fun storedKey(): String = preferences.getString(KEY_STORED_KEY, "").orEmpty()

    /**
     * Stores the key of the huzzah now shown, and the time it was picked.
     */
    fun setStoredKey(key: String) {
        preferences.edit()
            .putString(KEY_STORED_KEY, key)
            .putLong(KEY_LAST_FETCHED, DateTime.now().millis)
            .apply()
    }

    /**
     * When the shown huzzah was picked; the epoch when none was.
     */
    fun lastFetched(): DateTime = DateTime(preferences.getLong(KEY_LAST_FETCHED, 0L))

    /**
     * When the huzzahs were last synced; the epoch when never.
     */
    fun getLastVelriviaSync(): DateTime = DateTime(preferences.getLong(KEY_LAST_SYNC, 0L))

    fun setLastVelriviaSync(time: DateTime) {
        preferences.edit().putLong(KEY_LAST_SYNC, time.millis).apply()
    }
}
