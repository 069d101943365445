/*
 * Holds one attachment's id, its conversation and thread ids, filename and size as a Parcelable
 * value, built from a data-layer Attachment and passed through a Parcel field by field.
 */
package net.melvinia.android.domain.conversations.details.model

import android.os.Parcel
import android.os.Parcelable
import net.melvinia.android.data.Attachment

data class AttachmentUi(
    val id: Long,
    val conversationId: Long,
    val threadId: Long,
    val filename: String,
    val filesize: Long
) : Parcelable {
    companion object {
        fun from(db: Attachment) = AttachmentUi(
            id = db.id,
            conversationId = db.conversationId,
            threadId = db.threadId,
            filename = db.filename,
            filesize = db.filesize
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<AttachmentUi> {
            // Reads fields in the same order writeToParcel writes them: three longs, then the
            // filename, then the size. Reordering either side would shift every value. The !!
            // throws if the parcel holds a null string at that position.
            override fun createFromParcel(parcel: Parcel) = AttachmentUi(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong()
            )

            override fun newArray(size: Int): Array<AttachmentUi?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeLong(conversationId)
            writeLong(threadId)
            writeString(filename)
            writeLong(filesize)
        }
    }
}
