/*
 * Fetches one attachment's body from the API by its id with the given bearer token, then saves it
 * under the attachment's filename and returns the helper's file, which may be null.
 */
package app.attachment

import app.beacon.ui.AttachmentHelper
import app.beacon2.BeaconApi
import com.melvinia.beacon.internal.domain.model.BeaconAttachment
import java.io.File

class AttachmentDownloader(
        private val apiClient: BeaconApi,
        private val attachmentHelper: AttachmentHelper
) {
	suspend fun fetchAttachment(bearerToken: String, attachment: BeaconAttachment): File? {
		val body = apiClient.getAttachment(bearerToken, attachment.id)
		return attachmentHelper.saveToFile(attachment.filename, body)
	}
}
