/*
 * Turns a loaded ConversationDetails into the ConversationDetailsViewState that the details screen
 * renders. map first resolves the ticket source type from its raw string and parses the expiration
 * status through the injected ConversationApiMapper. It then fills each field, using the private
 * helpers to decide reply permission, presences, follow status and screen type. The readOnly flag
 * does double duty: it blocks replies and it also serves as the preview flag that hides presences.
 */
package net.melvinia.android.domain.conversations.details.model

import com.melvinia.domain.model.conversation.TicketExpirationStatus
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.conversation.isSocialChannel
import app.conversation.mapping.ConversationApiMapper
import net.melvinia.android.data.Customer2
import net.melvinia.android.data.Presence
import net.melvinia.android.data.model.conversations.ConversationDetails
import net.melvinia.android.domain.conversations.details.ConversationDetailsScreenType
import net.melvinia.android.domain.conversations.model.FollowStatus
import app.snooze.state.SnoozeDialogStateMapper

class ConversationDetailsViewStateMapper(private val legacyConversationMapper: ConversationApiMapper, private val obmedexDialogStateProvider: SnoozeDialogStateMapper) {
    /**
     * A scheduled conversation selects ScheduledConversation and anything else selects Default, so
     * both screen types carry the same resolved source type.
     */
    private fun mapConversationDetailsScreenType(isScheduledConvo: Boolean, sourceType: TicketSourceType): ConversationDetailsScreenType {
        return if (isScheduledConvo) {
            ConversationDetailsScreenType.ScheduledConversation(sourceType)
        } else {
            ConversationDetailsScreenType.Default(sourceType)
        }
    }

    /**
     * Both null and false map to NOT_FOLLOWING, so an unknown following state shows as not
     * following.
     */
    private fun mapFollowStatus(following: Boolean?): FollowStatus {
        return if (following == true) {
            FollowStatus.FOLLOWING
        } else {
            FollowStatus.NOT_FOLLOWING
        }
    }

    /**
     * The checks run in order and the first one that matches decides the result. For example, an
     * active, non-read-only social-channel ticket returns true even when it is scheduled or has no
     * customers, because the social check comes before the scheduled and customer checks.
     * Read-only or non-ACTIVE tickets are always false.
     */
    private fun mapIsReplyEnabled(
        readOnly: Boolean,
        customers: List<Customer2>,
        sourceType: TicketSourceType,
        expirationStatus: TicketExpirationStatus,
        isScheduledConvo: Boolean,
    ): Boolean {
        if (readOnly) {
            return false
        }
        if (expirationStatus != TicketExpirationStatus.ACTIVE) {
            return false
        }
        if (sourceType.isSocialChannel()) {
            return true
        }
        if (sourceType == TicketSourceType.AI_ANSWERS) {
            return false
        }
        // This check is reached only for active, non-social, non-AI_ANSWERS tickets.
        if (isScheduledConvo) {
            return false
        }
        // The remaining ordinary tickets need at least one customer to reply to; an empty list
        // disables replies.
        return customers.isNotEmpty()
    }

    /**
     * In preview mode the result is an empty list, whatever presences are passed in; otherwise
     * each Presence is converted one-to-one.
     */
    private fun mapPresence(
        presence: List<Presence>,
        isPreview: Boolean,
    ): List<PresenceUi> {
        return if (isPreview) {
            emptyList()
        } else {
            presence.map { PresenceUi.from(it) }
        }
    }

    fun map(
        conversationDetails: ConversationDetails,
        readOnly: Boolean,
        pagerPosition: Int,
    ): ConversationDetailsViewState {
        val conversationWithExtra = conversationDetails.conversationWithExtra
        val conversation = conversationDetails.conversationWithExtra.conversation
        // A null source or source type leaves ticketSourceType at UNKNOWN, because the let block
        // below is skipped.
        val sourceTypeStr = conversationDetails.conversation.source?.type
        var ticketSourceType = TicketSourceType.UNKNOWN
        sourceTypeStr?.let {
            // The match compares enum constant names to the text without regard to case, so any
            // casing of a constant's name selects that constant. Any text matching no name falls
            // back to UNKNOWN.
            ticketSourceType = TicketSourceType.values().find { type ->
                type.name.equals(sourceTypeStr.toString(), ignoreCase = true)
            } ?: TicketSourceType.UNKNOWN
        }
        val expirationStatusApi = conversation.expirationStatus
        // The parsed status feeds both the view state and mapIsReplyEnabled, which allows replies
        // only for ACTIVE.
        val expirationStatus = legacyConversationMapper.parseExpirationStatus(expirationStatusApi)
        val snoozeDetails = conversationDetails.conversation.snoozeDetails
        // readOnly is passed to mapPresence as its preview flag, so read-only views show no
        // presences. hasSnooze is true only when snoozeDetails is non-null, yet snoozeDetails is
        // handed to forSnooze even when it is null.
        return ConversationDetailsViewState(
            conversationId = conversation.id,
            pagerPosition = pagerPosition,
            threadsPage = conversationDetails.page,
            htmlContent = conversationDetails.threadsHtml,
            isReplyEnabled = mapIsReplyEnabled(readOnly, conversationWithExtra.customers, ticketSourceType, expirationStatus, conversationDetails.isScheduledConversation),
            isForwardEnabled = conversationDetails.canBeForwarded,
            hasMorePages = conversationDetails.hasMorePages,
            presences = mapPresence(conversationDetails.conversationWithExtra.presence, readOnly),
            followStatus = mapFollowStatus(conversation.following),
            attachments = conversationDetails.conversationWithExtra.attachments.map { AttachmentUi.from(it) },
            sourceType = ticketSourceType,
            expirationStatus = expirationStatus,
            hasSnooze = snoozeDetails != null,
            snoozeDialogState = obmedexDialogStateProvider.forSnooze(snoozeDetails),
            conversationDetailsScreenType = mapConversationDetailsScreenType(conversationDetails.isScheduledConversation, ticketSourceType),
            threadsDirection = if (conversationDetails.reverseThreads) ConversationDetailsViewState.ThreadsDirection.REVERSE else ConversationDetailsViewState.ThreadsDirection.NORMAL,
            readOnly = readOnly,
        )
    }
}
