/*
 * Turns the attachment job service's local broadcasts into Kotlin flows for callers.
 * uploadAttachment and downloadAttachment each build a request bundle, hand it to
 * AttachmentsJobIntentService, and return a flow that first yields that request and then the
 * results read from later broadcasts. onReceive sorts incoming intents by action and pushes the
 * parsed result into the matching shared flow. Every returned flow reads the same shared upstream,
 * so a collector sees results for every request of its kind, not just its own, and must tell them
 * apart itself. bindToLifecycle has to be called so the base receiver can follow the lifecycle.
 */
package com.melvinia.datasource.job

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melvinia.data.util.LifecycleAwareLocalBroadcastReceiver
import com.melvinia.datasource.job.model.AttachmentBundle
import com.melvinia.datasource.job.model.AttachmentDownloadBundle
import com.melvinia.datasource.job.model.AttachmentDownloadRequestBundle
import com.melvinia.datasource.job.model.AttachmentDownloadResultBundle
import com.melvinia.datasource.job.model.AttachmentUploadBundle
import com.melvinia.datasource.job.model.AttachmentUploadRequestBundle
import com.melvinia.datasource.job.model.AttachmentUploadResultBundle
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.thread.AttachmentFile
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.id.IdLong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.runBlocking

class AttachmentsJobService(
    private val context: Context
) : LifecycleAwareLocalBroadcastReceiver(
    LocalBroadcastManager.getInstance(context),
    IntentFilter().apply {
        addAction(AttachmentBundle.ACTION_UPLOAD)
        addAction(AttachmentBundle.ACTION_DOWNLOAD)
    }
) {

    // No replay and no buffer, so a result emitted while nobody collects is dropped, and emit
    // waits until every active collector has taken it.
    private val uploadResults: MutableSharedFlow<AttachmentUploadBundle> = MutableSharedFlow()
    private val downloadResults: MutableSharedFlow<AttachmentDownloadBundle> = MutableSharedFlow()

    // Adds this receiver as an observer so the base class can react to lifecycle events.
    fun bindToLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    fun uploadAttachment(
        conversationId: IdLong<Conversation>,
        threadId: IdLong<ConversationThread>,
        attachmentFile: AttachmentFile
    ): Flow<AttachmentUploadBundle> {
        val uploadRequest = AttachmentUploadRequestBundle(
            conversationId,
            threadId,
            attachmentFile
        )

        // onStart runs on each new collection, so every collector gets the request first, then
        // only results emitted after it subscribed.
        val flow = uploadResults
            .asSharedFlow()
            .onStart { emit(uploadRequest) }

        // The job is queued before anyone collects, so a result broadcast before collection begins
        // is not delivered to this flow.
        AttachmentsJobIntentService.enqueueUpload(
            context,
            uploadRequest
        )

        return flow
    }

    fun downloadAttachment(
        conversationId: IdLong<Conversation>,
        attachmentId: IdLong<ThreadAttachment>,
        filename: String
    ): Flow<AttachmentDownloadBundle> {
        val downloadRequest = AttachmentDownloadRequestBundle(
            attachmentId = attachmentId,
            conversationId = conversationId,
            fileName = filename
        )

        // Same shape as the upload path: the request comes first, then all download results sent
        // while collecting.
        val downloadResultsFlow = downloadResults
            .asSharedFlow()
            .onStart { emit(downloadRequest) }

        AttachmentsJobIntentService.enqueueDownload(
            context,
            downloadRequest
        )

        return downloadResultsFlow
    }

    override fun onReceive(
        receiverContext: Context?,
        intent: Intent?
    ) {
        if (intent == null) {
            return
        }

        when (intent.action) {
            AttachmentBundle.ACTION_UPLOAD -> emitUploadResult(intent)
            AttachmentBundle.ACTION_DOWNLOAD -> emitDownloadResult(intent)
            // Ignore Unknown Actions
        }
    }

    // runBlocking bridges the non-suspending receiver to the suspending emit and holds the
    // delivering thread until every active collector has the value.
    private fun emitUploadResult(intent: Intent) {
        runBlocking {
            uploadResults.emit(
                AttachmentUploadResultBundle.from(intent)
            )
        }
    }

    // Parses with the result bundle's from, so any failure inside it is thrown out of onReceive.
    private fun emitDownloadResult(intent: Intent) {
        runBlocking {
            downloadResults.emit(
                AttachmentDownloadResultBundle.from(intent)
            )
        }
    }
}
