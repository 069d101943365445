package app.repository

import app.local.AttachmentLocalDataSource
import app.mapper2.ExceptionMapper
import app.remote.AttachmentRemoteDataSource
import app.result3.Result
import app.service.AttachmentLoader
import app.store.StoreAccessor
import com.melvinia.datasource.job.AttachmentsJobService
import com.melvinia.datasource.job.model.AttachmentDownloadResultBundle
import com.melvinia.datasource.job.model.AttachmentUploadRequestBundle
import com.melvinia.datasource.job.model.AttachmentUploadResultBundle
import com.melvinia.domain.exception.UserIsOfflineException
import com.melvinia.domain.model.conversation.thread.AttachmentFile
import com.melvinia.domain.model.id.IdLong
import app.keys.AttachmentKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import app.cache.StoreBuilder

class AttachmentRepository(
    private val attachmentsLocalDataSource: AttachmentLocalDataSource,
    private val attachmentsRemoteDataSource: AttachmentRemoteDataSource,
    private val attachmentsJobService: AttachmentsJobService,
    private val fileUtils: AttachmentLoader,
    private val coroutineScope: CoroutineScope
) : com.melvinia.domain.repository.AttachmentRepository {

    /**
     * Built on first access and tied to the injected coroutineScope.
     */
    override val store: StoreAccessor by lazy { createStore() }

    private fun createStore(): StoreAccessor {

        // Keys carry both ids. Reads, writes and deletes go to the local data source.
        val store = StoreBuilder.from(
            fetcher = Fetcher.of { attachmentKey: AttachmentKey ->
                attachmentsRemoteDataSource.fetch(
                    conversationId = attachmentKey.conversationId,
                    attachmentId = attachmentKey.attachmentId
                )
            },
            sourceOfTruth = SourceOfTruth.of(
                nonFlowReader = attachmentsLocalDataSource::getAttachment,
                writer = attachmentsLocalDataSource::saveAttachment,
                delete = attachmentsLocalDataSource::deleteAttachment,
                deleteAll = attachmentsLocalDataSource::deleteAllAttachments
            )
        ).scope(coroutineScope)

        return StoreAccessor(store)
    }

    override suspend fun prepareAttachment(
        conversationId: IdLong,
        attachmentId: IdLong
    ) {
        try {
            // The remote prepare runs first, so the store write is reached only if it returned
            // without throwing.
            attachmentsRemoteDataSource.prepare(conversationId, attachmentId)
            store.write(
                AttachmentKey(conversationId, attachmentId)
            )
        } catch (exception: Exception) {
            // Every Exception from either step leaves as the mapped exception type.
            throw ExceptionMapper.toMelviNiaException(exception)
        }
    }

    override suspend fun observeDownload(
        conversationId: IdLong,
        attachmentId: IdLong,
        filename: String
    ): Flow<Result> {
        // Only bundles for this attachmentId pass. Offline errors become Failure.Unknown rather
        // than Error, and any other bundle type maps to Loading.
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

    override suspend fun observeUpload(
        conversationId: IdLong,
        attachmentId: IdLong,
        filename: String
    ): Flow<AttachmentFile> {
        // Runs before the flow is built, so a failure here throws from this call directly and
        // never reaches the catch below.
        val attachmentFile: AttachmentFile = fileUtils.loadAttachment(filename)
        // Bundles are matched by the loaded file's uuid, not by attachmentId.
        return attachmentsJobService.uploadAttachment(conversationId, attachmentId, attachmentFile)
            .filter { state -> state.uuid == attachmentFile.uuid }
            .map { bundle ->
                when (bundle) {
                    is AttachmentUploadRequestBundle -> bundle.attachmentFile
                    is AttachmentUploadResultBundle.AttachmentUploadSuccessBundle -> bundle.attachmentFile
                    is AttachmentUploadResultBundle.AttachmentUploadErrorBundle -> throw bundle.exception
                }
            }.onEach {
                // The cached copy is no longer needed once the server has assigned an id
                if (it.threadAttachmentId.isInitialized) fileUtils.deleteCachedFile(attachmentFile.file)
            }.catch {
                // Any upstream failure, including the error bundle rethrown in map, deletes the
                // cached file before the error is rethrown, so the copy never outlives a failed
                // upload and collectors still see the exception.
                fileUtils.deleteCachedFile(attachmentFile.file)
                throw it
            }
    }
}
