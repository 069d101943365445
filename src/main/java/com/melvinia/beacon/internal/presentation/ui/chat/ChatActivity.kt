package com.melvinia.beacon.internal.presentation.ui.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.room.InvalidationTracker
import app.chat.data.ChatEventRepository
import app.chat.data.ChatPreferences
import app.chat.data.ChatRepository
import app.chat.data.CustomerMapper
import app.chat.data.UserRepository
import app.chat.model.ChatTypes.ChatState
import app.chat.model.ChatTypes.FinishedReason
import app.typing.AgentTypingUseCase
import com.melvinia.beacon.internal.data.local.db.BeaconDatabase
import com.melvinia.beacon.internal.data.realtime.ChatEventSynchronizerService
import com.melvinia.beacon.internal.data.realtime.MessageCountChecker
import com.melvinia.beacon.internal.data.realtime.pusher.PusherService
import com.melvinia.beacon.internal.data.remote.BeaconApiClient
import com.melvinia.beacon.internal.data.remote.chat.AuthorType
import com.melvinia.beacon.internal.data.remote.chat.ChatApiClient
import com.melvinia.beacon.internal.data.remote.chat.ChatErrorHandler
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import com.melvinia.beacon.ui.BeaconActivity
import com.melvinia.beacon.ui.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import usecase.MessageCountCheckerUseCase
import usecase.RateChatUseCase

/**
 * The live chat: a chat is started with the SDK API when none is under way, the agent's messages and typing come
 * through the realtime connection (PusherService) into the local store, which this screen shows; the customer sends
 * messages, ends the chat and rates it.
 */
internal class ChatActivity : BeaconActivity() {
    private lateinit var parts: Parts
    private lateinit var header: TextView
    private lateinit var events: LinearLayout
    private lateinit var bottom: LinearLayout
    private var sentiment: RateChatUseCase.Sentiment? = null
    private val observer = object : InvalidationTracker.Observer("chat_events", "chats") {
        override fun onInvalidated(tables: Set<String>) = runOnUiThread { render() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parts = parts(this)
        val column = page(getString(R.string.hs_beacon_chat_title))
        header = column.text("", R.id.hs_beacon_chat_header, 18f)
        events = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        column.addView(events)
        bottom = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        column.addView(bottom)
        parts.db.invalidationTracker.addObserver(observer)
        parts.pusher.onChatEnded = { runOnUiThread { render() } }
        lifecycleScope.launch {
            val started = runCatching {
                withContext(Dispatchers.IO) {
                    if (parts.datastore.getChatState() == ChatState.IDLE) {
                        parts.db.clearAllTables()
                        parts.chats.storeChat(parts.api.startChat(BeaconApiClient.name))
                        parts.datastore.setChatState(ChatState.STARTED)
                    }
                }
            }
            if (started.isFailure) header.text = getString(R.string.hs_beacon_error)
            else if (parts.datastore.getChatState() == ChatState.STARTED) parts.synchronizer.start()
            render()
        }
    }

    override fun onDestroy() {
        parts.db.invalidationTracker.removeObserver(observer)
        parts.synchronizer.stop()
        super.onDestroy()
    }

    private fun render() {
        if (isDestroyed) return
        lifecycleScope.launch {
            val (list, agent) = withContext(Dispatchers.IO) { parts.events.getEvents() to parts.chats.getAgent() }
            events.removeAllViews()
            list.forEach { full ->
                val author = if (full.author?.type == AuthorType.customer) getString(R.string.hs_beacon_notification_you) else full.author?.displayName.orEmpty()
                if (full.event.type == ChatEventType.isTypingMessage) events.text(getString(R.string.hs_beacon_chat_agent_typing, author), size = 14f)
                else events.text("$author: ${full.event.body}")
            }
            val ended = parts.datastore.getChatState() == ChatState.ENDED
            header.text = when {
                ended -> getString(R.string.hs_beacon_chat_ended_title)
                agent != null -> agent.displayName
                else -> getString(R.string.hs_beacon_chat_waiting)
            }
            if (ended && bottom.tag != "rating") showRating()
            else if (!ended && parts.datastore.getChatState() == ChatState.STARTED && bottom.tag != "compose") showCompose()
        }
    }

    private fun showCompose() {
        bottom.tag = "compose"
        bottom.removeAllViews()
        val input = EditText(this).apply { id = R.id.hs_beacon_chat_input; hint = getString(R.string.hs_beacon_chat_hint) }
        bottom.addView(input)
        bottom.button(getString(R.string.hs_beacon_send), R.id.hs_beacon_chat_send) {
            val text = input.text.toString().trim()
            if (text.isEmpty()) return@button
            input.text = null
            lifecycleScope.launch {
                runCatching { withContext(Dispatchers.IO) { parts.events.saveEvent(parts.api.sendMessage(text), ChatEventStatus.RECEIVED) } }
                    .onFailure { input.setText(text); input.error = getString(R.string.hs_beacon_error) }
            }
        }
        bottom.button(getString(R.string.hs_beacon_chat_end), R.id.hs_beacon_chat_end) {
            lifecycleScope.launch {
                runCatching { withContext(Dispatchers.IO) { parts.api.endChat() } }.onSuccess {
                    parts.synchronizer.stop()
                    parts.datastore.setFinishedReason(FinishedReason.ENDED_BY_CUSTOMER)
                    parts.datastore.setChatState(ChatState.ENDED)
                    render()
                }
            }
        }
    }

    /** The ended chat's rating: a sentiment, optional feedback, then send; a later open starts a new chat. */
    private fun showRating() {
        bottom.tag = "rating"
        bottom.removeAllViews()
        bottom.text(getString(R.string.hs_beacon_chat_rate_question))
        val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        bottom.addView(row)
        mapOf(
            RateChatUseCase.Sentiment.POSITIVE to (R.string.hs_beacon_chat_rate_positive to R.id.hs_beacon_chat_rate_positive),
            RateChatUseCase.Sentiment.NEUTRAL to (R.string.hs_beacon_chat_rate_neutral to R.id.hs_beacon_chat_rate_neutral),
            RateChatUseCase.Sentiment.NEGATIVE to (R.string.hs_beacon_chat_rate_negative to R.id.hs_beacon_chat_rate_negative)
        ).forEach { (value, res) ->
            row.button(getString(res.first), res.second) {
                sentiment = value
                for (i in 0 until row.childCount) row.getChildAt(i).isSelected = row.getChildAt(i).id == res.second
            }
        }
        val feedback = EditText(this).apply { id = R.id.hs_beacon_chat_feedback; hint = getString(R.string.hs_beacon_chat_feedback_hint) }
        bottom.addView(feedback)
        bottom.button(getString(R.string.hs_beacon_send), R.id.hs_beacon_chat_rate_send) {
            val chosen = sentiment ?: return@button
            lifecycleScope.launch {
                runCatching { withContext(Dispatchers.IO) { RateChatUseCase(parts.api).rate(chosen, feedback.text.toString().trim().ifEmpty { null }) } }
                    .onSuccess {
                        parts.datastore.clear()
                        bottom.removeAllViews()
                        bottom.text(getString(R.string.hs_beacon_chat_rated))
                    }
                    .onFailure { bottom.text(getString(R.string.hs_beacon_error)) }
            }
        }
    }

    /** The chat's store, its API client, its realtime connection and the repositories over them, for one app and SDK start. */
    class Parts(val context: Context) {
        val service = BeaconApiClient.chat
        val db = BeaconDatabase.create(context)
        val datastore = ChatPreferences(context)
        private val mapper = CustomerMapper()
        private val users = UserRepository(db.userDao(), mapper)
        val api = ChatApiClient(datastore, service)
        val chats = ChatRepository(api, datastore, db.chatEnvelopeDao(), users, mapper)
        val events = ChatEventRepository(db.chatEventDao(), users)
        val pusher = PusherService(api, datastore, chats, events, AgentTypingUseCase(events, chats, mapper))
        val synchronizer = ChatEventSynchronizerService(MessageCountChecker(MessageCountCheckerUseCase(chats), ChatErrorHandler()), pusher)
    }

    companion object {
        private var parts: Parts? = null

        /** The chat's parts, built again when the app or the SDK's client is new. */
        @Synchronized
        fun parts(context: Context): Parts = parts?.takeIf { it.context === context.applicationContext && it.service === BeaconApiClient.chat }
            ?: Parts(context.applicationContext).also { parts = it }

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, ChatActivity::class.java)

        /** The chat, opened from its ended notification while it is still the active one. */
        fun buildIntent(context: Context, @Suppress("UNUSED_PARAMETER") fromNotification: Boolean): Intent = createIntent(context)
    }
}
