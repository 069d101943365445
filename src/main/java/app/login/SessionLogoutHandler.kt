/*
 * Handles a forced logout by wiping the locally held session state and then opening the login
 * screen with a displayable reason. handleForceLogout runs the two private steps in that order.
 * The session store, navigation state, beacon identity, idempotency keys, settings preference
 * manager and shortcuts are therefore cleared before the login screen starts.
 */
package app.login

import android.content.Context
import android.content.Intent
import app.api2.IdempotencyKeyRepository
import app.beacon.BeaconHelper
import app.broadcast.ForceLogoutHandler
import app.presentation.mapper.LogoutReasonUiMapper
import app.session3.SessionStore
import app.shortcuts.ShortcutHelper
import com.melvinia.api.model.util.LogoutReason
import net.melvinia.android.data.StateStore
import net.melvinia.android.domain.session.view.LoginActivity
import usage.analytics.MelviNiaAnalyticsFacade as SettingsPreferenceManager

class SessionLogoutHandler(
    private val context: Context,
    private val navStateProvider: StateStore,
    private val sessionLocalCache: SessionStore,
    private val beaconDelegate: BeaconHelper,
    private val idempotencyKeyRepository: IdempotencyKeyRepository,
    private val settingsPreferenceManager: SettingsPreferenceManager,
    private val shortcutHelper: ShortcutHelper,
    private val logoutReasonUiMapper: LogoutReasonUiMapper,
) : ForceLogoutHandler {

    private fun startLoginActivity(reason: LogoutReason) {
        Intent(context, LoginActivity::class.java).apply {
            // Start the login screen in a fresh task, dropping the old back stack
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // The reason is mapped to its UI form before it is attached, so the login screen
            // receives the UI type rather than the raw LogoutReason.
            putExtra("ARG_LOGOUT_REASON", logoutReasonUiMapper.toLogoutReasonUi(reason))
        }.also {
            // Starting from a context that may not be an Activity works because the intent carries
            // FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(it)
        }
    }

    private fun clearSessionData() {
        sessionLocalCache.clearSession()
        navStateProvider.clear()
        beaconDelegate.logout()
        idempotencyKeyRepository.clear()
        settingsPreferenceManager.reset()
        shortcutHelper.clear()
    }

    override fun handleForceLogout(reason: LogoutReason) {
        clearSessionData()
        startLoginActivity(reason)
    }
}
