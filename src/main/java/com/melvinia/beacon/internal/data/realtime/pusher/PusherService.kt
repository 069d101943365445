package com.melvinia.beacon.internal.data.realtime.pusher

import app.chat.data.ChatDatastore
import app.chat.data.ChatEventRepository
import app.chat.data.ChatRepository
import app.chat.model.ChatTypes
import app.typing.AgentTypingUseCase
import com.google.gson.JsonParser
import com.melvinia.beacon.internal.data.remote.chat.ChatApiClient
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.pusher.client.Authorizer
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.connection.ConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The live chat's realtime connection: the chat's private channel "private-chat-<chatId>", authorised through the
 * SDK API. An agent's message ("chat-event") is fetched and stored (the agent assigned on the first one), typing
 * ("agent-typing") shows through AgentTypingUseCase, and "chat-ended" marks the chat ended by the agent.
 * The setting "melvinia.realtime.url" (ws://127.0.0.1:<port>) points it at a local server.
 */
internal class PusherService(
    private val apiClient: ChatApiClient,
    private val datastore: ChatDatastore,
    private val chatRepository: ChatRepository,
    private val eventRepository: ChatEventRepository,
    private val agentTypingUseCase: AgentTypingUseCase
) : Authorizer {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var pusher: Pusher? = null

    override fun authorize(channelName: String, socketId: String): String =
        """{"auth":"${apiClient.realtimeAuth(channelName, socketId)}"}"""

    fun connect() {
        if (pusher != null) return
        val options = PusherOptions().setUseTLS(true).setAuthorizer(this)
        System.getProperty("melvinia.realtime.url")?.takeIf { it.isNotBlank() }?.let {
            val local = java.net.URI(it)
            options.setHost(local.host).setWsPort(local.port).setUseTLS(false)
        }
        val client = Pusher(PUSHER_KEY, options).also { pusher = it }
        client.connect()
        client.subscribePrivate("private-chat-${datastore.getChatId()}", listener, "chat-event", "agent-typing", "chat-ended")
    }

    /** A dropped connection is opened again. */
    fun refreshConnectionIfNeeded() {
        pusher?.takeIf { it.connection.state == ConnectionState.DISCONNECTED }?.connect()
    }

    fun disconnect() {
        pusher?.disconnect()
        pusher = null
    }

    private val listener = object : PrivateChannelEventListener {
        override fun onEvent(event: PusherEvent) {
            scope.launch {
                runCatching { handle(event.eventName, event.data) }.onFailure { Timber.e(it, "Chat event ${event.eventName} failed") }
            }
        }

        override fun onSubscriptionSucceeded(channelName: String) = Unit

        override fun onAuthenticationFailure(message: String, e: Exception?) {
            Timber.e(e, "Chat channel refused: $message")
        }
    }

    private suspend fun handle(name: String, data: String) {
        if (name == "chat-ended") {
            agentTypingUseCase.handleTyping(false)
            datastore.setFinishedReason(ChatTypes.FinishedReason.ENDED_BY_AGENT)
            datastore.setChatState(ChatTypes.ChatState.ENDED)
            onChatEnded()
            return
        }
        val event = apiClient.getChatEvent(JsonParser.parseString(data).asJsonObject["id"].asString)
        if (event.isAuthorAnAgent() && chatRepository.getAgent() == null) chatRepository.assignAgent(event.user)
        if (name == "agent-typing") {
            agentTypingUseCase.handleTyping(true)
        } else if (!eventRepository.hasEvent(event.id)) {
            agentTypingUseCase.handleTyping(false)
            eventRepository.saveEvent(event, ChatEventStatus.RECEIVED)
        }
    }

    /** Told when the agent ends the chat; the screen sets it. */
    @Volatile var onChatEnded: () -> Unit = {}

    private companion object {
        const val PUSHER_KEY = "YOUR_PUSHER_APP_KEY"
    }
}
