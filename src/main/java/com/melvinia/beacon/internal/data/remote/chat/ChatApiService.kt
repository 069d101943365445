package com.melvinia.beacon.internal.data.remote.chat

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/** The SDK API's chat routes, relative to its base. */
internal interface ChatApiService {
    @GET("{beaconId}/chats/{chatId}")
    suspend fun chat(
        @Header("Authorization") auth: String,
        @Path("beaconId") beaconId: String,
        @Path("chatId") chatId: String
    ): ChatEnvelopeApi

    @GET("{beaconId}/chats/{chatId}/events/{eventId}")
    suspend fun event(
        @Header("Authorization") auth: String,
        @Path("beaconId") beaconId: String,
        @Path("chatId") chatId: String,
        @Path("eventId") eventId: String
    ): ChatEventApi
}
