/*
 * Watches each HTTP response in an OkHttp chain. When an unsuccessful response maps to an
 * exception that demands a logout, it reports a logout reason and returns an aborted response in
 * place of the server's. The request always reaches the server first, and only failed responses
 * are mapped. Only two exception types yield a reason, so every other error passes through
 * unchanged.
 */
package app.beacon.api

import com.melvinia.api.exception.MelviNiaApiException
import com.melvinia.api.exception.LightUserNotSupportedForbiddenException
import com.melvinia.api.exception.UpgradeRequiredForbiddenException
import com.melvinia.api.model.response.AbortedRequestResponse
import com.melvinia.api.model.util.ForceLogoutNotifier
import com.melvinia.api.model.util.LogoutReason

import app.api.errors.ApiErrorMapper

import okhttp3.Interceptor
import okhttp3.Response

class LogoutInterceptor(
    private val forceLogoutNotifier: ForceLogoutNotifier,
    private val melviNiaApiExceptionMapper: ApiErrorMapper
) : Interceptor {

    /**
     * A null message becomes an empty string. Any exception other than the two forced-logout types
     * maps to null, which means no logout.
     */
    private fun MelviNiaApiException.toLogoutReason(): LogoutReason? = when (this) {
        is LightUserNotSupportedForbiddenException -> LogoutReason.LightUserNotSupported(
            title,
            message.orEmpty(),
            accountOwnerEmail
        )

        is UpgradeRequiredForbiddenException -> LogoutReason.UpgradeRequired(
            title,
            message.orEmpty()
        )

        else -> null
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val response = chain.proceed(request)
        if (!response.isSuccessful) {
            val apiException = melviNiaApiExceptionMapper.fromResponse(response)
            val logoutReason = apiException.toLogoutReason()

            // The notifier is told before the response is replaced.
            if (logoutReason != null) {
                forceLogoutNotifier.notifyLogout(logoutReason)

                // Callers get this replacement instead of the server's error body, and its message
                // names the reason class, for example UpgradeRequired.
                return AbortedRequestResponse(
                    "Server returned logout reason ${logoutReason::class.simpleName}. Aborting request.",
                    request
                )
            }
        }
        return response
    }
}
