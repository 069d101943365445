/*
 * Shows one previous conversation and a reply form that ComposeReplyReducer drives. load fetches
 * the conversation, and show rebuilds the page with the threads, attachment links, reply field and
 * buttons. Every user action goes through act() together with the reducer's current state. The
 * reducer answers on two channels: view-state LiveData goes to render, and one-off events go to
 * the eventDispatcher observer. The latest Form is cached so that Send and the cleanup after Sent
 * know the uploaded attachments, and onPause stores any unsent text as a draft.
 */
package com.melvinia.beacon.internal.presentation.ui.conversation

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import actions.ReplyAction
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import app.beacon.ui.AttachmentStorage
import com.melvinia.beacon.internal.data.remote.BeaconApiClient
import com.melvinia.beacon.internal.domain.model.ConversationApi
import com.melvinia.beacon.internal.presentation.filepicker.BeaconFilePickerActivity
import com.melvinia.beacon.internal.presentation.filepicker.FilePickerResult
import com.melvinia.beacon.internal.presentation.mvi.legacy.ViewState
import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyReducer
import com.melvinia.beacon.internal.presentation.ui.reply.ReplyEvent
import com.melvinia.beacon.internal.presentation.ui.reply.ReplyViewState
import com.melvinia.beacon.ui.BeaconActivity
import com.melvinia.beacon.ui.R
import drafts.DraftsProvider
import java.util.UUID
import kotlinx.coroutines.launch
import replies.SendReplyUseCase
import upload.AttachmentHelper

/**
 * One of the customer's previous conversations: its threads with their attachments (downloaded and opened through
 * the attachments FileProvider), and a reply with attachments. A reply left unsent is kept as a draft.
 */
internal class ConversationActivity : BeaconActivity() {
    /**
     * Read from the intent on every access; it throws if the list extra is missing or empty.
     * HomeActivity passes a one-element list holding the id.
     */
    private val conversationId: String
        get() = intent.getStringArrayListExtra(EXTRA_ARGUMENTS)!!.first()
    /**
     * Both stay null until show builds the page, so renders that arrive earlier change no views.
     */
    private var reply: EditText? = null
    private var files: LinearLayout? = null
    /** The reply form: its message, uploaded attachments and draft. */
    private val reducer by lazy {
        // Lazy because it needs this activity as a context.
        ComposeReplyReducer(SendReplyUseCase(), BeaconApiClient.datastore, DraftsProvider(this), AttachmentHelper(this))
    }
    /**
     * Needed because Sent carries no attachments of its own.
     */
    private var form: ReplyViewState.Form? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reducer.getViewStateLiveData().observe(this) { render(it) }
        reducer.eventDispatcher.observe { event ->
            when (event) {
                ReplyEvent.NoContent -> reply?.error = getString(R.string.hs_beacon_message_required)
                // The attach button does not open the picker itself: it sends RequestSendState,
                // and the picker opens only on AttachmentAvailable.
                ReplyEvent.AttachmentAvailable -> pick()
                // DraftChanged and any other event change nothing here.
                ReplyEvent.AttachmentLimitReached, is ReplyEvent.UploadFailed -> reply?.error = getString(R.string.hs_beacon_error)
                else -> {}
            }
        }
        load()
    }

    private fun act(action: ReplyAction) = reducer.handleAction(action, reducer.currentViewState)

    private fun render(state: ViewState) {
        when (state) {
            is ReplyViewState.Form -> {
                form = state
                // The draft fills the field only while the field is empty, so it never overwrites
                // typed text; setText also reports the text back through UpdateMessage.
                if (state.draft.isNotEmpty() && reply?.text.isNullOrEmpty()) reply?.setText(state.draft)
                files?.removeAllViews()
                // The map is keyed by file name, so the names are listed.
                state.attachments.keys.forEach { files?.text(it) }
            }
            ReplyViewState.Sent -> {
                // After a send, each uploaded attachment is removed, the text and the stored draft
                // are cleared, and the page reloads to show the new thread. Sending falls through
                // with no change.
                form?.attachments?.keys?.forEach { act(ReplyAction.RemoveAttachment(it)) }
                reply?.setText("")
                act(ReplyAction.SaveDraft(conversationId, ""))
                load()
            }
            is ViewState.Error -> reply?.error = getString(R.string.hs_beacon_error)
        }
    }

    /**
     * On failure an error page replaces the screen, and show never runs.
     */
    private fun load() {
        lifecycleScope.launch {
            val conversation = runCatching {
                BeaconApiClient.ui.conversation(BeaconApiClient.authHeader(), BeaconApiClient.beaconId, conversationId)
            }.getOrElse {
                page(getString(R.string.hs_beacon_previous_messages)).text(getString(R.string.hs_beacon_error))
                return@launch
            }
            show(conversation)
        }
    }

    private fun show(conversation: ConversationApi) {
        val column = page(conversation.subject)
        column.text(conversation.subject, size = 20f)
        for (thread in conversation.threads) {
            // A thread without an author gets an empty line.
            column.text(thread.author ?: "", size = 14f)
            column.text(thread.text)
            for (file in thread.attachments) {
                column.text(getString(R.string.hs_beacon_attachment_prefix, file.filename)).setOnClickListener { open(file) }
            }
        }
        reply = EditText(this).apply {
            id = R.id.hs_beacon_reply
            hint = getString(R.string.hs_beacon_reply_hint)
            // Every edit updates the reducer's message.
            doAfterTextChanged { act(ReplyAction.UpdateMessage(it?.toString().orEmpty())) }
        }
        column.addView(reply)
        files = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        column.addView(files)
        // Sent only after the reply field exists, so the draft in the first Form has a field to
        // fill.
        act(ReplyAction.InitForm(conversationId))
        column.button(getString(R.string.hs_beacon_attach), R.id.hs_beacon_attach) { act(ReplyAction.RequestSendState) }
        column.button(getString(R.string.hs_beacon_send), R.id.hs_beacon_reply_send) {
            val text = reply?.text?.toString()?.trim().orEmpty()
            // Sends the trimmed text with the attachments from the last Form; the reducer decides
            // about empty content and answers with NoContent.
            act(ReplyAction.Send(conversationId, text, form?.attachments?.values?.toList().orEmpty()))
        }
    }

    /** The platform's document picker; each picked document is uploaded for the reply. */
    private fun pick() {
        // A fresh id ties the picker's result to this listener only.
        val requestId = UUID.randomUUID().toString()
        FilePickerResult.listen(requestId) { uris ->
            uris?.forEach { uri -> runOnUiThread { act(ReplyAction.UploadAttachment(uri)) } }
        }
        BeaconFilePickerActivity.launch(this, requestId, false)
    }

    /** Downloads the attachment into files/beacon/ and opens it with whatever app views its type. */
    private fun open(file: ConversationApi.ThreadAttachmentApi) {
        lifecycleScope.launch {
            // A failed download does nothing, with no error shown.
            val local = runCatching { BeaconApiClient.downloadAttachment(this@ConversationActivity, file.url, file.filename) }.getOrNull() ?: return@launch
            startActivity(AttachmentStorage.createOpenFileIntent(this@ConversationActivity, local))
        }
    }

    override fun onPause() {
        super.onPause()
        // A reply left unsent stays as this conversation's draft.
        reply?.let { act(ReplyAction.SaveDraft(conversationId, it.text.toString())) }
    }
}
