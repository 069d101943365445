package settings

/**
 * What the settings screen asks of its presenter.
 */
interface SettingsPresenter {
    fun bindUserInfo()
    fun openPrivacyPolicy()
    fun openDeleteAccount()
    fun onNotificationsToggled(enabled: Boolean)
    fun onLogoutClicked()
    fun onSupportClicked()
    fun onBackClicked()
    fun onAboutClicked()
}
