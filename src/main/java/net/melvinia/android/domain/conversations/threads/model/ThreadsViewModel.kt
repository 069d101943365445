/*
 * Holds what a conversation thread screen shows and carries it across Android Parcel boundaries
 * through a hand-written Parcelable. The companion's from() builds an instance from
 * ConversationDetails and Mailbox. writeToParcel and Creator.createFromParcel must handle the
 * fields in exactly the same order. Lists are written as a count followed by each element, and the
 * element creators are found by reflection.
 */
package net.melvinia.android.domain.conversations.threads.model

import android.os.Parcel
import android.os.Parcelable
import net.melvinia.android.entity.Mailbox
import net.melvinia.android.common.extensions.orFalse
import net.melvinia.android.data.model.conversations.ConversationDetails
import net.melvinia.android.domain.conversations.compose.model.FollowStatus

data class ThreadsViewModel(
    val conversationId: Long,
    val page: Int,
    val htmlContent: String,
    val isReplyEnabled: Boolean,
    private val hasMorePages: Boolean,
    val isFromUnconfirmedMailbox: Boolean,
    val presences: List<PresenceUi>,
    val followStatus: FollowStatus,
    val attachments: List<AttachmentUi>
) : Parcelable {

    /**
     * The constructor property is private, so callers read it through this function. It still
     * takes part in equals, hashCode and copy like the other properties.
     */
    fun hasMorePages(): Boolean = hasMorePages

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the wire format. createFromParcel reads the fields back in the same
     * sequence, so any added, removed or reordered field must be changed in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(conversationId)
        parcel.writeInt(page)
        parcel.writeString(htmlContent)
        // Booleans are stored as the ints 1 or 0 and are read back as true for any value other
        // than 0.
        parcel.writeInt(if (isReplyEnabled) 1 else 0)
        parcel.writeInt(if (hasMorePages) 1 else 0)
        parcel.writeInt(if (isFromUnconfirmedMailbox) 1 else 0)
        // The size is written before the elements so the reader knows how many to rebuild. For
        // example, two presences are written as 2 followed by two entries.
        parcel.writeInt(presences.size)
        presences.forEach { it.writeToParcel(parcel, 0) }
        // The enum is stored by its name. FollowStatus.valueOf throws if the name read back is not
        // a current constant.
        parcel.writeString(followStatus.name)
        parcel.writeInt(attachments.size)
        attachments.forEach { it.writeToParcel(parcel, 0) }
    }

    class Creator : Parcelable.Creator<ThreadsViewModel> {
        override fun createFromParcel(parcel: Parcel): ThreadsViewModel {
            return ThreadsViewModel(
                conversationId = parcel.readLong(),
                page = parcel.readInt(),
                htmlContent = parcel.readString()!!,
                isReplyEnabled = parcel.readInt() != 0,
                hasMorePages = parcel.readInt() != 0,
                isFromUnconfirmedMailbox = parcel.readInt() != 0,
                presences = List(parcel.readInt()) { creatorOf(PresenceUi::class.java).createFromParcel(parcel) },
                followStatus = FollowStatus.valueOf(parcel.readString()!!),
                attachments = List(parcel.readInt()) { creatorOf(AttachmentUi::class.java).createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<ThreadsViewModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ThreadsViewModel> = Creator()

        @Suppress("UNCHECKED_CAST")
        private fun <T : Parcelable> creatorOf(type: Class<T>): Parcelable.Creator<T> =
            type.getField("CREATOR").get(null) as Parcelable.Creator<T>

        fun from(
            conversationDetails: ConversationDetails,
            mailbox: Mailbox
        ): ThreadsViewModel {
            val conversation = conversationDetails.conversation.conversation
            return ThreadsViewModel(
                conversationId = conversation.id,
                page = conversationDetails.page,
                // Falls back to the conversation preview when no thread content is available
                htmlContent = if (!conversationDetails.threads.isNullOrBlank()) {
                    conversationDetails.threads
                } else {
                    conversation.preview
                }.orEmpty(),
                isReplyEnabled = conversationDetails.conversation.customers.isNotEmpty(),
                hasMorePages = conversationDetails.hasMorePages(),
                isFromUnconfirmedMailbox = mailbox.isUnconfirmed.orFalse(),
                presences = conversationDetails.conversation.presence.map { PresenceUi.from(it) },
                followStatus = if (conversation.following == true) FollowStatus.FOLLOWING else FollowStatus.NOT_FOLLOWING,
                attachments = conversationDetails.conversation.attachments.map { AttachmentUi.from(it) }
            )
        }
    }
}
