/*
 * Sends a reply to a conversation and maps the outcome to a view state.
 */
package replies

import com.melvinia.beacon.internal.data.remote.BeaconApiClient
import com.melvinia.beacon.internal.presentation.mvi.legacy.ViewState
import com.melvinia.beacon.internal.presentation.ui.reply.ReplyViewState
import model.Attachment

/** Sends a reply with its uploaded attachments to the conversation. */
class SendReplyUseCase {
    /**
     * Only the attachment ids are sent. Success gives ReplyViewState.Sent, and any thrown
     * exception is returned as ViewState.Error instead of being thrown.
     */
    suspend fun send(conversationId: String, message: String, attachments: List<Attachment>): ViewState =
        runCatching { BeaconApiClient.sendReply(conversationId, message, attachments.map { it.id }) }
            .fold({ ReplyViewState.Sent }, { ViewState.Error(it) })
}
