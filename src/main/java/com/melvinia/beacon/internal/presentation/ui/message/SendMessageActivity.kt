/*
 * Contact form whose fields depend on the beacon's config, fetched when the screen opens. The send
 * button checks the message, blocks repeat taps with the sending flag and hands the trimmed values
 * to send. send creates the conversation, then replaces the form with a success or error page.
 */
package com.melvinia.beacon.internal.presentation.ui.message

import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.melvinia.beacon.internal.data.remote.BeaconApiClient
import com.melvinia.beacon.ui.BeaconActivity
import com.melvinia.beacon.ui.R
import kotlinx.coroutines.launch

/**
 * Beacon's contact form: the fields the beacon's config asks for and the message, sent as a new conversation.
 * An empty message shows the form's own error and sends nothing.
 */
internal class SendMessageActivity : BeaconActivity() {

    /**
     * True from a tap until the request finishes, so a second tap during the request sends
     * nothing.
     */
    private var sending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val column = page(getString(R.string.beacon_screen_contact_form))
        lifecycleScope.launch {
            // If the config fails to load, form is null: the name field is hidden and the subject
            // field shown, because only an explicit false hides the subject.
            val form = runCatching { BeaconApiClient.config().messaging.contactForm }.getOrNull()
            val name = if (form?.showName == true) column.field(R.id.hs_beacon_name, R.string.hs_beacon_name, BeaconApiClient.name) else null
            val subject = if (form?.showSubject != false) column.field(R.id.hs_beacon_subject, R.string.hs_beacon_subject, "") else null
            val message = column.field(R.id.hs_beacon_message, R.string.hs_beacon_message, "").apply {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                minLines = 4
            }
            column.button(getString(R.string.hs_beacon_send), R.id.hs_beacon_send) {
                val text = message.text.toString().trim()
                if (text.isEmpty()) {
                    message.error = getString(R.string.hs_beacon_message_required)
                    message.requestFocus()
                    return@button
                }
                // The empty check comes first, so an empty message shows its error even during a
                // send.
                if (sending) return@button
                sending = true
                send(name?.text?.toString()?.trim(), subject?.text?.toString()?.trim(), text)
            }
        }
    }

    private fun LinearLayout.field(id: Int, hint: Int, value: String): EditText =
        EditText(this@SendMessageActivity).apply {
            this.id = id
            this.hint = getString(hint)
            setText(value)
        }.also(::addView)

    private fun send(name: String?, subject: String?, text: String) {
        lifecycleScope.launch {
            // Blank name or subject is sent as null.
            val sent = runCatching { BeaconApiClient.createConversation(name?.ifEmpty { null }, subject?.ifEmpty { null }, text, emptyList()) }
            // Reset in every outcome; the new page replaces the form either way.
            sending = false
            val column = page(getString(R.string.beacon_screen_contact_form))
            if (sent.isSuccess) {
                column.text(getString(R.string.hs_beacon_message_sent), size = 20f)
                column.text(getString(R.string.hs_beacon_message_sent_text))
            } else {
                column.text(getString(R.string.hs_beacon_error))
            }
        }
    }
}
