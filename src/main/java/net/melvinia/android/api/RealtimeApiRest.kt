/*
 * Declares the realtime auth POST. Unlike the suspend endpoints, it returns a Retrofit Call, which
 * the caller must execute or enqueue itself.
 */
package net.melvinia.android.api

import net.melvinia.android.api.requests.realtime.body.RealtimeAuthBody
import net.melvinia.android.api.responses.realtime.ApiRealtimeChannelRoot

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface RealtimeApiRest {

    @POST("/realtimeAuth")
    fun realtimeAuth(@Body body: RealtimeAuthBody): Call<ApiRealtimeChannelRoot>

}
