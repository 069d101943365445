/*
 * New-conversation model that can be built only through from, which wraps the mailbox and assignee
 * ids in their own objects. Its type is fixed to "email" and draft to true.
 */
package net.melvinia.android.api.model.conversations

class CreateConversationConvo private constructor(
        val subject: String,
        val mailbox: CreateConversationMailbox,
        val assignee: CreateConversationAssignee) {
    private val type = "email"
    private val draft = true

    companion object {
        @JvmStatic
        fun from(subject: String, mailboxId: Long, assigneeId: Long)
                = CreateConversationConvo(subject,
                CreateConversationMailbox(mailboxId),
                CreateConversationAssignee(assigneeId))
    }
}
