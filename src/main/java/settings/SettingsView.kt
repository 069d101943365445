package settings

/**
 * The settings screen as its presenter sees it.
 */
interface SettingsView {
    fun setDeleteAccountVisible(isOwner: Boolean)
    fun setAccountInfo(name: String, email: String)
    fun setNotificationInfo(title: String, summary: String)
}
