package app.keys

import app.result3.Result
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.thread.AttachmentFile
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.id.IdLong
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * Thread attachments: uploads and downloads run in AttachmentsJobIntentService and are observed
 * here; downloaded files are kept in the on-device attachment cache.
 */
interface AttachmentRepository {

    /**
     * Uploads the file at filePath (a content: or file: uri) to the thread. Emits the file first
     * without a thread attachment id, then with the id the server gave it; an upload error is
     * thrown from the flow.
     */
    suspend fun uploadAttachment(
        conversationId: IdLong<Conversation>,
        threadId: IdLong<ConversationThread>,
        filePath: String
    ): Flow<AttachmentFile>

    /**
     * Starts the download and follows it: Loading, then Success(file uri) or a Failure.
     */
    fun observeDownload(
        conversationId: IdLong<Conversation>,
        attachmentId: IdLong<ThreadAttachment>,
        filename: String
    ): Flow<Result<String>>

    /**
     * Deletes the attachment on the server and drops any cached copy.
     */
    suspend fun delete(conversationId: IdLong<Conversation>, attachmentId: IdLong<ThreadAttachment>)

    /**
     * Does the download itself (called from the job service).
     */
    fun downloader(): Downloader

    fun interface Downloader {
        /**
         * The attachment as a local file named after key.filename: the cached copy when there is
         * one, otherwise downloaded into the cache first. Failures are MelviNiaException.
         */
        suspend fun download(key: AttachmentKey): File
    }
}
