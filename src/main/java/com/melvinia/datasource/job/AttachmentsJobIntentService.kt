/*
 * Runs attachment downloads and uploads as queued background work. Callers use the Enqueuer
 * methods, which put a request bundle into an intent's extras and tag it with an action.
 * onHandleWork routes each intent by that action to startDownload or startUpload. Each of these
 * blocks on its data source call, wraps the outcome in a success or error bundle, and sends it as
 * a local broadcast under the same action string.
 */
package com.melvinia.datasource.job

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.keys.AttachmentKey
import app.keys.AttachmentRepository
import app.service.AppJobIds
import remote.AttachmentRemoteDataSource

import com.melvinia.datasource.job.model.AttachmentDownloadRequestBundle
import com.melvinia.datasource.job.model.AttachmentDownloadResultBundle.AttachmentDownloadErrorBundle
import com.melvinia.datasource.job.model.AttachmentDownloadResultBundle.AttachmentDownloadSuccessBundle
import com.melvinia.datasource.job.model.AttachmentUploadRequestBundle
import com.melvinia.datasource.job.model.AttachmentUploadResultBundle.AttachmentUploadErrorBundle
import com.melvinia.datasource.job.model.AttachmentUploadResultBundle.AttachmentUploadSuccessBundle
import com.melvinia.domain.exception.MelviNiaException

import kotlinx.coroutines.runBlocking

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AttachmentsJobIntentService : JobIntentService(), KoinComponent {

    /**
     * Both data sources are resolved lazily from Koin on first use.
     */
    private val uploadDataSource: AttachmentRemoteDataSource by inject()

    private val downloadDataSource: AttachmentRepository by inject()

    /**
     * A local broadcast reaches only receivers registered in this process.
     */
    private fun sendLocalBroadcast(intent: Intent) = LocalBroadcastManager.getInstance(applicationContext)
        .sendBroadcast(intent)

    private fun startDownload(intent: Intent) {
        // onHandleWork runs on a background thread and the work counts as done when it returns, so
        // the suspend calls are awaited here.
        runBlocking {
            val bundle = AttachmentDownloadRequestBundle.from(intent)

            // Only MelviNiaException becomes an error broadcast. Any other exception leaves
            // onHandleWork and no result is broadcast.
            val result = try {
                val key = AttachmentKey(bundle.conversationId, bundle.attachmentId, bundle.fileName)
                val file = downloadDataSource.downloader().download(key)

                AttachmentDownloadSuccessBundle(
                    bundle.attachmentId,
                    FileProvider.getUriForFile(applicationContext, packageName + ".hs.beacon.attachmentsProvider", file).toString()
                )
            } catch (ex: MelviNiaException) {
                AttachmentDownloadErrorBundle(
                    bundle.attachmentId,
                    ex
                )
            }

            // The result reuses the request's action string, so receivers filter on
            // "ACTION_DOWNLOAD".
            val resultIntent = Intent("ACTION_DOWNLOAD").putExtras(result.get())
            sendLocalBroadcast(resultIntent)
        }
    }

    private fun startUpload(intent: Intent) {
        runBlocking {
            val bundle = AttachmentUploadRequestBundle.from(intent)

            // As with downloads, only MelviNiaException becomes an error broadcast.
            val result = try {
                val id = uploadDataSource.uploadAttachment(bundle.conversationId, bundle.threadId, bundle.attachmentFile)
                // On success the whole request bundle is kept along with the new id, while the
                // error bundle carries only the request's uuid.
                AttachmentUploadSuccessBundle(id, bundle)
            } catch (ex: MelviNiaException) {
                AttachmentUploadErrorBundle(
                    bundle.uuid,
                    ex
                )
            }

            val resultIntent = Intent("ACTION_UPLOAD").putExtras(result.get())
            sendLocalBroadcast(resultIntent)
        }
    }

    companion object Enqueuer {

        fun enqueueDownload(context: Context, requestBundle: AttachmentDownloadRequestBundle) {
            // Both enqueue methods share this job id for the same service class, so uploads and
            // downloads are handled one at a time in this service.
            val jobId = AppJobIds.getAttachmentsServiceId()

            val jobIntent = Intent(context, AttachmentsJobIntentService::class.java).apply {
                action = "ACTION_DOWNLOAD"
                putExtras(requestBundle.get())
            }

            JobIntentService.enqueueWork(
                context,
                AttachmentsJobIntentService::class.java,
                jobId,
                jobIntent
            )
        }

        fun enqueueUpload(context: Context, requestBundle: AttachmentUploadRequestBundle) {
            val jobId = AppJobIds.getAttachmentsServiceId()

            val jobIntent = Intent(context, AttachmentsJobIntentService::class.java).apply {
                action = "ACTION_UPLOAD"
                putExtras(requestBundle.get())
            }

            JobIntentService.enqueueWork(
                context,
                AttachmentsJobIntentService::class.java,
                jobId,
                jobIntent
            )
        }
    }

    override fun onHandleWork(intent: Intent) {
        // An intent with any other action, or with none, is ignored and sends no broadcast.
        when (intent.action) {
            "ACTION_DOWNLOAD" -> startDownload(intent)
            "ACTION_UPLOAD" -> startUpload(intent)
        }
    }
}
