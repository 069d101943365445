/*
 * Declares the Retrofit routes for a live chat, all under the beacon id and all carrying an
 * Authorization value. Calls that return an envelope or event throw HttpException on non-2xx.
 * Calls that return Response<Unit> leave the status to the caller. realtimeAuth returns an unsent
 * Call.
 */
package com.melvinia.beacon.internal.data.remote.chat

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** The SDK API's chat routes, relative to its base. */
internal interface ChatApiService {
    @GET("{beaconId}/chats/{chatId}")
    suspend fun chat(
        @Header("Authorization") auth: String,
        @Path("beaconId") beaconId: String,
        @Path("chatId") chatId: String
    ): ChatEnvelopeApi

    /**
     * Loads a single event by its id, so one event can be fetched without reloading the whole
     * chat.
     */
    @GET("{beaconId}/chats/{chatId}/events/{eventId}")
    suspend fun event(
        @Header("Authorization") auth: String,
        @Path("beaconId") beaconId: String,
        @Path("chatId") chatId: String,
        @Path("eventId") eventId: String
    ): ChatEventApi

    /**
     * The path has no chat id because the chat is created here; the body map is serialized as one
     * JSON object.
     */
    @POST("{beaconId}/chats")
    suspend fun startChat(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Body body: Map<String, String>): ChatEnvelopeApi

    @POST("{beaconId}/chats/{chatId}/events")
    suspend fun sendEvent(
        @Header("Authorization") auth: String,
        @Path("beaconId") beaconId: String,
        @Path("chatId") chatId: String,
        @Body body: Map<String, String>
    ): ChatEventApi

    @POST("{beaconId}/chats/{chatId}/end")
    suspend fun endChat(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Path("chatId") chatId: String): Response<Unit>

    /**
     * Unlike the other bodies, map values may be null here, so a rating can be sent without
     * feedback.
     */
    @POST("{beaconId}/chats/{chatId}/rating")
    suspend fun rateChat(
        @Header("Authorization") auth: String,
        @Path("beaconId") beaconId: String,
        @Path("chatId") chatId: String,
        @Body body: Map<String, String?>
    ): Response<Unit>

    /** The realtime server's auth for this socket's subscription to the chat's private channel. */
    @FormUrlEncoded
    @POST("{beaconId}/chats/{chatId}/realtime-auth")
    fun realtimeAuth(
        @Header("Authorization") auth: String,
        @Path("beaconId") beaconId: String,
        @Path("chatId") chatId: String,
        @Field("socket_id") socketId: String,
        @Field("channel_name") channel: String
    ): retrofit2.Call<Map<String, String>>
}
