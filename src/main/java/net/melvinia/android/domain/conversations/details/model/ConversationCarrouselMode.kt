/*
 * Describes how a conversation screen opens: the conversation id plus read-only, swipe and
 * deeplink flags, with each subtype fixing some of the flags and writing the rest to a Parcel.
 */
package net.melvinia.android.domain.conversations.details.model

import android.os.Parcel
import android.os.Parcelable
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong

sealed class ConversationCarrouselMode(
    val conversationId: IdLong<Conversation>,
    open val readOnly: Boolean,
    open val enableSwipe: Boolean,
    open val fromDeeplink: Boolean
) : Parcelable {

    init {
        // Any subtype construction, including recreation from a Parcel, throws
        // IllegalArgumentException when the id is not initialized.
        require(conversationId.isInitialized)
    }

    /**
     * Swiping is always off here. Because readOnly and fromDeeplink override the base properties,
     * reading them returns these constructor values rather than the values passed up.
     */
    data class SingleConversation(
        private val id: IdLong<Conversation>,
        override val readOnly: Boolean = false,
        override val fromDeeplink: Boolean = false
    ) : ConversationCarrouselMode(id, readOnly, false, false) {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SingleConversation> {
                // Booleans are stored as ints, with any nonzero value meaning true, and are read
                // back in the order written: id, readOnly, fromDeeplink.
                override fun createFromParcel(parcel: Parcel) = SingleConversation(
                    parcel.readSerializable() as IdLong<Conversation>,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
                override fun newArray(size: Int): Array<SingleConversation?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeSerializable(id)
                writeInt(if (readOnly) 1 else 0)
                writeInt(if (fromDeeplink) 1 else 0)
            }
        }
    }

    data class MultipleConversations(
        private val id: IdLong<Conversation>
    ) : ConversationCarrouselMode(id, false, true, false) {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MultipleConversations> {
                override fun createFromParcel(parcel: Parcel) = MultipleConversations(
                    parcel.readSerializable() as IdLong<Conversation>
                )
                override fun newArray(size: Int): Array<MultipleConversations?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the id is written, since the superclass call fixes all three flags: not
            // read-only, swipe enabled, not from a deeplink.
            dest.writeSerializable(id)
        }
    }
}
