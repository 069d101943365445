/*
 * Builder extensions that can add full body logging and set timeouts, each returning the builder
 * for chaining.
 */
package network.config

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

fun OkHttpClient.Builder.addLoggingInterceptor(enabled: Boolean): OkHttpClient.Builder {
    if (!enabled) return this

    return addInterceptor(HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    })
}

fun OkHttpClient.Builder.applyTimeouts(isLongRunningTask: Boolean): OkHttpClient.Builder {
    // Long-running tasks get 240 seconds for connect, read and write alike, and other calls get 30
    // seconds for all three.
    val fullTimeoutSeconds = if (isLongRunningTask) 240L else 30L
    val waitTimeoutSeconds = if (isLongRunningTask) 240L else 30L
    return this
        .connectTimeout(fullTimeoutSeconds, TimeUnit.SECONDS)
        .readTimeout(waitTimeoutSeconds, TimeUnit.SECONDS)
        .writeTimeout(waitTimeoutSeconds, TimeUnit.SECONDS)
}
