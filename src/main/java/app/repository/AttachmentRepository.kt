/*
 * Gives conversation attachments a repository surface over a local cache, a remote source and a
 * background job service. Direct downloads read the cache first and fill it from the remote stream
 * on a miss. Deletes remove the server copy before the cached one. Observed downloads and uploads
 * are job-service flows narrowed to a single attachment and mapped to results or attachment files,
 * with upload cleaning up its cached file once an id is assigned or on failure.
 */
package app.repository

import app.keys.AttachmentKey
import app.mapper2.ExceptionMapper
import app.result3.Result
import app.service.AttachmentLoader
import com.melvinia.datasource.job.AttachmentsJobService
import com.melvinia.datasource.job.model.AttachmentDownloadResultBundle
import com.melvinia.datasource.job.model.AttachmentUploadRequestBundle
import com.melvinia.datasource.job.model.AttachmentUploadResultBundle
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.exception.UserIsOfflineException
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.thread.AttachmentFile
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.id.IdLong
import datasource.AttachmentLocalDataSource
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import remote.AttachmentRemoteDataSource

class AttachmentRepository(
    private val attachmentsLocalDataSource: AttachmentLocalDataSource,
    private val attachmentsRemoteDataSource: AttachmentRemoteDataSource,
    private val attachmentsJobService: AttachmentsJobService,
    private val fileUtils: AttachmentLoader
) : app.keys.AttachmentRepository {

    /**
     * Built once, so every downloader() call returns the same instance, and each invocation runs
     * the private download below.
     */
    private val downloader = app.keys.AttachmentRepository.Downloader { key -> download(key) }

    override fun downloader(): app.keys.AttachmentRepository.Downloader = downloader

    /**
     * The cached copy when there is one; otherwise the remote bytes are saved into the cache and
     * read back as a file named after key.filename.
     */
    private suspend fun download(key: AttachmentKey): File = withContext(Dispatchers.IO) {
        try {
            // A cache hit returns at once with no network call. Only on a miss is the remote
            // stream fetched, saved and then looked up again.
            attachmentsLocalDataSource.fileFor(key) ?: run {
                // The key's ids are cast to the typed ids the remote source needs. A failed cast
                // is an ordinary exception and is mapped by the catch below.
                @Suppress("UNCHECKED_CAST")
                val stream = attachmentsRemoteDataSource.downloadAttachment(
                    key.conversationId as IdLong<Conversation>,
                    key.attachmentId as IdLong<ThreadAttachment>
                )
                attachmentsLocalDataSource.save(key, stream)
                // A null after saving means the save produced no file. The IllegalStateException
                // is thrown inside the try, so it also leaves as the mapped type.
                attachmentsLocalDataSource.fileFor(key)
                    ?: throw IllegalStateException("Attachment $key was not stored in the cache")
            }
        } catch (exception: MelviNiaException) {
            // Rethrown unchanged so domain exceptions are not wrapped a second time by the mapping
            // branch.
            throw exception
        } catch (exception: Exception) {
            // Every other Exception leaves as the mapped exception type.
            throw ExceptionMapper.toMelviNiaException(exception)
        }
    }

    override suspend fun delete(
        conversationId: IdLong<Conversation>,
        attachmentId: IdLong<ThreadAttachment>
    ) {
        // If the remote delete throws, the cache delete never runs and the cached copy stays.
        attachmentsRemoteDataSource.deleteAttachment(conversationId, attachmentId)
        // The server copy is gone, so a cached copy would only be stale.
        withContext(Dispatchers.IO) {
            attachmentsLocalDataSource.delete(AttachmentKey(conversationId, attachmentId))
        }
    }

    override fun observeDownload(
        conversationId: IdLong<Conversation>,
        attachmentId: IdLong<ThreadAttachment>,
        filename: String
    ): Flow<Result<String>> {
        // The job service may emit bundles for other attachments, so the filter keeps only this
        // id. Success yields the file URI, an offline error becomes Failure.Unknown rather than
        // Error, and any other bundle is reported as Loading.
        return attachmentsJobService.downloadAttachment(conversationId, attachmentId, filename)
            .filter { model -> model.attachmentId == attachmentId }
            .map { bundle ->
                when (bundle) {
                    is AttachmentDownloadResultBundle.AttachmentDownloadSuccessBundle ->
                        Result.Success(bundle.fileUri)
                    is AttachmentDownloadResultBundle.AttachmentDownloadErrorBundle -> when (bundle.exception) {
                        is UserIsOfflineException -> Result.Failure.Unknown
                        else -> Result.Failure.Error(bundle.exception)
                    }
                    else -> Result.Loading
                }
            }
    }

    override suspend fun uploadAttachment(
        conversationId: IdLong<Conversation>,
        threadId: IdLong<ConversationThread>,
        filePath: String
    ): Flow<AttachmentFile> {
        // Loaded on the IO dispatcher before the flow is built, because its uuid drives the filter
        // and it is the fallback emission.
        val attachmentFile: AttachmentFile = withContext(Dispatchers.IO) { fileUtils.loadAttachment(filePath) }
        // Request and success bundles emit the file they carry, an error bundle throws its
        // exception, and any other bundle emits the locally loaded file.
        return attachmentsJobService.uploadAttachment(conversationId, threadId, attachmentFile)
            .filter { state -> state.uuid == attachmentFile.uuid }
            .map { bundle ->
                when (bundle) {
                    is AttachmentUploadRequestBundle -> bundle.attachmentFile
                    is AttachmentUploadResultBundle.AttachmentUploadSuccessBundle -> bundle.getAttachmentFile()
                    is AttachmentUploadResultBundle.AttachmentUploadErrorBundle -> throw bundle.exception
                    else -> attachmentFile
                }
            }.onEach {
                // The cached copy is no longer needed once the server has assigned an id
                if (it.threadAttachmentId.isInitialized) fileUtils.deleteCachedFile(attachmentFile.file)
            }.catch {
                // Any failure, including a thrown error bundle, removes the cached file.
                // Rethrowing keeps the collector seeing the original exception.
                fileUtils.deleteCachedFile(attachmentFile.file)
                throw it
            }
    }
}
