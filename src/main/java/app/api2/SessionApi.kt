package app.api2

import app.api.MailboxApiClient
import net.melvinia.android.api.requests.session.LoginParameters
import net.melvinia.android.api.requests.session.PushTokenParameters
import net.melvinia.android.api.requests.session.SsoStatusParameters
import net.melvinia.android.api.requests.session.TokenLoginParameters
import net.melvinia.android.api.requests.session.TwoFactorBackupLoginParameters
import net.melvinia.android.api.requests.session.TwoFactorLoginParameters

class SessionApi(private val apiClient: MailboxApiClient) {
    suspend fun tokenLogin(parameters: TokenLoginParameters) = apiClient.tokenLogin(parameters)

    /**
     * login, loginWithSession and loginWithOauth all take LoginParameters. Only the method chosen
     * decides which client call is made.
     */
    suspend fun login(parameters: LoginParameters) = apiClient.login(parameters)

    suspend fun loginWithSession(parameters: LoginParameters) =
        apiClient.loginWithSession(parameters)

    suspend fun loginWithOauth(parameters: LoginParameters) =
        apiClient.loginWithOauth(parameters)

    /**
     * logout and registerPushToken discard any client result, so callers learn only of success or
     * a thrown exception.
     */
    suspend fun logout() {
        apiClient.logout()
    }

    suspend fun registerPushToken(parameters: PushTokenParameters) {
        apiClient.registerPushToken(parameters)
    }

    /**
     * Takes the same TokenLoginParameters as tokenLogin but calls renewToken on the client.
     */
    suspend fun renewToken(parameters: TokenLoginParameters) =
        apiClient.renewToken(parameters)

    suspend fun getSsoStatus(parameters: SsoStatusParameters) =
        apiClient.getSsoStatus(parameters)

    suspend fun loginWithBackupCode(parameters: TwoFactorBackupLoginParameters) =
        apiClient.loginWithBackupCode(parameters)

    suspend fun loginWithTwoFactor(parameters: TwoFactorLoginParameters) =
        apiClient.loginWithTwoFactor(parameters)

    suspend fun getUserInfo() = apiClient.userInfo()
}
