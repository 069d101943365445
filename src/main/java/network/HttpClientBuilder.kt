/*
 * Collects optional interceptors and flags through chained setters, each of which returns the
 * builder, then assembles an OkHttpClient from them. Only the interceptors that were set are
 * added, so a builder with none still yields a client. Timeout and logging setup are delegated to
 * extensions from network.config.
 */
package network

import app.cookies.CookieInterceptor
import network.config.addLoggingInterceptor
import network.config.applyTimeouts
import okhttp3.Cache
import okhttp3.OkHttpClient

internal class HttpClientBuilder {
    private var cache: Cache? = null
    private var userAgentInterceptor: UserAgentInterceptor? = null
    private var cookieInterceptor: CookieInterceptor? = null
    private var beaconInterceptor: BeaconIdInterceptor? = null
    private var sdkOriginInterceptor: SdkOriginInterceptor? = null
    private var loggingEnabled = false
    private var cookiesEnabled = false

    private val maxCacheSize = 10 * 1024 * 1024L

    internal fun setBeaconInterceptor(interceptor: BeaconIdInterceptor) = apply {
        beaconInterceptor = interceptor
    }

    internal fun setSdkOriginInterceptor(sdkIdentifierInterceptor: SdkOriginInterceptor) = apply {
        sdkOriginInterceptor = sdkIdentifierInterceptor
    }

    internal fun setUserAgentInterceptor(userAgentInterceptor: UserAgentInterceptor) = apply {
        this.userAgentInterceptor = userAgentInterceptor
    }

    internal fun setCookieInterceptor(cookieInterceptor: CookieInterceptor) = apply {
        this.cookieInterceptor = cookieInterceptor
    }

    internal fun setLoggingEnabled(enabled: Boolean) = apply {
        loggingEnabled = enabled
    }

    /**
     * Only applyTimeouts reads this flag. The cookie interceptor is added whenever one was set,
     * whatever this value is.
     */
    internal fun setCookiesEnabled(value: Boolean) = apply {
        cookiesEnabled = value
    }

    internal fun build2(): OkHttpClient {
        return buildClient()
    }

    /**
     * Application interceptors run in the order they are added, so the user agent, beacon id,
     * cookie and SDK origin handlers see each request in that sequence. Whatever
     * addLoggingInterceptor adds comes after them.
     */
    private fun buildClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .applyTimeouts(cookiesEnabled)
            .also { builder ->
                cache?.let { builder.cache(it) }
                userAgentInterceptor?.let { builder.addInterceptor(it) }
                beaconInterceptor?.let { builder.addInterceptor(it) }
                cookieInterceptor?.let { builder.addInterceptor(it) }
                sdkOriginInterceptor?.let { builder.addInterceptor(it) }
            }
            .addLoggingInterceptor(loggingEnabled)
            .build()
    }
}
