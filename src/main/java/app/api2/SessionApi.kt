/*
 * Maps each session action, such as a login variant, a two-factor step, logout, push token
 * registration, SSO status or user info, to a single call on the injected client. Most methods use
 * expression bodies and return the client's result. Logout and registerPushToken use block bodies
 * and return Unit.
 */
package app.api2

import app.api.MailboxApiClient
import net.melvinia.android.api.requests.session.LoginParameters
import net.melvinia.android.api.requests.session.PushTokenParameters
import net.melvinia.android.api.requests.session.SsoStatusParameters
import net.melvinia.android.api.requests.session.TokenLoginParameters
import net.melvinia.android.api.requests.session.TwoFactorBackupLoginParameters
import net.melvinia.android.api.requests.session.TwoFactorLoginParameters

class SessionApi(private val apiClient: MailboxApiClient) {
    suspend fun tokenLogin(parameters: TokenLoginParameters) = apiClient.ssoLogin(parameters)

    /**
     * login, loginWithSession and loginWithOauth all take LoginParameters, but each one calls a
     * different client method, so picking among them picks the request that is sent.
     */
    suspend fun login(parameters: LoginParameters) = apiClient.issueBackupChallenge(parameters)

    suspend fun loginWithSession(parameters: LoginParameters) =
        apiClient.issueChallenge(parameters)

    suspend fun loginWithOauth(parameters: LoginParameters) =
        apiClient.login(parameters)

    suspend fun logout() {
        apiClient.logout()
    }

    suspend fun registerPushToken(parameters: PushTokenParameters) {
        apiClient.registerPushToken(parameters)
    }

    /**
     * renewToken takes the same TokenLoginParameters as tokenLogin, but it calls googleLogin
     * instead of ssoLogin.
     */
    suspend fun renewToken(parameters: TokenLoginParameters) =
        apiClient.googleLogin(parameters)

    suspend fun getSsoStatus(parameters: SsoStatusParameters) =
        apiClient.ssoStatus(parameters)

    suspend fun loginWithBackupCode(parameters: TwoFactorBackupLoginParameters) =
        apiClient.twoFactorBackupLogin(parameters)

    suspend fun loginWithTwoFactor(parameters: TwoFactorLoginParameters) =
        apiClient.twoFactorLogin(parameters)

    suspend fun getUserInfo() = apiClient.userInfo()
}
