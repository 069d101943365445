/*
 * Downloads a chat attachment to a local file and reports the outcome as a DownloadResult.
 * downloadAttachment skips the network when a local URI is already known. Otherwise downloadToUri
 * marks the attachment Downloading, fetches and saves the body, then records either Finished with
 * the file's URI or Failed. Each status write goes to the DAO and then notifies the chat event
 * repository for the attachment's event.
 */
package app.attachment

import android.net.Uri
import app.beacon.ui.AttachmentHelper
import app.beacon2.BeaconApi
import app.chat.data.ChatEventRepository
import chat.ChatMediaUi
import com.melvinia.beacon.internal.data.local.db.AttachmentDao
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus
import java.io.File
import java.io.FileNotFoundException

class AttachmentRepository(
        private val apiClient: BeaconApi,
        private val attachmentDao: AttachmentDao,
        private val chatEventRepository: ChatEventRepository,
        private val attachmentHelper: AttachmentHelper
) {
	suspend fun downloadAttachment(media: ChatMediaUi): DownloadResult {
		// A media item that already has a localUri counts as success, with no fetch and no status
		// change.
		return if (media.localUri == null) {
			try {
				val uri = downloadToUri(media.attachmentId, media.name, media.url, media.eventId)
				DownloadResult.AttachmentDownloadSuccess(uri)
			} catch (e: Throwable) {
				// Any Throwable from the download, including the FileNotFoundException for a
				// missing file, becomes Failure rather than propagating.
				DownloadResult.Failure
			}
		} else {
			DownloadResult.AttachmentDownloadSuccess(media.localUri)
		}
	}

	@Throws(FileNotFoundException::class)
	private suspend fun downloadToUri(attachmentId: String, fileName: String, url: String, eventId: String): Uri {
		setAttachmentStatus(attachmentId, ChatAttachmentStatus.Downloading, eventId)
		val file = try {
			downloadBody(url, fileName)
		} catch (e: Throwable) {
			// Failed is recorded before rethrowing, so the stored status does not stay Downloading
			// when fetching or saving throws.
			setAttachmentStatus(attachmentId, ChatAttachmentStatus.Failed, eventId)
			throw e
		}
		return if (file != null) {
			val uri = Uri.fromFile(file)
			finishAttachment(attachmentId, uri, eventId)
			uri
		} else {
			// A null file from the helper counts as failure: the status becomes Failed and
			// FileNotFoundException is thrown.
			setAttachmentStatus(attachmentId, ChatAttachmentStatus.Failed, eventId)
			throw FileNotFoundException()
		}
	}

	private suspend fun downloadBody(url: String, fileName: String): File? {
		val body = apiClient.fetchConversation(url)
		return attachmentHelper.saveToFile(fileName, body)
	}

	private suspend fun setAttachmentStatus(
			attachmentId: String,
			status: ChatAttachmentStatus,
			eventId: String
	) {
		// The DAO write comes before the notification, matching the order in finishAttachment.
		attachmentDao.updateStatus(attachmentId, status)
		chatEventRepository.notifyAttachmentChanged(eventId)
	}

	private suspend fun finishAttachment(attachmentId: String, uri: Uri, eventId: String) {
		attachmentDao.updateLocalUri(attachmentId, uri, ChatAttachmentStatus.Finished)
		chatEventRepository.notifyAttachmentChanged(eventId)
	}

	sealed class DownloadResult {
		data class AttachmentDownloadSuccess(val localUri: Uri) : DownloadResult()
		object Failure : DownloadResult()
	}

}
