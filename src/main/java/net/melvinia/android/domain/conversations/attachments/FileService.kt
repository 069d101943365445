/*
 * Runs attachment downloads and uploads for conversations as queued background work, and reports
 * progress to the app through local broadcasts. The companion's enqueue functions pack a
 * conversation id, an action, and either an attachment id with a filename or a file Uri into an
 * intent, and onHandleWork sends that intent down the download or the upload path. A download
 * broadcasts a start code, then either the downloaded File with RESULT_OK or RESULT_CANCELED. An
 * upload clears or creates a cache folder, copies the picked document into it, builds a request
 * body from that copy, broadcasts Pending, then Completed or Failure, and finally calls d() on the
 * copy. Network calls run in launched coroutines, so onHandleWork returns without waiting for
 * them.
 */
package net.melvinia.android.domain.conversations.attachments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.JobIntentService
import androidx.core.net.toUri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.File
import java.io.FileNotFoundException
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.api.model.attachments.AttachmentMediaType
import net.melvinia.android.api.model.attachments.MelviNiaAttachment
import net.melvinia.android.data.attachments.AttachmentInteractor
import net.melvinia.android.common.CoroutineContextProvider
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.common.tracking.Tracker
import net.melvinia.android.common.tracking.TrackerEvent
import net.melvinia.android.domain.conversations.attachments.model.AttachmentAction
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The same instance is both the queued-work service and the coroutine scope, and the injected
 * fields below are lateinit, so nothing may touch them before onCreate has run the injection.
 */
class FileService : JobIntentService(), CoroutineScope {

    @Inject
    lateinit var interactor: AttachmentInteractor

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var coroutineContextProvider: CoroutineContextProvider

    /**
     * The context is read from the provider on every access, so each launch below runs on whatever
     * context the provider returns at that moment.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineContextProvider.provide()

    /**
     * Injection has to happen here, before any work is handled, because the download and upload
     * paths use the lateinit fields.
     */
    override fun onCreate() {
        super.onCreate()
        (application as MelviNiaApplication).appComponent().inject(this)
    }

    override fun onHandleWork(intent: Intent) {
        // An intent without an action extra is ignored, and any action other than ACTION_DOWNLOAD,
        // including an unknown string, is handled as an upload.
        intent.getStringExtra(EXTRA_FILE_ACTION)?.let { fileAction ->
            if (fileAction == ACTION_DOWNLOAD) {
                downloadAttachment(intent)
            } else {
                uploadAttachment(intent)
            }
        }
    }

    private fun downloadAttachment(intent: Intent) {
        // A missing filename ends the request before any broadcast, and a missing conversation id
        // below also ends it, without a log line.
        val attachmentFilename = intent.getStringExtra(EXTRA_ATTACHMENT_FILENAME)
        if (attachmentFilename == null) {
            o.a.a.a("Attachment not downloaded. Filename is null")
            return
        }
        getConversationId(intent)?.let { conversationId ->
            val attachmentId = intent.getLongExtra(EXTRA_ATTACHMENT_ID, 0)
            // This is sent before the coroutine starts, so receivers see RESULT_FIRST_USER under
            // ACTION_DOWNLOAD ahead of the final RESULT_OK or RESULT_CANCELED for the same
            // request.
            broadcastDownloadResult(Activity.RESULT_FIRST_USER)
            launch {
                try {
                    val file = interactor.download(conversationId, attachmentId, attachmentFilename)
                    broadcastDownloadedFile(file)
                } catch (e: MelviNiaException) {
                    // Only MelviNiaException is turned into RESULT_CANCELED.
                    broadcastDownloadResult(Activity.RESULT_CANCELED)
                }
            }
        }
    }

    private fun uploadAttachment(intent: Intent) {
        // The cache folder must exist before copyToCache writes into it, and a false result stops
        // the upload with no broadcast.
        if (!ensureAttachmentCacheDir()) {
            o.a.a.a("Attachment not uploaded.")
            return
        }

        getConversationId(intent)?.let { conversationId ->
            val attachmentUri = intent.getParcelableExtra<Uri>(EXTRA_ATTACHMENT_URI)
            if (attachmentUri == null) {
                o.a.a.a("Attachment not uploaded. Attachment Uri is null")
            } else {
                // Each step returns null when it fails: a failed copy is only logged, while a
                // failed request body sends RESULT_CANCELED under ACTION_DOWNLOAD.
                copyToCache(attachmentUri)?.let { localFileCopy ->
                    createRequestBody(localFileCopy)?.let {
                        startUpload(conversationId, localFileCopy, attachmentUri, it)
                    } ?: broadcastDownloadResult(Activity.RESULT_CANCELED)
                } ?: o.a.a.a("Attachment not uploaded. Couldn't make local copy.")
            }
        } ?: o.a.a.a("Attachment not uploaded. Conversation ID is not valid")
    }

    private fun getConversationId(intent: Intent): Long? {
        // -1 marks a missing id: an intent without the extra gives -1 and therefore null, and a
        // conversation id that really is -1 is treated the same way.
        val conversationId = intent.getLongExtra(EXTRA_CONVERSATION_ID, -1)
        return if (conversationId == -1L) {
            null
        } else {
            conversationId
        }
    }

    private fun broadcastDownloadResult(resultCode: Int) {
        // This carries only a result code, while broadcastDownloadedFile uses the same action with
        // the file added, so receivers tell the cases apart by the result code.
        val intent = Intent(ACTION_DOWNLOAD).apply {
            putExtra(ACTION_DOWNLOAD_RESULT, resultCode)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun broadcastDownloadedFile(attachment: File) {
        o.a.a.a("Attachment downloaded successfully. File: " + attachment)
        val intent = Intent(ACTION_DOWNLOAD).apply {
            // The File goes in as a Serializable extra.
            putExtra(ACTION_DOWNLOAD_FILE, attachment)
            putExtra(ACTION_DOWNLOAD_RESULT, Activity.RESULT_OK)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun broadcastUploadAction(attachmentAction: AttachmentAction) {
        val intent = Intent(ACTION_UPLOAD).apply {
            // Receivers of ACTION_UPLOAD read the Pending, Completed or Failure action from this
            // extra.
            putExtra(ACTION_UPLOAD_FILE, attachmentAction)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    // For attachments we need to ensure that a folder for them exists in the cache
    // so that we can save a copy of the file locally after picking it and before uploading it.
    private fun ensureAttachmentCacheDir(): Boolean {
        // This stays true when the folder already exists or is created, and becomes false only
        // when mkdir fails, for example when a plain file already holds that name.
        var success = true
        // The path is resolved against cacheDir on each call, and copyToCache rebuilds the same
        // path, so both must keep using ATTACHMENT_CACHE_DIR_NAME. The cleanup removes only files,
        // because deleteFile skips subdirectories.
        val attachmentCache = File(cacheDir, ATTACHMENT_CACHE_DIR_NAME)

        // This is false both when nothing exists there and when a regular file holds the name, and
        // the else branch then tries mkdir.
        if (attachmentCache.isDirectory) {
            // Always delete previously cached attachments
            attachmentCache.list()?.forEach { child ->
                deleteFile(File(attachmentCache, child))
            }
        } else {
            if (attachmentCache.mkdir()) {
                o.a.a.a("Created attachment folder in cache successfully!")
            } else {
                o.a.a.d("Failed to create attachment folder in cache!")
                success = false
            }
        }
        return success
    }

    private fun copyToCache(document: Uri): Uri? {
        // The result is null when the Uri is not a content Uri and has no path, as getDocumentFile
        // shows.
        val documentFile = getDocumentFile(document)
        if (documentFile == null) {
            o.a.a.n("Couldn't make local copy. Doc file is null.")
            return null
        }
        // The value from g() names the cache copy, and if it is null the elvis branch below logs
        // and returns null.
        return documentFile.g()?.let { filename ->
            try {
                val attachmentCacheDir = File(cacheDir, ATTACHMENT_CACHE_DIR_NAME)
                val tempFile = File(attachmentCacheDir, filename)
                // This keeps the copy inside the cache folder: a name such as ../x canonicalizes
                // to a path outside it and is rejected. The separator is appended so that a
                // sibling folder such as attachments2 does not pass the prefix test.
                if (!tempFile.canonicalPath.startsWith(attachmentCacheDir.canonicalPath + File.separator)) {
                    o.a.a.n("Couldn't make local copy. Doc filename is not valid.")
                    return null
                }
                // The copy is written by b(), and any exception it throws is caught below and
                // turns into null.
                documentFile.b(tempFile)
                // The result is a file: Uri, so createRequestBody and startUpload resolve it
                // through the path branch of getDocumentFile.
                return tempFile.toUri()
            } catch (e: Exception) {
                o.a.a.o(e, "Exception copying content to file")
            }
            return null
        } ?: o.a.a.n("Couldn't make local copy. Doc filename is null.").run {
            return null
        }
    }

    private fun createRequestBody(fileUri: Uri): RequestBody? {
        // A missing path or a missing document file gives null, and the body reads the cached copy
        // itself, with the string from h() of that same file parsed as its MediaType.
        return fileUri.path?.run {
            File(this)
        }?.let { tempFile ->
            getDocumentFile(fileUri)?.run {
                RequestBody.create(MediaType.parse(h()), tempFile)
            }
        }
    }

    private fun getDocumentFile(document: Uri): g.a.a.a.a? {
        // Content Uris go through f with this context, and any other scheme, such as the file: Uri
        // from copyToCache, is wrapped from its path through e. A Uri without a path yields null.
        return if (document.scheme == "content") {
            g.a.a.a.a.f(this, document)
        } else {
            document.path?.run {
                g.a.a.a.a.e(File(this))
            }
        }
    }

    private fun startUpload(conversationId: Long, localFileCopyUri: Uri, originalUri: Uri, requestBody: RequestBody) {
        // The document is built from the cached copy rather than the original, so name, size and
        // media type describe the copy, while originalUri is kept alongside localUri.
        getDocumentFile(localFileCopyUri)?.let { doc ->
            val attachment = MelviNiaAttachment(
                    filename = doc.g(),
                    size = doc.j(),
                    mediaType = AttachmentMediaType.from(doc.h()),
                    requestBody = requestBody,
                    filePart = MelviNiaAttachment.createFilePart(doc.g(), requestBody),
                    localUri = localFileCopyUri.toString(),
                    originalUri = originalUri.toString()
            )

            // The event is tracked once the attachment is built, before the upload result is
            // known.
            tracker.track(TrackerEvent.AttachmentUploadedEvent.create())

            // Pending goes out before launch, so receivers hear it ahead of Completed or Failure
            // for the same attachment.
            broadcastUploadAction(AttachmentAction.Pending.from(attachment))

            launch {
                try {
                    // Only MelviNiaException is mapped to Failure, and the finally block runs on
                    // both outcomes.
                    val apiUploadAttachment = interactor.upload(attachment)
                    broadcastUploadAction(AttachmentAction.Completed.from(conversationId, apiUploadAttachment.attachmentId, attachment))
                    o.a.a.a("Attachment upload succeeded. File: " + attachment.filename + ".")
                } catch (e: MelviNiaException) {
                    broadcastUploadAction(AttachmentAction.Failure.from(e.message, attachment))
                    o.a.a.a("Attachment upload failed. File: " + attachment.filename)
                } finally {
                    // Attempt to delete the local copy
                    try {
                        // Only FileNotFoundException from d() is caught here.
                        doc.d()
                    } catch (e: FileNotFoundException) {
                        o.a.a.a("Couldn't delete temporary local file " + doc)
                    }
                }
            }
        } ?: o.a.a.a("Attachment not uploaded. Couldn't create doc file.")
    }

    private fun deleteFile(file: File?) {
        // Null and directories are skipped, and the result of delete is ignored.
        if (file != null && !file.isDirectory) {
            file.delete()
        }
    }

    companion object Launcher {

        /**
         * Both enqueue functions use this one id, because JobIntentService expects a single job id
         * per service class.
         */
        private const val JOB_ID = 1000
        private const val ATTACHMENT_CACHE_DIR_NAME = "attachments"

        /**
         * Keys and actions share the package prefix, and ACTION_DOWNLOAD and ACTION_UPLOAD serve
         * both as values of EXTRA_FILE_ACTION and as broadcast actions.
         */
        private const val EXTRA_FILE_ACTION = "net.melvinia.androidEXTRA_FILE_ACTION"
        private const val EXTRA_CONVERSATION_ID = "net.melvinia.androidEXTRA_CONVERSATION_ID"
        private const val EXTRA_ATTACHMENT_FILENAME = "net.melvinia.androidEXTRA_ATTACHMENT_FILENAME"
        private const val EXTRA_ATTACHMENT_ID = "net.melvinia.androidEXTRA_ATTACHMENT_ID"
        private const val EXTRA_ATTACHMENT_URI = "net.melvinia.androidEXTRA_ATTACHMENT_URI"

        private const val ACTION_DOWNLOAD = "net.melvinia.androidACTION_DOWNLOAD"
        private const val ACTION_DOWNLOAD_RESULT = "net.melvinia.androidACTION_DOWNLOAD_RESULT"
        private const val ACTION_DOWNLOAD_FILE = "net.melvinia.androidACTION_DOWNLOAD_FILE"
        private const val ACTION_UPLOAD = "net.melvinia.androidACTION_UPLOAD"
        private const val ACTION_UPLOAD_FILE = "net.melvinia.androidACTION_UPLOAD_FILE"

        fun enqueueDownload(context: Context,
                            conversationId: Long,
                            attachmentId: Long,
                            filename: String) {
            // The intent carries all four extras that downloadAttachment reads, and a
            // conversationId of -1 would be dropped there.
            val downloadIntent = Intent(context, FileService::class.java).apply {
                putExtra(EXTRA_CONVERSATION_ID, conversationId)
                putExtra(EXTRA_FILE_ACTION, ACTION_DOWNLOAD)
                putExtra(EXTRA_ATTACHMENT_FILENAME, filename)
                putExtra(EXTRA_ATTACHMENT_ID, attachmentId)
            }
            enqueueWork(context, FileService::class.java, JOB_ID, downloadIntent)
        }

        fun enqueueUpload(context: Context, conversationId: Long, fileUri: String) {
            val intent = Intent(context, FileService::class.java).apply {
                putExtra(EXTRA_FILE_ACTION, ACTION_UPLOAD)
                putExtra(EXTRA_CONVERSATION_ID, conversationId)
                // Uri.parse does not validate the string, and the parsed Uri travels as a
                // Parcelable that uploadAttachment reads back with getParcelableExtra.
                putExtra(EXTRA_ATTACHMENT_URI, Uri.parse(fileUri))
                // This flag lets the queued work read a content Uri that the caller can access.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            enqueueWork(context, FileService::class.java, JOB_ID, intent)
        }
    }
}
