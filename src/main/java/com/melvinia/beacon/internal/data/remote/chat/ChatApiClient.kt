package com.melvinia.beacon.internal.data.remote.chat

import app.chat.data.ChatDatastore
import com.melvinia.beacon.internal.data.remote.BeaconApiClient

/** The chat's calls to the SDK API, as the customer BeaconApiClient names; events are read from the stored chat. */
class ChatApiClient internal constructor(
    private val datastore: ChatDatastore,
    private val service: ChatApiService = BeaconApiClient.chat
) {
    suspend fun getChat(chatId: String): ChatEnvelopeApi =
        service.chat(BeaconApiClient.authHeader(), BeaconApiClient.beaconId, chatId)

    suspend fun getChatEvent(eventId: String): ChatEventApi =
        service.event(BeaconApiClient.authHeader(), BeaconApiClient.beaconId, datastore.getChatId(), eventId)
}
