/*
 * Wraps ChatApiService so each call gets the Authorization header and beacon id from
 * BeaconApiClient. Every call except getChat and startChat reads the chat id from the datastore,
 * so a chat must be stored there before those calls.
 */
package com.melvinia.beacon.internal.data.remote.chat

import app.chat.data.ChatDatastore
import com.melvinia.beacon.internal.data.remote.BeaconApiClient
import retrofit2.HttpException

/** The chat's calls to the SDK API, as the customer BeaconApiClient names; events are read from the stored chat. */
class ChatApiClient internal constructor(
    private val datastore: ChatDatastore,
    private val service: ChatApiService = BeaconApiClient.chat
) {
    /**
     * This is the only call that takes the chat id as an argument instead of reading it from the
     * datastore.
     */
    suspend fun getChat(chatId: String): ChatEnvelopeApi =
        service.chat(BeaconApiClient.authHeader(), BeaconApiClient.beaconId, chatId)

    suspend fun getChatEvent(eventId: String): ChatEventApi =
        service.event(BeaconApiClient.authHeader(), BeaconApiClient.beaconId, datastore.getChatId(), eventId)

    suspend fun startChat(name: String): ChatEnvelopeApi =
        service.startChat(BeaconApiClient.authHeader(), BeaconApiClient.beaconId, mapOf("name" to name))

    /**
     * Sent as an event of type "message" with the text as its content.
     */
    suspend fun sendMessage(text: String): ChatEventApi =
        service.sendEvent(BeaconApiClient.authHeader(), BeaconApiClient.beaconId, datastore.getChatId(), mapOf("type" to "message", "content" to text))

    /**
     * orThrow makes a non-2xx status fail like the calls that return a model.
     */
    suspend fun endChat() = service.endChat(BeaconApiClient.authHeader(), BeaconApiClient.beaconId, datastore.getChatId()).orThrow()

    suspend fun rateChat(rating: String, feedback: String?) =
        service.rateChat(BeaconApiClient.authHeader(), BeaconApiClient.beaconId, datastore.getChatId(), mapOf("rating" to rating, "feedback" to feedback)).orThrow()

    /** Signs this socket's subscription to the chat's channel; called by the realtime client off the main thread. */
    fun realtimeAuth(channel: String, socketId: String): String =
        service.realtimeAuth(BeaconApiClient.authHeader(), BeaconApiClient.beaconId, datastore.getChatId(), socketId, channel)
            .execute().let { it.body()?.get("auth") ?: throw HttpException(it) }

    /**
     * Response<Unit> does not throw on a 4xx or 5xx by itself, so this check turns those statuses
     * into HttpException.
     */
    private fun retrofit2.Response<Unit>.orThrow() {
        if (!isSuccessful) throw HttpException(this)
    }
}
