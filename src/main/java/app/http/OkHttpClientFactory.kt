/*
 * Builds OkHttp clients that share timeout and debug-logging setup. buildClient applies the
 * timeouts, then the caller's configuration, then logging. Because logging is always added last,
 * it sees each request after every other interceptor has changed it. createClient adds the full
 * chain of six interceptors; createCustomClient adds only the header interceptor and turns off
 * retry on connection failure.
 */
package app.http

import app.api.errors.ApiErrorMapper
import app.api2.IdempotencyKeyRepository
import app.beacon.api.LogoutInterceptor
import app.di.ApiModule
import app.net.RequestSigner
import com.google.gson.Gson
import com.melvinia.api.model.util.ForceLogoutNotifier
import com.melvinia.api.model.util.ForceUpdateHandler
import com.melvinia.api.model.util.TokenExpiredHandler
import interceptors.ConnectivityInterceptor
import interceptors.ForceUpdateInterceptor
import interceptors.HeaderInterceptor
import interceptors.IdempotencyInterceptor
import interceptors.PaymentRequiredInterceptor
import interceptors.TokenExpiredInterceptor
import java.util.concurrent.TimeUnit
import net.melvinia.android.api.model.session.PaymentRequiredDelegate
import okhttp3.OkHttpClient
import okhttp3.OkHttpClient.Builder
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level

class OkHttpClientFactory(
    private val headerFormatter: RequestSigner,
    private val idempotencyKeyStore: IdempotencyKeyRepository,
    private val forceUpdateHandler: ForceUpdateHandler,
    private val paymentRequiredDelegate: PaymentRequiredDelegate,
    private val connectivityMonitor: ConnectivityMonitor,
    apiModule: ApiModule? = null,
    private val forceLogoutNotifier: ForceLogoutNotifier,
    private val gson: Gson = Gson(),
    private val melviNiaApiExceptionMapper: ApiErrorMapper
) {

    /**
     * Each call builds a new client with new interceptor instances bound to the given
     * tokenExpiredHandler.
     */
    fun createClient(
        tokenExpiredHandler: TokenExpiredHandler,
        debug: Boolean
    ): OkHttpClient {
        return buildClient(debug) {
            addInterceptors(tokenExpiredHandler)
        }
    }

    fun createCustomClient(
        debug: Boolean,
        apiModule: ApiModule?
    ): OkHttpClient {
        return buildClient(debug) {
            addInterceptor(HeaderInterceptor(headerFormatter))
            // With retries off, a failed connection reaches the caller at once instead of OkHttp
            // trying again.
            retryOnConnectionFailure(false)
        }
    }

    private fun buildClient(
        debug: Boolean,
        configure: Builder.() -> Unit
    ): OkHttpClient {
        return Builder()
            .applyTimeouts(debug)
            .apply(configure)
            .addLoggingInterceptor(debug)
            .build()
    }

    private fun Builder.applyTimeouts(debug: Boolean): Builder {
        return apply {
            // Debug builds get 120 seconds for each of connect, read and write, release builds 30.
            // Each limit applies on its own, and no overall call timeout is set here.
            val timeoutInSeconds = if (debug) 120L else 30L
            val timeoutUnit = TimeUnit.SECONDS
            connectTimeout(timeoutInSeconds, timeoutUnit)
            readTimeout(timeoutInSeconds, timeoutUnit)
            writeTimeout(timeoutInSeconds, timeoutUnit)
        }
    }

    private fun Builder.addInterceptors(
        tokenExpiredHandler: TokenExpiredHandler
    ) {
        val network = ConnectivityInterceptor(connectivityMonitor)
        val jwt = TokenExpiredInterceptor(headerFormatter, tokenExpiredHandler)
        val logout = LogoutInterceptor(forceLogoutNotifier, melviNiaApiExceptionMapper)
        val idempotencyKey = IdempotencyInterceptor(idempotencyKeyStore, headerFormatter)
        val forceUpdate = ForceUpdateInterceptor(forceUpdateHandler, gson)
        val paymentRequired = PaymentRequiredInterceptor(paymentRequiredDelegate)

        // Application interceptors run in the order added on the way out and in reverse on the way
        // back. So the connectivity check runs before any token or key handling, and the
        // payment-required interceptor sees the response first.
        addInterceptor(network)
        addInterceptor(jwt)
        addInterceptor(logout)
        addInterceptor(idempotencyKey)
        addInterceptor(forceUpdate)
        addInterceptor(paymentRequired)
    }

    private fun Builder.addLoggingInterceptor(debug: Boolean): Builder {
        return apply {
            if (debug) {
                // BODY level logs full headers and bodies, so it is added only when debug is true.
                addInterceptor(
                    HttpLoggingInterceptor()
                        .apply { level = Level.BODY }
                )
            }
        }
    }
}
