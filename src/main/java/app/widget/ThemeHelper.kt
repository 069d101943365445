package app.widget

/**
 * Puts a screen in the night mode the user chose, before its views are created.
 */
interface ThemeHelper {
    fun applyTheme(target: Indexed)
}
