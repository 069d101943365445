package com.melvinia.beacon.internal.presentation.ui.reply

import com.melvinia.beacon.internal.core.model.ContactFormConfigApi
import com.melvinia.beacon.internal.presentation.mvi.legacy.ViewState
import model.Attachment

/** The reply form's states. */
sealed class ReplyViewState : ViewState {
    /** [attachments] by file name; [draft] is the saved draft the form opened with, until the user types. */
    data class Form(
        val contactFormConfig: ContactFormConfigApi,
        val message: String,
        val attachments: Map<String, Attachment>,
        val hasDraft: Boolean,
        val draft: String
    ) : ReplyViewState()

    object Sending : ReplyViewState()
    object Sent : ReplyViewState()
}
