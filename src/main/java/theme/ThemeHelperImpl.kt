package theme

import app.widget.Indexed
import app.widget.ThemeHelper
import preferences.UserPreferences

/**
 * Hands the stored night mode to the screen, whose index is its night mode.
 */
class ThemeHelperImpl(private val userPreferences: UserPreferences) : ThemeHelper {

    override fun applyTheme(target: Indexed) {
        target.setIndex(userPreferences.nightMode)
    }
}
