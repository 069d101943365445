/*
 * Holds the state of a conversation details screen and writes it to an Android Parcel so it can be
 * rebuilt later. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel
 * reads them back in that same order. Any added, removed or reordered field must therefore change
 * both sides together. Booleans are written as 1 or 0 ints, enums as their names, and the two
 * lists as a count followed by each element. EMPTY gives a blank starting state.
 */
package net.melvinia.android.domain.conversations.details.model

import android.os.Parcel
import android.os.Parcelable
import com.melvinia.domain.model.conversation.TicketExpirationStatus
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.presentation.features.obmedex.ObmedexDialogState
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogState
import net.melvinia.android.domain.conversations.details.ConversationDetailsScreenType
import net.melvinia.android.domain.conversations.model.FollowStatus
import obmedex.ObmedexType

data class ConversationDetailsViewState(
    val conversationId: Long,
    val pagerPosition: Int,
    val threadsPage: Int,
    val htmlContent: String,
    val isReplyEnabled: Boolean,
    val isForwardEnabled: Boolean,
    val hasMorePages: Boolean,
    val presences: List<PresenceUi>,
    val followStatus: FollowStatus,
    val attachments: List<AttachmentUi>,
    val sourceType: TicketSourceType,
    val expirationStatus: TicketExpirationStatus,
    val hasSnooze: Boolean,
    val snoozeDialogState: ObmedexDialogState,
    val conversationDetailsScreenType: ConversationDetailsScreenType,
    val threadsDirection: ThreadsDirection = ThreadsDirection.NORMAL,
    val readOnly: Boolean = false
) : Parcelable {

    /**
     * NORMAL pairs a positive scroll direction with no rotation, and REVERSE pairs a negative one
     * with a half turn of 180 degrees.
     */
    enum class ThreadsDirection(val scrollDirection: Int, val viewRotation: Float) {
        NORMAL(1, 0f), REVERSE(-1, 180f)
    }

    override fun describeContents(): Int = 0

    /**
     * The order of these writes is the parcel's layout, and createFromParcel must read the fields
     * back in exactly this sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(conversationId)
        dest.writeInt(pagerPosition)
        dest.writeInt(threadsPage)
        dest.writeString(htmlContent)
        dest.writeInt(if (isReplyEnabled) 1 else 0)
        dest.writeInt(if (isForwardEnabled) 1 else 0)
        dest.writeInt(if (hasMorePages) 1 else 0)
        // The size goes first so the reader knows how many records follow. For example, two
        // presences write 2 and then two PresenceUi records.
        dest.writeInt(presences.size)
        presences.forEach { it.writeToParcel(dest, flags) }
        // Enums are stored by name, so renaming a constant makes valueOf throw
        // IllegalArgumentException when an older parcel is read.
        dest.writeString(followStatus.name)
        dest.writeInt(attachments.size)
        attachments.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(sourceType.name)
        dest.writeString(expirationStatus.name)
        dest.writeInt(if (hasSnooze) 1 else 0)
        // The state writes itself inline with no class header, which is why the reader calls
        // ObmedexDialogState.CREATOR directly.
        snoozeDialogState.writeToParcel(dest, flags)
        // writeParcelable records the class name ahead of the data, so the reader needs a class
        // loader to find it again.
        dest.writeParcelable(conversationDetailsScreenType, flags)
        dest.writeString(threadsDirection.name)
        dest.writeInt(if (readOnly) 1 else 0)
    }

    companion object {
        /**
         * Placeholder state with conversationId 0, no content and a SNOOZE dialog with empty
         * option lists. threadsDirection and readOnly keep their defaults, NORMAL and false.
         */
        val EMPTY =
            ConversationDetailsViewState(
                conversationId = 0L,
                pagerPosition = 0,
                threadsPage = 0,
                htmlContent = "",
                isReplyEnabled = false,
                isForwardEnabled = false,
                hasMorePages = false,
                presences = emptyList(),
                followStatus = FollowStatus.NOT_FOLLOWING,
                attachments = emptyList(),
                sourceType = TicketSourceType.UNKNOWN,
                expirationStatus = TicketExpirationStatus.ACTIVE,
                hasSnooze = false,
                snoozeDialogState = ObmedexDialogState(
                    ObmedexType.SNOOZE,
                    dateTimeDialogState = DateTimeDialogState(
                        false,
                        emptyList(),
                        emptyList(),
                        customOptionState = DateTimeDialogState.DateTimeDialogCustomOptionState()
                    )
                ),
                conversationDetailsScreenType = ConversationDetailsScreenType.Default()
            )

        @JvmField
        val CREATOR = object : Parcelable.Creator<ConversationDetailsViewState> {
            // The !! operators throw NullPointerException if a string or the screen type comes
            // back null, so a malformed parcel fails here and not later.
            override fun createFromParcel(parcel: Parcel) =
                ConversationDetailsViewState(
                    conversationId = parcel.readLong(),
                    pagerPosition = parcel.readInt(),
                    threadsPage = parcel.readInt(),
                    htmlContent = parcel.readString()!!,
                    isReplyEnabled = parcel.readInt() != 0,
                    isForwardEnabled = parcel.readInt() != 0,
                    hasMorePages = parcel.readInt() != 0,
                    presences = (0 until parcel.readInt()).map { PresenceUi.CREATOR.createFromParcel(parcel) },
                    followStatus = FollowStatus.valueOf(parcel.readString()!!),
                    attachments = (0 until parcel.readInt()).map { AttachmentUi.CREATOR.createFromParcel(parcel) },
                    sourceType = TicketSourceType.valueOf(parcel.readString()!!),
                    expirationStatus = TicketExpirationStatus.valueOf(parcel.readString()!!),
                    hasSnooze = parcel.readInt() != 0,
                    snoozeDialogState = ObmedexDialogState.CREATOR.createFromParcel(parcel),
                    conversationDetailsScreenType = parcel.readParcelable(ConversationDetailsViewState::class.java.classLoader)!!,
                    threadsDirection = ThreadsDirection.valueOf(parcel.readString()!!),
                    readOnly = parcel.readInt() != 0
                )

            // Gives an array of the requested size that starts with every slot null, as
            // Parcelable.Creator requires.
            override fun newArray(size: Int): Array<ConversationDetailsViewState?> = arrayOfNulls(size)
        }
    }
}
