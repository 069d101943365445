/*
 * Uploads the URI's document through BeaconApiClient and names the Attachment by the URI's last
 * path segment, or by the whole URI when it has none. Any Exception is rethrown wrapped in
 * AttachmentUploadException.
 */
package upload

import android.content.Context
import android.net.Uri
import com.melvinia.beacon.internal.data.remote.BeaconApiClient
import com.melvinia.beacon.internal.domain.model.AttachmentUploadException
import model.Attachment

/** Uploads a picked document for a reply. */
class AttachmentHelper(private val context: Context) {
    suspend fun upload(uri: Uri): Attachment = try {
        Attachment(uri.lastPathSegment ?: uri.toString(), BeaconApiClient.uploadAttachment(context, uri))
    } catch (error: Exception) {
        throw AttachmentUploadException(error)
    }
}
