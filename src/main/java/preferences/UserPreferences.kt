package preferences

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate

/**
 * The user's display settings, kept in the app's default shared preferences.
 */
class UserPreferences(private val preferences: SharedPreferences) {

    /**
     * An AppCompatDelegate night mode; the system setting is followed until another is stored.
     */
    val nightMode: Int
        get() = preferences.getInt(KEY_NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    companion object {
        private const val KEY_NIGHT_MODE = "night_mode"
    }
}
