/*
 * Room updates to stored chat attachments, matched by id; an unknown id changes no row.
 */
package com.melvinia.beacon.internal.data.local.db

import android.net.Uri
import androidx.room.Dao
import androidx.room.Query
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus

@Dao
abstract class AttachmentDao {
    @Query("UPDATE attachments SET status = :status WHERE id = :attachmentId")
    abstract fun updateStatus(attachmentId: String, status: ChatAttachmentStatus)

    /** The file's URI and its status are written together. */
    fun updateLocalUri(attachmentId: String, uri: Uri, status: ChatAttachmentStatus) =
        updateLocalUri(attachmentId, uri.toString(), status)

    /**
     * Protected, so callers go through the Uri overload above, which stores the URI as its string
     * form. The path and the status change in one statement.
     */
    @Query("UPDATE attachments SET localUri = :localUri, status = :status WHERE id = :attachmentId")
    protected abstract fun updateLocalUri(attachmentId: String, localUri: String, status: ChatAttachmentStatus)
}
