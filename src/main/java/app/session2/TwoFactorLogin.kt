package app.session2

import app.analytics3.LoginAnalytics
import app.login.SessionUserSync
import app.session3.AuthService
import com.melvinia.domain.model.LoginType
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.domain.session.model.TwoFactorInfo

class TwoFactorLogin(
    private val sessionInteractor: AuthService,
    private val sessionDelegate: SessionUserSync,
    private val sessionAnalytics: LoginAnalytics
) {

    /**
     * Only MelviNiaException is mapped to Error. screenLocation and both flags go to
     * twoFactorLogin unchanged.
     */
    suspend fun login(
        screenLocation: Pair<String, String>,
        code: String,
        info: TwoFactorInfo,
        rememberDevice: Boolean,
        trustedDevice: Boolean
    ): TwoFactorLoginResult =
        try {
            val apiSessionInfo =
                sessionInteractor.loginWithTwoFactor(code, screenLocation, info, rememberDevice, trustedDevice)
            // Success is tracked before the user is synced, so a MelviNiaException from
            // onUserLoaded records both success and failure.
            sessionAnalytics.trackLoginSuccess(LoginType.TWO_FACTOR)
            sessionDelegate.onUserLoaded(apiSessionInfo.userInfo)
            TwoFactorLoginResult.Success
        } catch (e: MelviNiaException) {
            sessionAnalytics.trackLoginFailure(LoginType.TWO_FACTOR)
            TwoFactorLoginResult.Error(e)
        }

    sealed class TwoFactorLoginResult {
        object Success : TwoFactorLoginResult()
        data class Error(val exception: MelviNiaException) : TwoFactorLoginResult()
    }

}
