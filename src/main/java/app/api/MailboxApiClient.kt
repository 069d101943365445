/*
 * Declares the session's suspend calls. Every login variant returns an ApiLogin, the two challenge
 * calls return ApiFactorInfo, and logout and registerPushToken return nothing.
 */
package app.api

import net.melvinia.android.api.requests.session.LoginParameters
import net.melvinia.android.api.requests.session.PushTokenParameters
import net.melvinia.android.api.requests.session.SsoStatusParameters
import net.melvinia.android.api.requests.session.TokenLoginParameters
import net.melvinia.android.api.requests.session.TwoFactorBackupLoginParameters
import net.melvinia.android.api.requests.session.TwoFactorLoginParameters
import net.melvinia.android.api.responses.session.ApiFactorInfo
import net.melvinia.android.api.responses.session.ApiLogin
import net.melvinia.android.api.responses.session.ApiSsoStatus
import net.melvinia.android.api.responses.session.ApiUserInfo

/**
 * Session calls of the REST API: logins, two-factor challenges, push token, logout and user info.
 */
interface MailboxApiClient {
    /**
     * Both challenge calls take the same LoginParameters as login, but they answer with
     * ApiFactorInfo instead of a login.
     */
    suspend fun issueChallenge(loginParams: LoginParameters): ApiFactorInfo

    suspend fun issueBackupChallenge(loginParams: LoginParameters): ApiFactorInfo

    suspend fun login(loginParams: LoginParameters): ApiLogin

    suspend fun logout()

    suspend fun twoFactorBackupLogin(twoFactorBackupLoginParams: TwoFactorBackupLoginParameters): ApiLogin

    suspend fun registerPushToken(tokenParams: PushTokenParameters)

    /**
     * ssoLogin and googleLogin share TokenLoginParameters, so the call chosen tells which kind of
     * token the parameters carry.
     */
    suspend fun ssoLogin(tokenLoginParams: TokenLoginParameters): ApiLogin

    suspend fun googleLogin(tokenLoginParams: TokenLoginParameters): ApiLogin

    /**
     * ssoStatus answers with ApiSsoStatus, not with a login.
     */
    suspend fun ssoStatus(ssoLoginParams: SsoStatusParameters): ApiSsoStatus

    suspend fun twoFactorLogin(twoFactorLoginParams: TwoFactorLoginParameters): ApiLogin

    suspend fun userInfo(): ApiUserInfo
}
