/*
 * Carries one conversation thread entry as a Parcelable. It is built from a ConversationThread
 * record by from, or rebuilt from a Parcel by CREATOR.
 */
package net.melvinia.android.domain.conversations.threads.model

import android.os.Parcel
import android.os.Parcelable
import net.melvinia.android.data.ConversationThread

data class ConversationThreadUi(
    val id: Long,
    val conversationId: Long,
    val message: String?,
    val type: String?,
) : Parcelable {

    /**
     * The type is compared exactly with FORWARD, so a null or differently cased type does not
     * count as a forward.
     */
    fun isForward(): Boolean = type == FORWARD

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in declaration order, and createFromParcel reads them back in that same
     * order, so adding or reordering a field means changing both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(conversationId)
        parcel.writeString(message)
        parcel.writeString(type)
    }

    companion object {
        const val FORWARD = "forward"

        fun from(db: ConversationThread): ConversationThreadUi {
            return ConversationThreadUi(db.id, db.conversationId, db.message, db.type)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ConversationThreadUi> = object : Parcelable.Creator<ConversationThreadUi> {
            override fun createFromParcel(parcel: Parcel): ConversationThreadUi {
                return ConversationThreadUi(parcel.readLong(), parcel.readLong(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ConversationThreadUi?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The -1 ids and empty strings mark a placeholder, and isForward returns false for it.
         */
        fun invalid(): ConversationThreadUi = ConversationThreadUi(
            id = -1,
            conversationId = -1,
            message = "",
            type = ""
        )
    }
}
