package com.melvinia.beacon.internal.presentation.ui.conversation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.beacon.ui.AttachmentStorage
import com.melvinia.beacon.internal.data.remote.BeaconApiClient
import com.melvinia.beacon.internal.domain.model.ConversationApi
import com.melvinia.beacon.internal.presentation.filepicker.BeaconFilePickerActivity
import com.melvinia.beacon.internal.presentation.filepicker.FilePickerResult
import com.melvinia.beacon.ui.BeaconActivity
import com.melvinia.beacon.ui.R
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * One of the customer's previous conversations: its threads with their attachments (downloaded and opened through
 * the attachments FileProvider), and a reply with attachments. A reply left unsent is kept as a draft.
 */
internal class ConversationActivity : BeaconActivity() {
    private val conversationId: String
        get() = intent.getStringArrayListExtra(EXTRA_ARGUMENTS)!!.first()
    private val picked = ArrayList<Uri>()
    private var reply: EditText? = null
    private val drafts
        get() = getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        load()
    }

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
            column.text(thread.author ?: "", size = 14f)
            column.text(thread.text)
            for (file in thread.attachments) {
                column.text(getString(R.string.hs_beacon_attachment_prefix, file.filename)).setOnClickListener { open(file) }
            }
        }
        reply = EditText(this).apply {
            id = R.id.hs_beacon_reply
            hint = getString(R.string.hs_beacon_reply_hint)
            setText(drafts.getString(DRAFT + conversationId, ""))
        }
        column.addView(reply)
        val files = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        column.addView(files)
        picked.forEach { files.text(it.lastPathSegment ?: it.toString()) }
        column.button(getString(R.string.hs_beacon_attach), R.id.hs_beacon_attach) {
            val requestId = UUID.randomUUID().toString()
            FilePickerResult.listen(requestId) { uris ->
                uris?.forEach { uri ->
                    picked += uri
                    runOnUiThread { files.text(uri.lastPathSegment ?: uri.toString()) }
                }
            }
            BeaconFilePickerActivity.launch(this, requestId, false)
        }
        column.button(getString(R.string.hs_beacon_send), R.id.hs_beacon_reply_send) { send() }
    }

    private fun send() {
        val text = reply?.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            reply?.error = getString(R.string.hs_beacon_message_required)
            return
        }
        lifecycleScope.launch {
            val sent = runCatching {
                val ids = picked.map { BeaconApiClient.uploadAttachment(this@ConversationActivity, it) }
                BeaconApiClient.sendReply(conversationId, text, ids)
            }
            if (sent.isSuccess) {
                picked.clear()
                reply?.setText("")
                drafts.edit().remove(DRAFT + conversationId).apply()
                load()
            } else {
                reply?.error = getString(R.string.hs_beacon_error)
            }
        }
    }

    /** Downloads the attachment into files/beacon/ and opens it with whatever app views its type. */
    private fun open(file: ConversationApi.ThreadAttachmentApi) {
        lifecycleScope.launch {
            val local = runCatching { BeaconApiClient.downloadAttachment(this@ConversationActivity, file.url, file.filename) }.getOrNull() ?: return@launch
            startActivity(AttachmentStorage.createOpenFileIntent(this@ConversationActivity, local))
        }
    }

    override fun onPause() {
        super.onPause()
        // A reply left unsent stays as this conversation's draft.
        reply?.let { drafts.edit().putString(DRAFT + conversationId, it.text.toString()).apply() }
    }

    private companion object {
        const val PREFS = "com.melvinia.beacon.drafts"
        const val DRAFT = "com.melvinia.beacon.REPLY_DRAFT."
    }
}
