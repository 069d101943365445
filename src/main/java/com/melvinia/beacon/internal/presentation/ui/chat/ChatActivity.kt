/*
 * Runs one live chat screen over a shared Parts bundle that the companion caches: the database,
 * preferences, API client, repositories, realtime service and synchronizer. onCreate builds the
 * page and registers two triggers that both call render(): a Room invalidation observer on the
 * chat_events and chats tables, and the pusher's onChatEnded callback. On IO it starts a chat only
 * while the stored state is IDLE, then starts the synchronizer once the state is STARTED. render
 * reloads events and agent, feeds header actions to headerStore, whose LiveData drives
 * renderHeader, and uses bottom.tag to switch between the compose and rating panels. onDestroy
 * removes the observer, callback and synchronizer.
 */
package com.melvinia.beacon.internal.presentation.ui.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.room.InvalidationTracker
import app.chat.data.ChatEventRepository
import app.chat.data.ChatPreferences
import app.chat.data.ChatRepository
import app.chat.data.CustomerMapper
import app.chat.data.NeighborMapper
import app.chat.data.UserRepository
import app.chat.model.ChatTypes.ChatState
import app.chat.model.ChatTypes.FinishedReason
import app.beacon.ui.ArticleFooterContent
import chat.ChatEventUi
import chat.ChatMediaUi
import chat.header.ChatHeaderAction
import chat.header.ChatHeaderReducer
import chat.mapEventsWithNeighbours
import chat.header.ChatHeaderState
import chat.rating.ChatRatingAction
import chat.rating.ChatRatingReducer
import chat.rating.ChatRatingState
import chat.rating.ChatRatingState.FeedbackSentiment
import com.melvinia.common.mvi.MviReducer
import chat.state.ChatHeaderStage
import app.typing.AgentTypingUseCase
import com.melvinia.beacon.internal.data.local.db.BeaconDatabase
import com.melvinia.beacon.internal.data.realtime.ChatEventSynchronizerService
import com.melvinia.beacon.internal.data.realtime.MessageCountChecker
import com.melvinia.beacon.internal.data.realtime.pusher.PusherService
import com.melvinia.beacon.internal.data.remote.BeaconApiClient
import com.melvinia.beacon.internal.data.remote.chat.ChatApiClient
import com.melvinia.beacon.internal.data.remote.chat.ChatErrorHandler
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.ui.BeaconActivity
import com.melvinia.beacon.ui.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.RatingPhase
import mvi.viewmodel.CoroutineConfig
import mvi.viewmodel.MviViewModel
import org.koin.java.KoinJavaComponent
import usecase.MessageCountCheckerUseCase
import usecase.RateChatUseCase

/**
 * The live chat: a chat is started with the SDK API when none is under way, the agent's messages and typing come
 * through the realtime connection (PusherService) into the local store, which this screen shows; the customer sends
 * messages, ends the chat and rates it.
 */
internal class ChatActivity : BeaconActivity() {
    /**
     * Assigned first in onCreate; ratingStore reads parts.api lazily, so neither store may be
     * touched before that.
     */
    private lateinit var parts: Parts
    private lateinit var header: TextView
    private lateinit var subtitle: TextView
    /** The header's state, kept by ChatHeaderReducer from the chat's agent and end. */
    private val headerStore by lazy { store("header") { ChatHeaderReducer(it, ArticleFooterContent(applicationContext)) } }
    /** The ended chat's rating, kept by ChatRatingReducer, which sends it through RateChatUseCase. */
    private val ratingStore by lazy { store("rating") { ChatRatingReducer(it, RateChatUseCase(parts.api)) } }

    /**
     * Each key gets its own MviViewModel in this activity's ViewModelStore, so "header" and
     * "rating" never share state and both outlive configuration changes. The factory, and so the
     * reducer, runs only when no model exists under that key yet. The cast is unchecked because
     * the factory returns an MviViewModel for whatever class is requested.
     */
    private fun store(key: String, reducer: (CoroutineConfig) -> MviReducer<*, *, *>) =
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                MviViewModel(reducer(KoinJavaComponent.get(CoroutineConfig::class.java))) as T
        })[key, MviViewModel::class.java]
    private lateinit var events: LinearLayout
    private lateinit var bottom: LinearLayout
    /**
     * Any write to either table re-renders; the work is posted to the UI thread because render
     * touches views and lifecycleScope.
     */
    private val observer = object : InvalidationTracker.Observer("chat_events", "chats") {
        override fun onInvalidated(tables: Set<String>) = runOnUiThread { render() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the stores and every other use of parts below.
        parts = parts(this)
        ChatActivityForegroundStatusMonitor().attach(this)
        val column = page(getString(R.string.hs_beacon_chat_title))
        header = column.text(getString(R.string.hs_beacon_chat_waiting), R.id.hs_beacon_chat_header, 18f)
        subtitle = column.text("", size = 14f)
        // Every header state goes through renderHeader; the cast assumes the header reducer's view
        // state is a ChatHeaderState.
        headerStore.state.observe(this) { renderHeader(it.viewState as ChatHeaderState) }
        events = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        column.addView(events)
        bottom = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        column.addView(bottom)
        // Registered before the start coroutine, so rows written by storeChat trigger a render as
        // well.
        parts.db.invalidationTracker.addObserver(observer)
        // A single property on the shared pusher, so it holds only one activity's callback at a
        // time; onDestroy sets it back to a no-op.
        parts.pusher.onChatEnded = { runOnUiThread { render() } }
        lifecycleScope.launch {
            val started = runCatching {
                withContext(Dispatchers.IO) {
                    // Only an IDLE chat starts a new one. clearAllTables removes the previous
                    // chat's rows first and has to run off the main thread, as Room requires.
                    // STARTED is stored only after startChat and storeChat both succeed, so a
                    // failure leaves IDLE and the next open tries again.
                    if (parts.datastore.getChatState() == ChatState.IDLE) {
                        parts.db.clearAllTables()
                        parts.chats.storeChat(parts.api.startChat(BeaconApiClient.name))
                        parts.datastore.setChatState(ChatState.STARTED)
                    }
                }
            }
            // On failure the header shows the error and nothing starts. A chat left STARTED by an
            // earlier open resumes syncing here, while an ENDED chat does not; render runs in
            // every case.
            if (started.isFailure) header.text = getString(R.string.hs_beacon_error)
            else if (parts.datastore.getChatState() == ChatState.STARTED) parts.synchronizer.start()
            render()
        }
    }

    override fun onDestroy() {
        // Undoes onCreate's registrations before the shared Parts outlives this activity.
        parts.db.invalidationTracker.removeObserver(observer)
        parts.pusher.onChatEnded = {}
        parts.synchronizer.stop()
        super.onDestroy()
    }

    private fun render() {
        // Posts queued through runOnUiThread can still arrive after onDestroy.
        if (isDestroyed) return
        lifecycleScope.launch {
            // Both reads share one IO hop: the events mapped with their neighbours through
            // parts.items, and the assigned agent, or null when there is none.
            val (list, agent) = withContext(Dispatchers.IO) { parts.events.getEvents().mapEventsWithNeighbours(parts.items) to parts.chats.getAgent() }
            // The list is rebuilt from scratch on every render.
            events.removeAllViews()
            list.forEach { item ->
                val author = if (item.author.isCustomer()) getString(R.string.hs_beacon_notification_you) else item.author.displayName.orEmpty()
                // Typing items get the typing string with the author; text events show as author,
                // colon and body, media as author, colon and file name. Other item types are
                // skipped.
                if (item.isTypingMessage()) events.text(getString(R.string.hs_beacon_chat_agent_typing, author), size = 14f)
                else if (item is ChatEventUi) events.text("$author: ${item.body}")
                else if (item is ChatMediaUi) events.text("$author: ${item.name}")
            }
            val ended = parts.datastore.getChatState() == ChatState.ENDED
            // ENDED outranks an assigned agent, so a finished chat always shows the ended header.
            when {
                ended -> headerStore.dispatch(ChatHeaderAction.ChatEnded(true))
                agent != null -> headerStore.dispatch(ChatHeaderAction.AgentAssigned(parts.items.author(agent)))
                else -> {
                    // A leave counts only after an assignment; an unchanged (empty) agent list changes nothing.
                    headerStore.dispatch(ChatHeaderAction.AgentLeft(emptyList()))
                    headerStore.dispatch(ChatHeaderAction.AgentsLoaded(emptyList()))
                }
            }
            // The tag records which panel is built, so the frequent renders on each database write
            // do not rebuild compose and wipe typed text. In any state other than ENDED or
            // STARTED, for example IDLE after a failed start, the bottom stays as it is.
            if (ended && bottom.tag != "rating") showRating()
            else if (!ended && parts.datastore.getChatState() == ChatState.STARTED && bottom.tag != "compose") showCompose()
        }
    }

    /** As the SDK's header shows a stage: the agents' title and subtitle, the assigned agent's name, or the ended title. */
    private fun renderHeader(state: ChatHeaderState) {
        when (state.stage) {
            // INITIAL leaves the header untouched, keeping the waiting or error text.
            ChatHeaderStage.INITIAL -> return
            ChatHeaderStage.AGENTS, ChatHeaderStage.AGENT_LEFT -> {
                header.text = state.title
                subtitle.text = state.subtitle
            }
            ChatHeaderStage.AGENT_ASSIGNED -> {
                header.text = state.assignedAgent?.displayName
                // An assigned agent shows the name alone, so the subtitle from an earlier stage is
                // cleared.
                subtitle.text = null
            }
            // Only the title changes; the subtitle keeps whatever the last stage set.
            ChatHeaderStage.ENDED -> header.text = state.title
        }
    }

    private fun showCompose() {
        // Marks the panel for render's check before building it.
        bottom.tag = "compose"
        bottom.removeAllViews()
        val input = EditText(this).apply { id = R.id.hs_beacon_chat_input; hint = getString(R.string.hs_beacon_chat_hint) }
        bottom.addView(input)
        bottom.button(getString(R.string.hs_beacon_send), R.id.hs_beacon_chat_send) {
            val text = input.text.toString().trim()
            if (text.isEmpty()) return@button
            // Cleared before the request and put back on failure, so a message is never lost.
            input.text = null
            lifecycleScope.launch {
                // The message appears only after the server returns it: saving it as RECEIVED
                // writes the table, and the observer renders it.
                runCatching { withContext(Dispatchers.IO) { parts.events.saveEvent(parts.api.sendMessage(text), ChatEventStatus.RECEIVED) } }
                    .onFailure { input.setText(text); input.error = getString(R.string.hs_beacon_error) }
            }
        }
        bottom.button(getString(R.string.hs_beacon_chat_end), R.id.hs_beacon_chat_end) {
            lifecycleScope.launch {
                // Only a successful end stops syncing and stores the reason and ENDED. ENDED is
                // set before render, so that render switches to the rating panel; a failed end
                // shows the error and leaves the state as it is.
                runCatching { withContext(Dispatchers.IO) { parts.api.endChat() } }.onSuccess {
                    parts.synchronizer.stop()
                    parts.datastore.setFinishedReason(FinishedReason.ENDED_BY_CUSTOMER)
                    parts.datastore.setChatState(ChatState.ENDED)
                    render()
                }.onFailure { header.text = getString(R.string.hs_beacon_error) }
            }
        }
    }

    /** The ended chat's rating: a sentiment, optional feedback, then send; a later open starts a new chat. */
    private fun showRating() {
        // Tagged first, so a render that runs during the build does not start a second rating
        // panel.
        bottom.tag = "rating"
        bottom.removeAllViews()
        bottom.text(getString(R.string.hs_beacon_chat_rate_question))
        val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        bottom.addView(row)
        // Sentiment to button, so the observer can mark the chosen one.
        val buttons = mapOf(
            FeedbackSentiment.POSITIVE to row.button(getString(R.string.hs_beacon_chat_rate_positive), R.id.hs_beacon_chat_rate_positive) { ratingStore.dispatch(ChatRatingAction.PositiveFeedback) },
            FeedbackSentiment.NEUTRAL to row.button(getString(R.string.hs_beacon_chat_rate_neutral), R.id.hs_beacon_chat_rate_neutral) { ratingStore.dispatch(ChatRatingAction.NeutralFeedback) },
            FeedbackSentiment.NEGATIVE to row.button(getString(R.string.hs_beacon_chat_rate_negative), R.id.hs_beacon_chat_rate_negative) { ratingStore.dispatch(ChatRatingAction.NegativeFeedback) }
        )
        val feedback = EditText(this).apply { id = R.id.hs_beacon_chat_feedback; hint = getString(R.string.hs_beacon_chat_feedback_hint) }
        bottom.addView(feedback)
        bottom.button(getString(R.string.hs_beacon_send), R.id.hs_beacon_chat_rate_send) {
            // Nothing is submitted until a sentiment is picked; the feedback text goes as typed
            // and may be empty.
            if ((ratingStore.state.value?.viewState as ChatRatingState).sentiment != null) ratingStore.dispatch(ChatRatingAction.SubmitFeedback(feedback.text.toString()))
        }
        // Each state highlights only the button matching its sentiment. On RATING_SENT the tag
        // becomes "rated" before anything else, so further emissions of that state do not clear
        // the preferences again or rebuild the thanks text.
        ratingStore.state.observe(this) { wrapped ->
            val state = wrapped.viewState as ChatRatingState
            buttons.forEach { (value, button) -> button.isSelected = value == state.sentiment }
            if (state.phase == RatingPhase.RATING_SENT && bottom.tag == "rating") {
                bottom.tag = "rated"
                parts.datastore.clear()
                bottom.removeAllViews()
                bottom.text(getString(R.string.hs_beacon_chat_rated))
            }
        }
    }

    /** The chat's store, its API client, its realtime connection and the repositories over them, for one app and SDK start. */
    class Parts(val context: Context) {
        /**
         * Captured once so parts() can tell by identity whether the SDK's client has been
         * replaced.
         */
        val service = BeaconApiClient.chat
        val db = BeaconDatabase.create(context)
        val datastore = ChatPreferences(context)
        private val mapper = CustomerMapper()
        private val users = UserRepository(db.userDao(), mapper)
        val api = ChatApiClient(datastore, service)
        val chats = ChatRepository(api, datastore, db.chatEnvelopeDao(), users, mapper)
        val events = ChatEventRepository(db.chatEventDao(), users)
        /** The stored events as the chat's items. */
        val items = NeighborMapper()
        /**
         * The realtime service writes through the same api, preferences and repositories that
         * render reads.
         */
        val pusher = PusherService(api, datastore, chats, events, AgentTypingUseCase(events, chats, mapper))
        val synchronizer = ChatEventSynchronizerService(MessageCountChecker(MessageCountCheckerUseCase(chats), ChatErrorHandler()), pusher)
    }

    companion object {
        /**
         * One process-wide cache, replaced whole, never patched.
         */
        private var parts: Parts? = null

        /** The chat's parts, built again when the app or the SDK's client is new. */
        @Synchronized
        fun parts(context: Context): Parts = parts?.takeIf { it.context === context.applicationContext && it.service === BeaconApiClient.chat }
            ?: Parts(context.applicationContext).also { parts = it }

        /**
         * Exposed as a static method for Java callers.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, ChatActivity::class.java)

        /** The chat, opened from its ended notification while it is still the active one. */
        fun buildIntent(context: Context, @Suppress("UNUSED_PARAMETER") fromNotification: Boolean): Intent = createIntent(context)
    }
}
