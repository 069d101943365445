/*
 * Models one entry in a conversation's thread as an immutable data record, with flags derived from
 * its stored fields. The flags combine source type, state, thread type, creator and recorded
 * changes, and each getter recomputes on every access, so a copy() with new values yields matching
 * flags.
 */
package com.melvinia.domain.model.conversation.thread

import com.melvinia.domain.model.conversation.Assignee
import com.melvinia.domain.model.conversation.CreatedBy
import com.melvinia.domain.model.conversation.CreatedByType
import com.melvinia.domain.model.conversation.TicketSource
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.conversation.TicketStatus
import com.melvinia.domain.model.conversation.thread.transcript.Transcript
import com.melvinia.domain.model.id.IdLong
import java.time.ZonedDateTime

/**
 * Optional fields default to null or empty lists, so a thread needs only id, type, status,
 * createdBy, source, createdAt, state, fromForwardType and customApp.
 */
data class ConversationThread(
    val id: IdLong<ConversationThread>,
    val type: ThreadType,
    val status: TicketStatus,
    val preview: String? = null,
    val assignee: Assignee? = null,
    val createdBy: CreatedBy,
    val originalCreator: CreatedBy? = null,
    val source: TicketSource,
    val createdAt: ZonedDateTime,
    val action: ThreadAction? = null,
    val state: ThreadState,
    val body: String? = null,
    val customer: ThreadCustomer? = null,
    val savedReplyId: Long? = null,
    val openedAt: ZonedDateTime? = null,
    val linkedConversationId: Long? = null,
    val fromForwardType: ForwardSourceType,
    val bounce: Bounce? = null,
    val toEmails: List<String> = emptyList(),
    val ccEmails: List<String> = emptyList(),
    val bccEmails: List<String> = emptyList(),
    val emailAliasUsed: String? = null,
    val aliases: List<String> = emptyList(),
    val attachments: List<ThreadAttachment> = emptyList(),
    val changes: List<ThreadChange> = emptyList(),
    val transcript: Transcript? = null,
    val rating: ThreadRating? = null,
    val scheduled: Scheduled? = null,
    val customApp: CustomApp
) {
    /**
     * True when any recorded change is an edit of an AI draft, or when the source type is
     * SUPPORT_AGENT_AI; with an empty changes list only the source check decides.
     */
    val aiGenerated: Boolean
        get() =
            changes.any { it.type == ThreadChangeType.EDITED_SUPPORT_AGENT_AI_DRAFT } || source.type == TicketSourceType.SUPPORT_AGENT_AI

    val createdByCustomer: Boolean
        get() = this.createdBy.type == CreatedByType.CUSTOMER

    val hasAttachments: Boolean
        get() = this.attachments.isNotEmpty()

    val published: Boolean
        get() = this.state == ThreadState.PUBLISHED

    /**
     * Unlike aiGenerated, this requires the DRAFT state and ignores edit history.
     */
    fun isAiDraft(): Boolean {
        return this.source.type == TicketSourceType.SUPPORT_AGENT_AI && this.state == ThreadState.DRAFT
    }

    /**
     * Requires a PUBLISHED or HIDDEN state plus either a MESSAGE type or a customer creator; a
     * published customer-created thread of another type qualifies, while a draft never does.
     */
    fun isHideable(): Boolean {
        return (this.state == ThreadState.PUBLISHED || this.state == ThreadState.HIDDEN) && (this.type == ThreadType.MESSAGE || this.createdByCustomer)
    }

    /**
     * Only the presence of scheduled matters; its contents are not inspected.
     */
    fun isScheduled(): Boolean {
        return this.scheduled != null
    }
}
