/*
 * Sealed, parcelable screen type with two variants, each of which passes its nullable ticket
 * source up to the base class, so callers read one non-null sourceType.
 */
package net.melvinia.android.domain.conversations.details

import android.os.Parcelable
import com.melvinia.domain.model.conversation.TicketSourceType
import kotlinx.parcelize.Parcelize
import net.melvinia.android.R

sealed class ConversationDetailsScreenType private constructor(
    ticketSourceType: TicketSourceType?,
) : Parcelable {

    /**
     * A null source becomes UNKNOWN, so ScheduledConversation(null).sourceType is UNKNOWN.
     */
    val sourceType = ticketSourceType ?: TicketSourceType.UNKNOWN

    @Parcelize
    data class Default(
        private val ticketSourceType: TicketSourceType? = TicketSourceType.UNKNOWN,
    ) : ConversationDetailsScreenType(ticketSourceType)

    @Parcelize
    data class ScheduledConversation(
        private val ticketSourceType: TicketSourceType?,
    ) : ConversationDetailsScreenType(ticketSourceType)

    companion object {
        /**
         * Lists nine menu item ids in a fixed order, from add note through delete.
         */
        val menuItemIds = listOf(
            R.id.menu_add_note,
            R.id.menu_change_owner,
            R.id.menu_change_status,
            R.id.menu_follow,
            R.id.menu_forward,
            R.id.menu_move,
            R.id.menu_share,
            R.id.menu_snooze,
            R.id.menu_delete,
        )
    }
}
