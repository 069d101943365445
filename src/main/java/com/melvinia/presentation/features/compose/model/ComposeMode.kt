/*
 * ComposeMode says what a compose screen is writing (a reply, forward, note, draft or new
 * conversation) and which conversation and thread it targets. It also carries that choice across
 * Android parcels. Each concrete case writes its own fields to a Parcel in a fixed order, and its
 * CREATOR reads them back in that same order, so the two must always be changed together. Every
 * case except New passes its conversation id through requireValue at construction. Ids a case has
 * no use for are filled with an empty IdLong() and are not parceled.
 */
package com.melvinia.presentation.features.compose.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.melvinia.domain.model.conversation.Conversation as DomainConversation
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.model.CustomerAddresseeUi

sealed class ComposeMode : Parcelable {
    /**
     * Declared on the base so callers can read both ids without matching on the subtype.
     */
    abstract val conversationId: IdLong<DomainConversation>
    abstract val threadId: IdLong<ConversationThread>

    /**
     * Replies also carry the ticket source type; Email fixes it, while Social takes it as a
     * parameter.
     */
    sealed class Reply : ComposeMode() {
        abstract val sourceType: TicketSourceType

        data class Email(
            override val conversationId: IdLong<DomainConversation>,
            override val threadId: IdLong<ConversationThread> = IdLong()
        ) : Reply() {

            /**
             * The init block runs for direct construction and for createFromParcel alike, so the
             * requireValue check also covers instances rebuilt from a parcel.
             */
            init {
                conversationId.requireValue()
            }

            /**
             * This is not a constructor parameter, so equals, hashCode, copy and the parcel ignore
             * it. An email reply is always of the EMAIL source type.
             */
            override val sourceType: TicketSourceType = TicketSourceType.EMAIL


            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Email> = object : Parcelable.Creator<Email> {
                    // Reads the conversation id and then the thread id, matching writeToParcel.
                    // The casts are unchecked because the IdLong type argument is erased at
                    // runtime.
                    override fun createFromParcel(source: Parcel): Email =
                        Email(
                            source.readSerializable() as IdLong<DomainConversation>,
                            source.readSerializable() as IdLong<ConversationThread>
                        )

                    override fun newArray(size: Int): Array<Email?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            /**
             * sourceType is not written because Email always uses the same constant.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeSerializable(conversationId)
                dest.writeSerializable(threadId)
            }
        }

        // Unlike Email, sourceType here is a constructor parameter, so it takes part in equals,
        // hashCode, copy and the parcel.
        data class Social(
            override val conversationId: IdLong<DomainConversation>,
            override val threadId: IdLong<ConversationThread> = IdLong(),
            override val sourceType: TicketSourceType
        ) : Reply() {

            init {
                conversationId.requireValue()
            }


            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Social> = object : Parcelable.Creator<Social> {
                    // The fields come back as conversation id, thread id, then the source type's
                    // name. valueOf throws if the stored name matches no constant, and the !!
                    // fails if no string was written.
                    override fun createFromParcel(source: Parcel): Social =
                        Social(
                            source.readSerializable() as IdLong<DomainConversation>,
                            source.readSerializable() as IdLong<ConversationThread>,
                            TicketSourceType.valueOf(source.readString()!!)
                        )

                    override fun newArray(size: Int): Array<Social?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeSerializable(conversationId)
                dest.writeSerializable(threadId)
                // The enum is stored by name rather than by ordinal, so reordering the
                // TicketSourceType constants leaves stored parcels readable, but renaming one does
                // not.
                dest.writeString(sourceType.name)
            }
        }
    }

    /**
     * Same parcel layout as Email, but a forward carries no source type.
     */
    data class Forward(
        override val conversationId: IdLong<DomainConversation>,
        override val threadId: IdLong<ConversationThread> = IdLong()
    ) : ComposeMode() {

        init {
            conversationId.requireValue()
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Forward> = object : Parcelable.Creator<Forward> {
                override fun createFromParcel(source: Parcel): Forward =
                    Forward(
                        source.readSerializable() as IdLong<DomainConversation>,
                        source.readSerializable() as IdLong<ConversationThread>
                    )

                override fun newArray(size: Int): Array<Forward?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(conversationId)
            dest.writeSerializable(threadId)
        }
    }

    data class Note(
        override val conversationId: IdLong<DomainConversation>
    ) : ComposeMode() {
        /**
         * A note has no thread of its own; this empty id is not parceled and is simply recreated
         * when the note is unparcelled.
         */
        override val threadId = IdLong<ConversationThread>()

        init {
            conversationId.requireValue()
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Note> = object : Parcelable.Creator<Note> {
                override fun createFromParcel(source: Parcel): Note =
                    Note(
                        source.readSerializable() as IdLong<DomainConversation>
                    )

                override fun newArray(size: Int): Array<Note?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(conversationId)
        }
    }

    /**
     * Both conversation-level cases share an empty thread id declared once here instead of in each
     * subclass.
     */
    sealed class Conversation : ComposeMode() {
        override val threadId: IdLong<ConversationThread> = IdLong()

        data class Draft(override val conversationId: IdLong<DomainConversation>) : Conversation() {

            init {
                conversationId.requireValue()
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Draft> = object : Parcelable.Creator<Draft> {
                    override fun createFromParcel(source: Parcel): Draft =
                        Draft(source.readSerializable() as IdLong<DomainConversation>)

                    override fun newArray(size: Int): Array<Draft?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeSerializable(conversationId)
            }
        }

        /**
         * A new conversation has no id yet, so conversationId stays empty and there is no
         * requireValue check; the customer is optional.
         */
        data class New(val customer: CustomerAddresseeUi? = null) : Conversation() {
            override val conversationId: IdLong<DomainConversation> = IdLong()

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<New> = object : Parcelable.Creator<New> {
                    override fun createFromParcel(source: Parcel): New = New(
                        if (source.readInt() == 0) null else parcelableCreator<CustomerAddresseeUi>().createFromParcel(
                            source
                        )
                    )

                    override fun newArray(size: Int): Array<New?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            /**
             * This must mirror createFromParcel. Writing 0 or 1 first lets the reader tell null
             * apart from a customer before reading the customer's own fields.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (customer == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    customer.writeToParcel(dest, flags)
                }
            }
        }
    }
}
