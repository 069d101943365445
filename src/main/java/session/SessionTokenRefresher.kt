/*
 * Keeps the session key valid by refreshing it shortly before it expires. refreshToken is
 * synchronized, so concurrent callers run one at a time; a caller that waited sees the key saved
 * by the one before it and returns VALID. On expiry it calls the refresh endpoint, turns every
 * failure into a MelviNiaApiException and stores the new key with its ttl. Failures other than
 * connection errors are logged and force a logout, and every failure returns INVALID.
 */
package session

import com.melvinia.api.exception.MelviNiaApiException
import com.melvinia.api.exception.NetworkApiException
import com.melvinia.api.exception.NoConnectionIOException
import com.melvinia.api.exception.OnlineConnectionNeededException
import com.melvinia.api.exception.ParsingApiException
import com.melvinia.api.exception.TimeoutApiException
import com.melvinia.api.exception.TokenExpiredApiException
import com.melvinia.api.exception.UnknownMelviNiaApiException
import com.melvinia.api.model.response.session.TokenKeyApi
import com.melvinia.api.model.util.ForceLogoutNotifier
import com.melvinia.api.model.util.LogoutReason
import com.melvinia.api.model.util.TokenExpiredHandler
import com.melvinia.api.rest.TokenRefreshRestApi
import app.http.ExceptionMapperHolder
import log.Logger
import net.melvinia.android.api.responses.session.ApiKey
import org.joda.time.DateTime
import retrofit2.HttpException
import app.session3.SessionStore
import java.io.IOException
import java.net.SocketTimeoutException

class SessionTokenRefresher(
    private val sessionCache: SessionStore,
    private val tokenRefreshRestApi: TokenRefreshRestApi,
    private val forceLogoutNotifier: ForceLogoutNotifier,
    private val httpRequestExecutor: ExceptionMapperHolder
) : TokenExpiredHandler {

    // The key counts as expired five minutes before its actual expiry time
    private fun isSessionKeyExpired(): Boolean {
        // For example, a key expiring at 12:00 is treated as expired from 11:55. A missing key or
        // expiration gives false, so no refresh happens.
        val expiresAt = sessionCache.getSessionKey()?.keyExpiration?.let { DateTime(it) }?.minusMinutes(5)
        return expiresAt?.let { DateTime.now().isAfter(it) } ?: false
    }

    @Synchronized
    override fun refreshToken(): TokenExpiredHandler.TokenState {
        return if (isSessionKeyExpired()) {
            handleTokenExpired()
        } else {
            TokenExpiredHandler.TokenState.VALID
        }
    }

    private fun handleTokenExpired(): TokenExpiredHandler.TokenState {
        // HTTP errors other than connection errors are reported as a failed token refresh
        val mapError: (MelviNiaApiException) -> MelviNiaApiException? = { error ->
            if (error.isConnectionError()) {
                error
            } else {
                TokenExpiredApiException.TokenRefreshFailedApiException(error.errorBody)
            }
        }
        try {
            val body: TokenKeyApi = try {
                val refresh = tokenRefreshRestApi.refresh()
                val response = refresh.execute()
                // A successful response with a null body is treated as a failure and mapped like
                // an error response.
                if (!response.isSuccessful || response.body() == null) {
                    // This throw happens inside the inner try, so the inner catch sees it; being a
                    // MelviNiaApiException, it is rethrown as is.
                    throw httpRequestExecutor.melviNiaApiExceptionMapper.fromRetrofitResponse(response)
                }
                response.body() as TokenKeyApi
            } catch (throwable: Exception) {
                // Every failure is turned into a MelviNiaApiException so the outer catch sees all
                // of them. The when picks its first match, so the NoConnectionIOException branch
                // must stay above the IOException branch.
                throw when (throwable) {
                    is MelviNiaApiException -> throwable
                    is SocketTimeoutException -> TimeoutApiException(throwable)
                    is HttpException -> {
                        // An HttpException without a response becomes an
                        // UnknownMelviNiaApiException before mapError is applied.
                        val httpError = throwable.response()?.let { httpRequestExecutor.melviNiaApiExceptionMapper.fromRetrofitResponse(it) }
                            ?: UnknownMelviNiaApiException(throwable)
                        mapError(httpError) ?: httpError
                    }
                    is NoConnectionIOException -> OnlineConnectionNeededException()
                    is IOException -> NetworkApiException(throwable)
                    else -> ParsingApiException(throwable)
                }
            }
            // A null or empty key counts as an invalid refresh token. Because it is thrown after
            // the inner try, the inner mapping does not apply to it.
            if (body.key.isNullOrEmpty()) {
                throw TokenExpiredApiException.InvalidRefreshTokenApiException
            }
            sessionCache.saveApiKey(ApiKey(body.key, body.ttlSeconds))
            return TokenExpiredHandler.TokenState.VALID
        } catch (mappedException: MelviNiaApiException) {
            // For connection errors the stored key stays expired, so the next call tries the
            // refresh again instead of logging out.
            if (!mappedException.isConnectionError()) {
                Logger.log(6, mappedException)
                forceLogoutNotifier.notifyLogout(LogoutReason.RefreshTokenError())
            }
            return TokenExpiredHandler.TokenState.INVALID
        }
    }

    companion object
}
