/*
 * Holds one conversation's reply form and answers each ReplyAction by posting the updated form,
 * another view state or a one-off event. InitForm must come first: it loads the contact form
 * config and saved draft into the lateinit form, which later handlers read and replace by copy.
 * Attachments are keyed by file name. Uploads and sends run in GlobalScope with a
 * ReplyExceptionHandler, and the sending flag blocks a second send or a draft save while one is in
 * flight.
 */
package com.melvinia.beacon.internal.presentation.ui.reply

import actions.ReplyAction
import android.net.Uri
import com.melvinia.beacon.internal.core.model.ContactFormConfigApi
import com.melvinia.beacon.internal.domain.model.AttachmentUploadException
import com.melvinia.beacon.internal.presentation.mvi.legacy.BaseBeaconViewStateReducer
import com.melvinia.beacon.internal.presentation.mvi.legacy.ViewState
import drafts.DraftsProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import model.Attachment
import mvi.Action
import replies.SendReplyUseCase
import storage.ContactFormDatastore
import upload.AttachmentHelper

class ComposeReplyReducer(
  private val sendReplyUseCase: SendReplyUseCase,
  private val datastore: ContactFormDatastore,
  private val draftsProvider: DraftsProvider,
  private val attachmentHelper: AttachmentHelper,
  private val uiContext: CoroutineContext = Dispatchers.Main,
  private val ioContext: CoroutineContext = Dispatchers.IO
) : BaseBeaconViewStateReducer() {
  private val exceptionHandler = ReplyExceptionHandler(this)
  private val scope = GlobalScope + exceptionHandler

  // True while a reply is being sent
  private var sending: Boolean = false

  private val emptyValue = ""
  /**
   * Set once by initForm, then only replaced by copies and never reset.
   */
  private lateinit var form: ReplyViewState.Form
  /**
   * Loaded draft text, used only to build the first form.
   */
  private lateinit var originalDraft: String

  private fun updateMessage(message: String) {
    // Before InitForm, a message update posts NoForm instead.
    if (this::form.isInitialized) {
      // Typing clears the loaded draft text; hasDraft is recomputed from the new message and
      // current attachments.
      form = form.copy(
        message = message,
        hasDraft = hasContent(message, form.attachments.values.toList()),
        draft = emptyValue
      )
      postViewState(form)
    } else {
      postViewState(ViewState.NoForm)
    }
  }

  private fun emitSendState() {
    val event = if (hasMaxAttachments()) {
      ReplyEvent.AttachmentLimitReached
    } else {
      ReplyEvent.AttachmentAvailable
    }
    emitEvent(event)
  }

  private fun hasMaxAttachments(): Boolean {
    // For example, two attachments answer AttachmentAvailable and three answer
    // AttachmentLimitReached.
    return form.attachments.size == 3
  }

  private fun uploadAttachment(uri: Uri) {
    // The upload runs on ioContext; putAttachment and its postViewState run on uiContext. Only
    // AttachmentUploadException becomes an event; anything else reaches the exception handler.
    scope.launch(ioContext) {
      try {
        val attachment = attachmentHelper.upload(uri)
        withContext(uiContext) { putAttachment(attachment) }
      } catch (error: AttachmentUploadException) {
        emitEvent(ReplyEvent.UploadFailed(error))
      }
    }
  }

  private fun removeAttachment(key: String) {
    // Works on a copy, so the previous form's map is left unchanged; removing an absent key still
    // reposts the form.
    val newMap = form.attachments
      .toMutableMap()
      .apply { remove(key) }

    form = form.copy(
      attachments = newMap,
      hasDraft = hasContent(form.message, newMap.values.toList())
    )

    postViewState(form)
  }

  private fun saveDraft(conversationId: String, draft: String) {
    // During a send, the draft is not saved and Sending is posted again.
    if (sending) {
      postViewState(ReplyViewState.Sending)
    } else {
      persistDraft(conversationId, draft)
    }
  }

  private fun sendReply(conversationId: String, message: String, attachments: List<Attachment>) {
    // A whitespace-only message with no attachments, such as "  " and an empty list, yields
    // NoContent.
    if (!hasContent(message, attachments)) {
      emitEvent(ReplyEvent.NoContent)
    } else if (!sending) {
      // The flag is set before launching, so a Send arriving before the coroutine starts is
      // already ignored.
      setSending(true)
      scope.launch(uiContext) {
        postViewState(ReplyViewState.Sending)
        withContext(ioContext) {
          val result = sendReplyUseCase.send(conversationId, message, attachments)
          setSending(false)
          // The use case result is posted directly as the next view state.
          postViewState(result)
        }
      }
    }
  }

  private fun putAttachment(attachment: Attachment) {
    // A file with the same name replaces the existing entry, so the attachment count does not
    // grow.
    val newMap = form
      .attachments
      .toMutableMap()
      .apply { this[attachment.fileName] = attachment }

    form = form.copy(
      attachments = newMap,
      hasDraft = hasContent(form.message, newMap.values.toList())
    )

    postViewState(form)
  }

  private fun hasContent(message: String, attachments: List<Attachment>): Boolean {
    return attachments.isNotEmpty() || message.isNotBlank()
  }

  private fun initForm(conversationId: String) {
    // A repeated InitForm reposts the current form with its message and attachments and does not
    // reload the draft.
    if (this::form.isInitialized) {
      postViewState(form)
    } else {
      val contactFormConfig: ContactFormConfigApi = datastore.contactFormConfig()
      originalDraft = draftsProvider.load(conversationId)

      form = ReplyViewState.Form(
        contactFormConfig,
        emptyValue,
        emptyMap(),
        originalDraft.isNotEmpty(),
        originalDraft
      )

      postViewState(form)
    }
  }

  private fun persistDraft(conversationId: String, draftText: String) {
    draftsProvider.save(conversationId, draftText)
    // The event reports whether the saved text is non-blank; saving "" reports false.
    emitEvent(ReplyEvent.DraftChanged(draftText.isNotBlank()))
  }

  override fun handleAction(
    action: Action,
    previousState: ViewState
  ) {
    when (action) {
      is ReplyAction.InitForm -> initForm(action.conversationId)
      is ReplyAction.UpdateMessage -> updateMessage(action.message)
      is ReplyAction.SaveDraft -> saveDraft(action.conversationId, action.draft)
      is ReplyAction.RequestSendState -> emitSendState()
      is ReplyAction.UploadAttachment -> uploadAttachment(action.uri)
      is ReplyAction.RemoveAttachment -> removeAttachment(action.fileName)
      is ReplyAction.Send -> sendReply(action.conversationId, action.message, action.attachments)
      else -> {
        // Any other action gets the Unhandled state.
        postViewState(ViewState.Unhandled)
      }
    }
  }

  fun setSending(value: Boolean) {
    sending = value
  }
}
