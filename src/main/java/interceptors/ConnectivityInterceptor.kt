/*
 * Stops requests before they reach the network when the monitor reports no connection by throwing
 * NoConnectionIOException; otherwise the request passes through unchanged.
 */
package interceptors

import app.http.ConnectivityMonitor
import com.melvinia.api.exception.NoConnectionIOException
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(private val connectivityMonitor: ConnectivityMonitor) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!connectivityMonitor.isConnected()) {
            throw NoConnectionIOException()
        }
        return chain.proceed(chain.request())
    }

}
