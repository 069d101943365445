/*
 * Signs the user out and clears local state tied to the session, in a fixed sequence.
 */
package app.session2

import app.api2.IdempotencyKeyRepository
import app.beacon.BeaconHelper
import app.notification.PushNotificationDisplayer
import app.session3.AuthService
import app.shortcuts.ShortcutHelper
import usage.analytics.MelviNiaAnalyticsFacade as SettingsPreferenceManager

class LogoutUseCase(
    private val sessionInteractor: AuthService,
    private val beaconDelegate: BeaconHelper,
    private val idempotencyKeyRepository: IdempotencyKeyRepository,
    private val settingsPreferenceManager: SettingsPreferenceManager,
    private val shortcutHelper: ShortcutHelper,
    private val pushNotificationDisplayer: PushNotificationDisplayer
) {

    /**
     * Steps run one after another without try/catch, so if any throws, later cleanup is skipped
     * and the exception reaches the caller.
     */
    suspend fun logout(): LogoutResult {
        sessionInteractor.logout()
        beaconDelegate.logout()
        idempotencyKeyRepository.clear()
        settingsPreferenceManager.reset()
        shortcutHelper.clear()
        pushNotificationDisplayer.cancelAllNotifications()
        return LogoutResult.Completed
    }

    sealed class LogoutResult {
        /**
         * Completed is the only result, returned once every step has finished.
         */
        object Completed : LogoutResult()
    }
}
