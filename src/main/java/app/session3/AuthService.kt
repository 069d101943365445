/*
 * Runs the login, logout and token flows against the remote session API and keeps the local
 * session store in step with them. Requests are built from the user's credentials, a token or a
 * 2FA code, plus the device model, manufacturer and type. Every path that gets a full ApiLogin
 * goes through saveLogin before it reads the cached user. Password login stops early without
 * saving when the server asks for a second factor. logout clears the nav state and the session
 * store even when the server call fails with MelviNiaException.
 */
package app.session3

import app.api2.SessionApi
import app.keys.SessionRepository
import app.keys.StoreKey
import app.logging.GlobalLogger
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.api.requests.session.LoginParameters
import net.melvinia.android.api.requests.session.PushTokenParameters
import net.melvinia.android.api.requests.session.SsoStatusParameters
import net.melvinia.android.api.requests.session.TokenLoginParameters
import net.melvinia.android.api.requests.session.TwoFactorBackupLoginParameters
import net.melvinia.android.api.requests.session.TwoFactorLoginParameters
import net.melvinia.android.api.responses.session.ApiFactorInfo
import net.melvinia.android.api.responses.session.ApiLogin
import net.melvinia.android.api.responses.session.ApiTwoFactorStatus
import net.melvinia.android.api.responses.session.TwoFactorType
import net.melvinia.android.data.StateStore
import net.melvinia.android.data.model.AndroidPlatform
import net.melvinia.android.domain.session.model.LoginUserInfo
import net.melvinia.android.domain.session.model.SamlConnection
import net.melvinia.android.domain.session.model.TwoFactorInfo

class AuthService(
    private val sessionLocalCache: SessionStore,
    private val sessionService: SessionApi,
    private val navStateProvider: StateStore,
    private val androidPlatform: AndroidPlatform,
    private val sessionRepository: SessionRepository,
) {

    /**
     * Stores the key and user info, then asks the repository's user-info store for a fresh
     * USER_INFO value. If that call throws, the caller gets the exception instead of a
     * LoginUserInfo, although the key is already saved.
     */
    private suspend fun saveLogin(login: ApiLogin) {
        sessionLocalCache.saveApiKey(login.key)
        sessionLocalCache.saveUserInfo(login.userInfo)
        sessionRepository.userInfoStore.getFreshOrThrow(StoreKey.USER_INFO)
    }

    /**
     * Shared by login and loginForFactor so that both send the same device fields with the
     * credentials.
     */
    private fun loginParameters(username: String, password: String): LoginParameters {
        return with(androidPlatform) {
            LoginParameters.from(
                username, password,
                model(), manufacturer(), type(),
            )
        }
    }

    /**
     * A null token is passed as is to TokenLoginParameters.from. This method has the same steps as
     * renewToken and differs only in the endpoint it calls.
     */
    suspend fun loginWithToken(token: String?): LoginUserInfo {
        val parameters = with(androidPlatform) {
            TokenLoginParameters.from(
                token, model(), manufacturer(), type()
            )
        }

        val login = sessionService.tokenLogin(parameters)
        saveLogin(login)

        return LoginUserInfo.fromSSO(sessionLocalCache.getUser())
    }

    suspend fun login(username: String, password: String): LoginUserInfo {
        val parameters = loginParameters(username, password)
        val login = sessionService.loginWithOauth(parameters)

        val apiFactorInfo = login.apiFactorInfo
        // A response that carries factor info means a second factor is still needed. Nothing is
        // saved here, and the result is built from the factor info with ENABLED status.
        if (apiFactorInfo != null) {
            return LoginUserInfo.from2FA(apiFactorInfo, ApiTwoFactorStatus.ENABLED)
        }

        saveLogin(login)

        return LoginUserInfo.from(sessionLocalCache.getUser(), ApiTwoFactorStatus.DISABLED)
    }

    /**
     * isNewLogin picks between the login and loginWithSession endpoints. Neither branch saves
     * anything locally.
     */
    suspend fun loginForFactor(username: String, password: String, isNewLogin: Boolean): ApiFactorInfo {
        val parameters = loginParameters(username, password)
        return if (isNewLogin) {
            sessionService.login(parameters)
        } else {
            sessionService.loginWithSession(parameters)
        }
    }

    suspend fun logout() {
        try {
            // Only MelviNiaException is caught, so local state is cleared even when the server
            // call fails; other exceptions skip the clearing.
            sessionService.logout()
        } catch (e: MelviNiaException) {
            GlobalLogger.error("Logout error", e)
        }
        navStateProvider.clear()
        sessionLocalCache.clearSession()
    }

    suspend fun registerPushToken(token: String) {
        // The token is registered only when it differs from the value getSessionId returns. For
        // example, a stored "a" and a token "a" cause no network call. setToken runs only after
        // registration returns, so a failed call leaves the stored value as it was.
        val existingToken = sessionLocalCache.getSessionId()
        if (existingToken == null || existingToken != token) {
            val parameters = PushTokenParameters(token)
            sessionService.registerPushToken(parameters)
            sessionLocalCache.setToken(parameters.token)
        }
    }

    suspend fun renewToken(token: String?): LoginUserInfo {
        val parameters = with(androidPlatform) {
            TokenLoginParameters.from(
                token, model(), manufacturer(), type()
            )
        }

        val login = sessionService.renewToken(parameters)
        saveLogin(login)

        return LoginUserInfo.fromSSO(sessionLocalCache.getUser())
    }

    /**
     * Only reads the SSO status for the email. No local state changes.
     */
    suspend fun getSamlConnection(email: String): SamlConnection {
        val parameters = SsoStatusParameters(email)

        val status = sessionService.getSsoStatus(parameters)

        return SamlConnection.from(status)
    }

    suspend fun loginWithTwoFactor(
        code: String,
        screenLocation: Pair<String, String>,
        info: TwoFactorInfo,
        sendSmsCode: Boolean,
        rememberDevice: Boolean
    ): LoginUserInfo {
        // Both branches assign login, so it is always set before saveLogin reads it.
        lateinit var login: ApiLogin

        // The backup-code request is sent only when all three hold: the device is not remembered,
        // the type is SMS and sendSmsCode is true. For example, SMS with sendSmsCode=true and
        // rememberDevice=false takes the backup path, but the same input with rememberDevice=true
        // takes the standard path.
        if (rememberDevice || info.twoFactorType != TwoFactorType.SMS || !sendSmsCode) {
            val parameters = with(androidPlatform) {
                TwoFactorLoginParameters.from(
                    screenLocation.first, screenLocation.second,
                    model(), manufacturer(), type(),
                    code, info.challengeId, info.twoFactorType,
                    rememberDevice
                )
            }
            login = sessionService.loginWithTwoFactor(parameters)
        } else {
            val parameters = with(androidPlatform) {
                TwoFactorBackupLoginParameters(
                    screenLocation.first, screenLocation.second,
                    model(), manufacturer(), type(),
                    info.challengeId, code
                )
            }
            login = sessionService.loginWithBackupCode(parameters)
        }

        saveLogin(login)

        // The status is always ENABLED, since this path only follows a second-factor check.
        return LoginUserInfo.from(
            sessionLocalCache.getUser(),
            ApiTwoFactorStatus.ENABLED
        )
    }
}
