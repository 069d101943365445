/*
 * Holds the conversation fields the compose screen needs and moves them through a Parcel. from
 * copies a database row and derives the phone flag. writeToParcel and createFromParcel must keep
 * one field order, and the nullable reply id travels behind a presence marker.
 */
package net.melvinia.android.domain.conversations.compose.model

import android.os.Parcel
import android.os.Parcelable
import net.melvinia.android.db.ConversationData
import net.melvinia.android.common.extensions.orFalse

data class ConversationUi(
    val id: Long,
    val fromPhone: Boolean,
    val subject: String?,
    val inReplyToId: Long?,
    val threadHistory: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(if (fromPhone) 1 else 0)
        parcel.writeString(subject)
        // A Long cannot be written as null, so a 1 or 0 marker goes first and the value follows
        // only when present; createFromParcel reads the marker to decide whether to read a long.
        if (inReplyToId != null) {
            parcel.writeInt(1)
            parcel.writeLong(inReplyToId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(threadHistory)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ConversationUi> {

        override fun createFromParcel(parcel: Parcel): ConversationUi {
            return ConversationUi(
                id = parcel.readLong(),
                fromPhone = parcel.readInt() != 0,
                subject = parcel.readString(),
                inReplyToId = if (parcel.readInt() != 0) parcel.readLong() else null,
                threadHistory = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ConversationUi?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ConversationUi> = Creator()

        /**
         * fromPhone is false when db.type is null, because the ?. call gives null and orFalse
         * turns that into the flag.
         */
        fun from(db: ConversationData) =
            ConversationUi(
                id = db.id,
                fromPhone = db.type?.isPhone().orFalse(),
                subject = db.subject,
                inReplyToId = db.inReplyToId,
                threadHistory = db.threadHistory
            )
    }
}
