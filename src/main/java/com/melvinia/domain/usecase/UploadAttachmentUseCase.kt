/*
 * Starts an attachment upload through the repository and turns its stream of AttachmentFile
 * updates into use-case results. AttachmentUploadFlow wraps the repository flow, and its mapper
 * emits one Success for each update, choosing in-progress or success for each file. The analytics
 * event fires when collection starts, before any update, and errors on the wrapped flow go through
 * handleErrors into an error state.
 */
package com.melvinia.domain.usecase

import com.melvinia.domain.model.conversation.thread.ConversationThread

import com.melvinia.domain.model.conversation.Conversation

import app.analytics3.AttachmentAnalytics
import com.melvinia.common.extensions.handleErrors
import com.melvinia.domain.model.conversation.thread.AttachmentFile
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.usecase.result.UseCaseResult
import com.melvinia.domain.usecase.result.UseCaseResult.Success
import errors.toErrorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import app.keys.AttachmentRepository

class UploadAttachmentUseCase(
    private val attachmentsRepository: AttachmentRepository,
    private val attachmentsAnalytics: AttachmentAnalytics
) {

    suspend fun uploadAttachment(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>, filePath: String) =
        attachmentsRepository.uploadAttachment(conversationId, threadId, filePath)
            .let { AttachmentUploadFlow(it).onStart { attachmentsAnalytics.trackAttachmentAdded() } }
            .handleErrors {
                emit(it.toErrorState())
            }

    private class AttachmentUploadFlow(private val flow: Flow<AttachmentFile>) :
        Flow<UseCaseResult<AttachmentUploadResult>> {
        /**
         * Collecting this flow collects the repository flow once, forwarding every item through
         * the mapper to the downstream collector.
         */
        override suspend fun collect(collector: FlowCollector<UseCaseResult<AttachmentUploadResult>>) {
            flow.collect(AttachmentFileMapper(collector))
        }

        private class AttachmentFileMapper(private val collector: FlowCollector<UseCaseResult<AttachmentUploadResult>>) :
            FlowCollector<AttachmentFile> {
            // An attachment counts as uploaded once its thread attachment id is set
            override suspend fun emit(value: AttachmentFile) {
                collector.emit(
                    Success(
                        if (value.threadAttachmentId.isInitialized) {
                            AttachmentUploadResult.AttachmentUploadSuccess(value)
                        } else {
                            AttachmentUploadResult.AttachmentUploadInProgress(value)
                        }
                    )
                )
            }
        }
    }
}
