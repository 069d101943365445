/*
 * Describes an action recorded on a thread; only type is required, and every other field defaults
 * to null.
 */
package com.melvinia.domain.model.conversation.thread

import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox

data class ThreadAction(
    val id: Long? = null,
    val userId: Long? = null,
    val workflowId: Long? = null,
    val mailboxId: IdLong<Mailbox>? = null,
    val originalConversationId: Long? = null,
    val type: ThreadActionType,
    val text: String? = null
)
