package app.shortcuts

/**
 * The app's launcher shortcuts: publishes them, reports their use and removes them.
 */
interface ShortcutHelper {
    fun updateShortcuts(isMultiMailbox: Boolean)

    fun handleShortcutExtras(extras: Map<*, *>)

    fun clear()
}
