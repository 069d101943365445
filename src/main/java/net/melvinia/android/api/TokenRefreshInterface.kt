/*
 * Declares a token refresh call, POST /refreshKey, which returns a Call of KeyApi. A Call lets the
 * caller run the request synchronously with execute or asynchronously with enqueue. Factory.create
 * builds this service on its own OkHttpClient, with the given headers interceptor, timeouts and
 * logging set by debugMode, and Moshi conversion against the environment's base URL.
 */
package net.melvinia.android.api

import net.melvinia.android.api.config.environment.Environment
import net.melvinia.android.api.interceptors.HeadersInterceptor
import net.melvinia.android.api.extensions.addLoggingInterceptors
import net.melvinia.android.api.extensions.defaultTimeouts
import net.melvinia.android.api.model.KeyApi

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.POST

interface TokenRefreshInterface {
    @POST("/refreshKey")
    fun refresh(): Call<KeyApi>

    companion object Factory {
        fun create(
            headersInterceptor: HeadersInterceptor,
            environment: Environment,
            debugMode: Boolean
        ): TokenRefreshInterface {
            val client = OkHttpClient.Builder()
                    .defaultTimeouts(debugMode)
                    .addInterceptor(headersInterceptor)
                    .retryOnConnectionFailure(false)
                    .addLoggingInterceptors(debugMode)
                    .build()

            return Retrofit.Builder()
                    .baseUrl(environment.baseUrl())
                    .client(client)
                    .addConverterFactory(MoshiConverterFactory.create())
                    .build()
                    .create(TokenRefreshInterface::class.java)
        }
    }
}
