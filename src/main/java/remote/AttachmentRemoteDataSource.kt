package remote

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.thread.AttachmentFile
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.id.IdLong
import java.io.InputStream

/**
 * Thread attachments through the API. Failures arrive as MelviNiaException.
 */
interface AttachmentRemoteDataSource {

    /**
     * Uploads the file to the thread; returns the id the server gave the attachment.
     */
    suspend fun uploadAttachment(
        conversationId: IdLong<Conversation>,
        threadId: IdLong<ConversationThread>,
        attachmentFile: AttachmentFile
    ): IdLong<ThreadAttachment>

    /**
     * The attachment's bytes; the caller closes the stream.
     */
    suspend fun downloadAttachment(
        conversationId: IdLong<Conversation>,
        attachmentId: IdLong<ThreadAttachment>
    ): InputStream

    suspend fun deleteAttachment(
        conversationId: IdLong<Conversation>,
        attachmentId: IdLong<ThreadAttachment>
    )
}
