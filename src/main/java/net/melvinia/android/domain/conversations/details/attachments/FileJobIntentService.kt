/*
 * Performs attachment downloads queued by AttachmentDownloadManager and reports their progress
 * back over local broadcasts. enqueueDownload packs the action, conversation id, attachment id,
 * filename and MIME type into an intent and queues it. onHandleWork routes download actions to
 * downloadAttachment, which checks the extras and broadcasts IN_PROGRESS. It then loads the file
 * in a coroutine and broadcasts either the File with SUCCESS or FAILED. The injected loader,
 * tracker and context provider are filled in onCreate, so they exist before any queued work runs.
 */
package net.melvinia.android.domain.conversations.details.attachments

import usage.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.attachments.AttachmentDataLoader
import app.presenter.ContextProvider
import app.service.AppJobIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging.GlobalLogger
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.domain.conversations.details.attachments.AttachmentDownloadManager.Companion.ACTION_DOWNLOAD
import net.melvinia.android.domain.conversations.details.attachments.AttachmentDownloadManager.Companion.ACTION_DOWNLOAD_FILE
import net.melvinia.android.domain.conversations.details.attachments.AttachmentDownloadManager.Companion.ACTION_DOWNLOAD_MIME_TYPE
import net.melvinia.android.domain.conversations.details.attachments.AttachmentDownloadManager.Companion.ACTION_DOWNLOAD_RESULT
import net.melvinia.android.domain.conversations.details.attachments.AttachmentDownloadManager.Companion.EXTRA_ATTACHMENT_FILENAME
import net.melvinia.android.domain.conversations.details.attachments.AttachmentDownloadManager.Companion.EXTRA_ATTACHMENT_ID
import net.melvinia.android.domain.conversations.details.attachments.AttachmentDownloadManager.Companion.EXTRA_ATTACHMENT_MIME_TYPE
import net.melvinia.android.domain.conversations.details.attachments.AttachmentDownloadManager.Companion.EXTRA_CONVERSATION_ID
import net.melvinia.android.domain.conversations.details.attachments.AttachmentDownloadManager.Companion.EXTRA_FILE_ACTION
import net.melvinia.android.domain.conversations.details.attachments.AttachmentDownloadManager.Companion.RESULT_CODE_FAILED
import net.melvinia.android.domain.conversations.details.attachments.AttachmentDownloadManager.Companion.RESULT_CODE_IN_PROGRESS
import net.melvinia.android.domain.conversations.details.attachments.AttachmentDownloadManager.Companion.RESULT_CODE_SUCCESS
import java.io.File
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

class FileJobIntentService : JobIntentService(), CoroutineScope {

    @Inject
    lateinit var interactor: AttachmentDataLoader

    @Inject
    lateinit var injectedService: AnalyticsTracker

    @Inject
    lateinit var coroutineContextProvider: ContextProvider

    /**
     * Read from the injected provider at each launch, so it is only usable after onCreate has run
     * injection.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineContextProvider.coroutineContext

    override fun onCreate() {
        super.onCreate()
        (application as MelviNiaApplication).appComponent.injectFileService(this)
    }

    override fun onHandleWork(intent: Intent) {
        // Only the download action is handled; an intent with no action or another action does
        // nothing and sends no broadcast.
        when (intent.getStringExtra(EXTRA_FILE_ACTION)) {
            ACTION_DOWNLOAD -> downloadAttachment(intent)
        }
    }

    private fun downloadAttachment(intent: Intent) {
        val filename = intent.getStringExtra(EXTRA_ATTACHMENT_FILENAME)
        // A job without a filename ends here with no broadcast, so the receiver gets neither
        // progress nor failure.
        if (filename == null) {
            GlobalLogger.debug("Attachment not downloaded. Filename is null")
            return
        }
        // Returns null when the extra is missing, and the job is then dropped silently as well.
        val conversationId = getConversationId(intent)
        conversationId?.let { id ->
            val attachmentId = intent.getLongExtra(EXTRA_ATTACHMENT_ID, 0)
            // A missing value or a value that is not a String becomes null.
            val mimeType = intent.extras?.get(EXTRA_ATTACHMENT_MIME_TYPE) as? String

            // Sent before the coroutine starts, so the receiver hears IN_PROGRESS ahead of the
            // final result.
            sendResultBroadcast(RESULT_CODE_IN_PROGRESS)

            launch {
                // Only a MelviNiaException is turned into a FAILED broadcast. Other exceptions
                // are not caught here.
                try {
                    val attachment = interactor.loadAttachmentData(id, attachmentId, filename)
                    // Only reached when loading returns a File; loading runs in the context taken
                    // from the provider.
                    sendFileBroadcast(attachment, mimeType)
                } catch (e: MelviNiaException) {
                    sendResultBroadcast(RESULT_CODE_FAILED)
                }
            }
        }
    }

    private fun getConversationId(intent: Intent): Long? {
        // -1 marks a missing value, so a conversation id of -1 is treated as absent.
        val id = intent.getLongExtra(EXTRA_CONVERSATION_ID, -1)
        return if (id == -1L) {
            null
        } else {
            id
        }
    }

    /**
     * Sends a broadcast carrying only a result code, which the receiver maps to its progress or
     * error callback.
     */
    private fun sendResultBroadcast(resultCode: Int) {
        val intent = Intent(ACTION_DOWNLOAD)
        intent.putExtra(ACTION_DOWNLOAD_RESULT, resultCode)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun sendFileBroadcast(attachment: File, mimetype: String?) {
        GlobalLogger.debug("Attachment downloaded successfully. File: $attachment")
        val intent = Intent(ACTION_DOWNLOAD)
        // The File goes in as a Serializable extra, which AttachmentDownloadManager reads back
        // with a cast; the MIME type may be null.
        intent.putExtra(ACTION_DOWNLOAD_FILE, attachment)
        intent.putExtra(ACTION_DOWNLOAD_RESULT, RESULT_CODE_SUCCESS)
        intent.putExtra(ACTION_DOWNLOAD_MIME_TYPE, mimetype)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    companion object {
        fun enqueueDownload(
            context: Context,
            conversationId: Long,
            attachmentId: Long,
            filename: String?,
            mimeType: String?
        ) {
            // The id is passed to enqueueWork; JobIntentService expects all work for one service
            // class to share one job id.
            val i = AppJobIds.getFileServiceId()
            val intent = Intent(context, FileJobIntentService::class.java).apply {
                putExtra(AttachmentDownloadManager.EXTRA_FILE_ACTION, AttachmentDownloadManager.ACTION_DOWNLOAD)
                putExtra(AttachmentDownloadManager.EXTRA_CONVERSATION_ID, conversationId)
                // filename may be null here; downloadAttachment in the service then drops the job.
                putExtra(AttachmentDownloadManager.EXTRA_ATTACHMENT_FILENAME, filename)
                putExtra(AttachmentDownloadManager.EXTRA_ATTACHMENT_MIME_TYPE, mimeType)
                putExtra(AttachmentDownloadManager.EXTRA_ATTACHMENT_ID, attachmentId)
            }
            enqueueWork(context, FileJobIntentService::class.java, i, intent)
        }
    }
}
