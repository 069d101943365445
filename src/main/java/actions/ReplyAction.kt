/*
 * Defines the reply form's actions as Action values. Each action carries only the data its step
 * needs, such as the conversation id, the typed text, an attachment's Uri or a file name.
 */
package actions

import android.net.Uri
import model.Attachment
import mvi.Action

/** What the conversation's reply form asks ComposeReplyReducer to do. */
sealed class ReplyAction : Action {
    data class InitForm(val conversationId: String) : ReplyAction()
    data class UpdateMessage(val message: String) : ReplyAction()
    data class SaveDraft(val conversationId: String, val draft: String) : ReplyAction()
    /**
     * Carries no data, so one shared instance serves every request.
     */
    object RequestSendState : ReplyAction()
    data class UploadAttachment(val uri: Uri) : ReplyAction()
    data class RemoveAttachment(val fileName: String) : ReplyAction()
    data class Send(val conversationId: String, val message: String, val attachments: List<Attachment>) : ReplyAction()
}
