/*
 * Holds the display-ready fields of one conversation list row. It implements ConversationUi, so
 * the shared diff callback matches rows by id and compares them by data-class equality.
 */
package com.melvinia.presentation.model

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.NeedsAttentionReason
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import kotlinx.parcelize.Parcelize
import net.melvinia.android.data.model.conversations.State
import net.melvinia.android.domain.conversations.details.model.PresenceUi

/**
 * As a data class, every constructor property takes part in equality, including the presence, tags
 * and assignee fields. A change to any of them makes areContentsTheSame report the row as changed.
 */
@Parcelize
data class ConversationSummaryUi(
    override val id: IdLong<Conversation>,
    override val subject: String,
    override val preview: String,
    override val displayDate: String,
    val mailboxId: IdLong<Mailbox>,
    val customerName: String,
    val hasAttachments: Boolean,
    val state: State?,
    val status: StatusUi?,
    val numThreads: Long,
    val presence: List<PresenceUi>,
    val assignee: UserUi,
    val needsAttentionReason: NeedsAttentionReason?,
    val timeType: ConversationTimeTypeUi,
    val tags: List<TagUi>,
) : ConversationUi
