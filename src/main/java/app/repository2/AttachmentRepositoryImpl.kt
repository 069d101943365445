/*
 * Implements the attachment remote data source by calling the attachments service. Each method
 * unwraps the typed ids to raw values and calls one service endpoint. Any exception is converted
 * through ExceptionMapper, so callers only see MelviNiaException.
 */
package app.repository2

import app.api3.AttachmentService
import app.mapper2.ExceptionMapper
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.thread.AttachmentFile
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.id.IdLong
import java.io.InputStream
import remote.AttachmentRemoteDataSource

/**
 * AttachmentRemoteDataSource over the attachments service. Ids are unwrapped inside the try, so an
 * uninitialised id is mapped like a service error.
 */
class AttachmentRepositoryImpl(
    private val attachmentService: AttachmentService
) : AttachmentRemoteDataSource {

    /**
     * Returns the new attachment's id, wrapped as IdLong<ThreadAttachment>, from the service
     * response.
     */
    override suspend fun uploadAttachment(
        conversationId: IdLong<Conversation>,
        threadId: IdLong<ConversationThread>,
        attachmentFile: AttachmentFile
    ): IdLong<ThreadAttachment> {
        try {
            // The service takes the mime type, then the file name the part is sent under.
            val response = attachmentService.uploadAttachment(
                conversationId.requireValue(),
                threadId.requireValue(),
                attachmentFile.file,
                attachmentFile.documentType,
                attachmentFile.documentFileName
            )
            // The raw id from the response is wrapped as is, with no check on its value.
            return IdLong(response.attachmentId)
        } catch (e: Exception) {
            // The mapped exception replaces the original, so callers handle a single exception
            // type for every failure.
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    override suspend fun downloadAttachment(
        conversationId: IdLong<Conversation>,
        attachmentId: IdLong<ThreadAttachment>
    ): InputStream {
        try {
            // The stream from the service is returned as it is, without being read or buffered
            // here.
            return attachmentService.downloadAttachment(conversationId.requireValue(), attachmentId.requireValue())
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    override suspend fun deleteAttachment(
        conversationId: IdLong<Conversation>,
        attachmentId: IdLong<ThreadAttachment>
    ) {
        try {
            // Nothing is returned; if no exception is thrown, the delete has gone through.
            attachmentService.deleteAttachment(conversationId.requireValue(), attachmentId.requireValue())
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }
}
