/*
 * Asks the handler to refresh the token before each request and signs the request afterwards. If
 * the URL is not ignored and the handler reports any state other than VALID, the chain is never
 * called and a synthetic aborted response is returned instead. Ignored URLs skip the refresh but
 * are still signed.
 */
package interceptors

import app.net.RequestSigner
import com.melvinia.api.model.util.TokenExpiredHandler
import log.Logger
import net.melvinia.android.api.extensions.shouldBeIgnored
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class TokenExpiredInterceptor(
    private val headerFormatter: RequestSigner,
    private val handler: TokenExpiredHandler
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // Ignored URLs skip the token refresh
        if (!request.url.shouldBeIgnored()) {
            // This runs for every non-ignored request before it is sent.
            val tokenState = handler.refreshToken()
            if (tokenState != TokenExpiredHandler.TokenState.VALID) {
                return abortResponse(request)
            }
        }

        request = headerFormatter.signRequest(request).build()
        return chain.proceed(request)
    }

    companion object {
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }

    private fun abortResponse(request: Request): Response {
        Logger.log("Aborting ${request.url} as could not refresh token")
        // Status 600 is outside the standard HTTP range, which marks this response as synthetic
        // rather than a server reply. It carries the original request.
        return Response.Builder()
            .code(600)
            .protocol(Protocol.HTTP_2)
            .message("Aborted")
            .body("{ \"message\" = \"Request cancelled due to Token refresh failure\" }".toResponseBody(JSON_MEDIA_TYPE))
            .request(request)
            .build()
    }

}
