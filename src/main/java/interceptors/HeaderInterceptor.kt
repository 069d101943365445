/*
 * Replaces each outgoing request with the version that the RequestSigner builds from it before
 * passing it down the chain.
 */
package interceptors

import app.net.RequestSigner
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val headerFormatter: RequestSigner) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val authenticatedRequest = headerFormatter.signRequest(request).build()
        return chain.proceed(authenticatedRequest)
    }

}
