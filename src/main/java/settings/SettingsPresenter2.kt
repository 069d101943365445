/*
 * Drives the settings screen: it fills in account info and the notification status and turns user
 * actions into navigation, analytics tracking and logout. Work that needs a use case goes through
 * the base class's launch, where the value from the first lambda is handed to the second.
 * bindUserInfo starts the notification check, so the status appears only after it is called. Both
 * bindUserInfo and the notification toggle cast the session info to SessionInfo, and any other
 * type there throws.
 */
package settings

import app.presenter.ContextProvider
import app.presenter.PresenterBase
import app.analytics3.LoginAnalytics
import app.auth.google.GoogleCredentialSignIn
import app.navigation.ConversationNavigator
import app.realtime.RealtimeActionListener
import app.session2.LogoutUseCase
import app.session4.SessionInfoProvider
import app.strings.StringProvider
import com.melvinia.domain.analytics.model.HsAnalyticsUserInfo
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.Company
import com.melvinia.domain.model.session.User
import com.melvinia.domain.usecase.NotificationsEnabledUseCase
import com.melvinia.domain.usecase.NotificationsToggleResult
import net.melvinia.android.R
import net.melvinia.android.data.model.session.SessionInfo
import net.melvinia.android.domain.realtime.model.RealtimeAction
import usage.analytics.AnalyticsTracker
import usage.analytics.MelviNiaAnalyticsFacade
import usage.analytics.UsageEvent

class SettingsPresenter2(
    private val authenticator: GoogleCredentialSignIn,
    private val logout: LogoutUseCase,
    private val navigator: ConversationNavigator,
    private val infoProvider: SessionInfoProvider,
    private val realtimeDispatcher: RealtimeActionListener,
    private val analyticsTracker: AnalyticsTracker,
    private val preferenceManager: MelviNiaAnalyticsFacade,
    private val sessionAnalytics: LoginAnalytics,
    private val androidResources: StringProvider,
    private val getNotificationsEnabledStatus: NotificationsEnabledUseCase,
    private val view: SettingsView,
    contextProvider: ContextProvider = ContextProvider(),
) : PresenterBase(contextProvider),
    SettingsPresenter {

    companion object

    private fun observeNotificationsStatus() {
        launch({
            getNotificationsEnabledStatus.checkNotificationsEnabled()
        }) { result ->
            showNotificationsState(result)
        }
    }

    private fun showNotificationsState(result: NotificationsToggleResult) {
        // Enabled and Disabled each map to a title and summary string pair from resources, and the
        // view receives both in one call.
        when (result) {
            is NotificationsToggleResult.Enabled -> view.setNotificationInfo(
                androidResources.getString(R.string.settings_pref_title_notifications_enabled),
                androidResources.getString(R.string.settings_pref_summary_notifications_enabled),
            )
            is NotificationsToggleResult.Disabled -> view.setNotificationInfo(
                androidResources.getString(R.string.settings_pref_title_notifications_blocked),
                androidResources.getString(R.string.settings_pref_summary_notifications_blocked),
            )
        }
    }

    /**
     * Only a Completed result disconnects realtime and then opens the login screen in a fresh task. Any other result
     * does nothing here.
     */
    private fun handleLogoutAction(result: LogoutUseCase.LogoutResult) {
        when (result) {
            is LogoutUseCase.LogoutResult.Completed -> {
                realtimeDispatcher.onAction(RealtimeAction.DISCONNECT)
                navigator.openLoginAndFinish()
            }
        }
    }

    override fun bindUserInfo() {
        val sessionInfo = infoProvider.getSessionInfo() as SessionInfo
        view.setAccountInfo(
            sessionInfo.userInfo.name.orEmpty(),
            sessionInfo.userInfo.email.orEmpty(),
        )
        view.setDeleteAccountVisible(sessionInfo.userInfo.role.isOwner)
        // Each call to bindUserInfo launches a new notification status check.
        observeNotificationsStatus()
    }

    override fun openPrivacyPolicy() {
        val url = "https://www.vendor.example/company/legal/privacy/"
        navigator.openUrl(url) { }
    }

    override fun openDeleteAccount() {
        // The delete-account event is tracked before the URL is opened.
        sessionAnalytics.trackLoginEvent(LoginAnalytics.LoginEvent.DELETE_ACCOUNT)
        val url = "https://secure.vendor.example/members/plan"
        navigator.openUrl(url) { }
    }

    override fun onNotificationsToggled(enabled: Boolean) {
        if (enabled) {
            // The order differs by branch: enabling switches the facade on before setting user
            // info and tracking opt-in, while disabling tracks opt-out first and only then
            // switches the facade off.
            preferenceManager.setEnabled(true)

            // Destructuring binds the first component of SessionInfo as user. Its userId and
            // companyId are then wrapped as typed IdLong values for the analytics user info.
            val (user) = infoProvider.getSessionInfo() as SessionInfo
            sessionAnalytics.setUserInfo(
                HsAnalyticsUserInfo(
                    IdLong<User>(user.userId),
                    IdLong<Company>(user.companyId),
                ),
            )

            analyticsTracker.track(UsageEvent.optIn())
        } else {
            analyticsTracker.track(UsageEvent.optOut())
            preferenceManager.setEnabled(false)
        }
    }

    override fun onLogoutClicked() {
        // Nothing navigates here directly; the result is passed to handleLogoutAction, which
        // decides whether to act.
        launch({
            logout.logout()
        }) { result ->
            handleLogoutAction(result)
        }
    }

    /**
     * Support and About each track a usage event before navigating.
     */
    override fun onSupportClicked() {
        analyticsTracker.track(UsageEvent.contactUs())
        navigator.openBeaconMessages()
    }

    override fun onBackClicked() {
        navigator.openLicenses()
    }

    override fun onAboutClicked() {
        analyticsTracker.track(UsageEvent.help())
        navigator.openBeacon()
    }
}
