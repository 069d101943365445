/*
 * Connects the conversation screen to background attachment downloads and to opening downloaded
 * files. downloadAttachment checks the filename and queues the work with FileJobIntentService.
 * That service reports back through local broadcasts on ACTION_DOWNLOAD, which the lazily built
 * receiver turns into one of three callbacks. The callbacks are stored only by registerReceiver,
 * so it must be called before a download for any result to reach the caller, and
 * unregisterReceiver stops delivery. openAttachment turns a finished File into a content URI and
 * starts a viewer for it.
 */
package net.melvinia.android.domain.conversations.details.attachments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.FileProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import downloads.AttachmentDownloader
import intents.FileIntentFactory
import java.io.File

class AttachmentDownloadManager(private val activity: AppCompatActivity) : AttachmentDownloader {

    /**
     * Null until registerReceiver stores them; each is invoked with a safe call, so a missing one
     * is skipped.
     */
    private var onAttachmentDownloaded: ((File?, String?) -> Unit)? = null
    private var onAttachmentDownloadInProgress: (() -> Unit)? = null
    private var onAttachmentDownloadError: (() -> Unit)? = null

    /**
     * Built once and reused, so unregisterReceiver removes the same instance that registerReceiver
     * added.
     */
    private val downloadReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast without a result extra counts as FAILED; a code other than the three
                // defined ones matches no branch and is ignored.
                val result = intent.getIntExtra(ACTION_DOWNLOAD_RESULT, RESULT_CODE_FAILED)
                if (result != RESULT_CODE_SUCCESS) {
                    when (result) {
                        RESULT_CODE_FAILED -> onAttachmentDownloadError?.invoke()
                        RESULT_CODE_IN_PROGRESS -> onAttachmentDownloadInProgress?.invoke()
                    }
                } else {
                    dispatchDownloadResult(intent)
                }
            }
        }
    }

    override fun unregisterReceiver() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(downloadReceiver)
    }

    override fun registerReceiver(
        onAttachmentDownloaded: (File?, String?) -> Unit,
        onAttachmentDownloadInProgress: () -> Unit,
        onAttachmentDownloadError: () -> Unit
    ) {
        // Callbacks are stored before registering so that the first broadcast delivered already
        // finds them.
        this.onAttachmentDownloaded = onAttachmentDownloaded
        this.onAttachmentDownloadInProgress = onAttachmentDownloadInProgress
        this.onAttachmentDownloadError = onAttachmentDownloadError

        LocalBroadcastManager.getInstance(activity).registerReceiver(downloadReceiver, IntentFilter(ACTION_DOWNLOAD))
    }

    @Throws(InvalidAttachmentFilenameException::class)
    override fun downloadAttachment(conversationId: Long, attachmentId: Long, filename: String?, mimeType: String?) {
        // Rejects null and empty names only; a name made of blanks passes through to the service.
        if (filename.isNullOrEmpty()) {
            throw InvalidAttachmentFilenameException()
        }
        FileJobIntentService.enqueueDownload(activity, conversationId, attachmentId, filename, mimeType)
    }

    @Throws(AttachmentFormatNotSupportedException::class)
    override fun openAttachment(file: File, mimeType: String?) {
        // Any failure here is rethrown wrapped in AttachmentFormatNotSupportedException, such as a
        // file outside the provider's configured paths or no activity that accepts the intent.
        try {
            // Handed to the viewer through the app's FileProvider (declared in the manifest).
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".hs.beacon.attachmentsProvider", file)
            val intent = FileIntentFactory.createIntent(activity, uri, mimeType)
            activity.startActivity(intent)
        } catch (e: Exception) {
            throw AttachmentFormatNotSupportedException(e)
        }
    }

    private fun dispatchDownloadResult(intent: Intent) {
        // A SUCCESS broadcast without a File extra is reported as an error, not as a download.
        val file = intent.extras?.get(ACTION_DOWNLOAD_FILE) as? File?
        if (file == null) {
            onAttachmentDownloadError?.invoke()
        } else {
            // A blank MIME type such as "  " reaches the callback as null.
            val mimeType = intent.extras?.get(ACTION_DOWNLOAD_MIME_TYPE) as? String
            onAttachmentDownloaded?.invoke(file, if (!mimeType.isNullOrBlank()) mimeType else null)
        }
    }

    companion object {
        /**
         * These keys are shared with FileJobIntentService, which writes the extras this class
         * reads back.
         */
        const val ACTION_DOWNLOAD = "net.melvinia.android" + "ACTION_DOWNLOAD"
        const val ACTION_DOWNLOAD_RESULT = ACTION_DOWNLOAD + "_RESULT"
        const val ACTION_DOWNLOAD_FILE = ACTION_DOWNLOAD + "_FILE"
        const val ACTION_DOWNLOAD_MIME_TYPE = ACTION_DOWNLOAD + "_MIME_TYPE"

        const val EXTRA_ATTACHMENT_ID = "net.melvinia.android" + "EXTRA_ATTACHMENT_ID"
        const val EXTRA_ATTACHMENT_FILENAME = "net.melvinia.android" + "EXTRA_ATTACHMENT_FILENAME"
        const val EXTRA_ATTACHMENT_MIME_TYPE = "net.melvinia.android" + "EXTRA_ATTACHMENT_MIME_TYPE"
        const val EXTRA_CONVERSATION_ID = "net.melvinia.android" + "EXTRA_CONVERSATION_ID"
        const val EXTRA_FILE_ACTION = "net.melvinia.android" + "EXTRA_FILE_ACTION"

        // Values sent under ACTION_DOWNLOAD_RESULT
        const val RESULT_CODE_SUCCESS = -1
        const val RESULT_CODE_FAILED = 0
        const val RESULT_CODE_IN_PROGRESS = 1
    }
}
