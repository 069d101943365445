/*
 * Signs the user in through single sign-on. It routes by LoginProvider, exchanges the token with
 * AuthService, syncs the returned user and records the outcome in analytics. GOOGLE uses
 * renewToken and SAML uses loginWithToken, and then both run the same sync, track and wrap steps.
 * A MelviNiaException from any of these steps is tracked as a failure for that provider and
 * returned as Error.
 */
package app.session2

import app.analytics3.LoginAnalytics
import app.login.SessionUserSync
import app.session3.AuthService
import com.melvinia.domain.model.LoginType
import net.melvinia.android.api.exception.MelviNiaException

class SsoLogin(
    private val sessionInteractor: AuthService,
    private val sessionDelegate: SessionUserSync,
    private val sessionAnalytics: LoginAnalytics
) {

    /**
     * This when covers the enum exhaustively, so a new LoginProvider value needs a branch here
     * before it compiles.
     */
    suspend fun login(provider: LoginProvider, token: String?): SsoLoginResult =
        when (provider) {
            LoginProvider.GOOGLE -> loginWithGoogle(token)
            LoginProvider.SAML -> loginWithSaml(token)
        }

    private suspend fun loginWithGoogle(token: String?): SsoLoginResult =
        try {
            val apiSessionInfo = sessionInteractor.renewToken(token)
            // The user is synced before success is tracked, so a MelviNiaException here records
            // only a failure.
            sessionDelegate.onUserLoaded(apiSessionInfo.userInfo)
            sessionAnalytics.trackLoginSuccess(LoginType.GOOGLE)
            SsoLoginResult.Success
        } catch (e: MelviNiaException) {
            sessionAnalytics.trackLoginFailure(LoginType.GOOGLE)
            SsoLoginResult.Error(e)
        }

    private suspend fun loginWithSaml(token: String?): SsoLoginResult =
        try {
            // The nullable token is passed on as is, with no null check before the call.
            val apiSessionInfo = sessionInteractor.loginWithToken(token)
            // This follows the same order as the Google path, so a sync failure is tracked only as
            // a failure.
            sessionDelegate.onUserLoaded(apiSessionInfo.userInfo)
            sessionAnalytics.trackLoginSuccess(LoginType.SAML)
            SsoLoginResult.Success
        } catch (e: MelviNiaException) {
            sessionAnalytics.trackLoginFailure(LoginType.SAML)
            SsoLoginResult.Error(e)
        }

    /**
     * Only MelviNiaException is wrapped. Other exception types are not caught and escape login.
     */
    sealed class SsoLoginResult {
        data object Success : SsoLoginResult()
        data class Error(val exception: MelviNiaException) : SsoLoginResult()
    }

    enum class LoginProvider {
        GOOGLE,
        SAML
    }
}
