/*
 * Adds an idempotency key to write requests on selected paths. The key is fetched from the store
 * by a hash of the request's URL and body length, and the RequestSigner adds it before the request
 * is sent. After the response arrives, the stored entry is removed unless the server answered with
 * a conflict. Only a conflicting request keeps its key for a later request with the same hash.
 */
package interceptors

import app.api2.IdempotencyKeyRepository
import app.net.RequestSigner
import net.melvinia.android.api.extensions.isConflict
import net.melvinia.android.api.extensions.sha1
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class IdempotencyInterceptor(
    private val idempotencyKeyStore: IdempotencyKeyRepository,
    private val headerFormatter: RequestSigner
) : Interceptor {

    private val pathMatcher = IdempotentPathMatcher()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        return if (pathMatcher.matches(request.method, request.url.encodedPath)) {
            proceedIdempotent(chain, request)
        } else {
            chain.proceed(request)
        }
    }

    private fun proceedIdempotent(chain: Interceptor.Chain, request: Request): Response {
        val hashKey = buildIdempotencyKey(request)
        val idempotencyKey = idempotencyKeyStore.getOrCreate(hashKey)
        val response = chain.proceed(headerFormatter.addIdempotencyKey(request, idempotencyKey).build())
        if (isKeyReusable(response)) {
            idempotencyKeyStore.remove(hashKey)
        }
        return response
    }

    /**
     * Success and any failure other than a conflict both return true and lead to removal. Only a
     * conflict returns false, which leaves the key stored.
     */
    private fun isKeyReusable(response: Response) = when {
        response.isSuccessful -> true
        response.isConflict() -> false
        else -> true
    }

    // Key is the SHA-1 of the URL followed by the body length ("null" without a body)
    private fun buildIdempotencyKey(request: Request) =
        "${request.url}${request.body?.contentLength()}"
            .sha1()

}
