/*
 * Builds the conversation part of a create request. The factory takes raw mailbox and assignee ids
 * and wraps each in its own one-field object, while type and draft are fixed for every instance.
 */
package net.melvinia.android.api.model.conversations

class CreateConversationConvoApi private constructor(val subject: String,
                                                     val mailbox: CreateConversationMailboxApi,
                                                     val assignee: CreateConversationAssigneeApi) {
    private val type = "email"
    private val draft = true

    companion object {
        @JvmStatic
        fun from(subject: String,
                 mailboxId: Long,
                 assigneeId: Long): CreateConversationConvoApi {
            return CreateConversationConvoApi(subject = subject,
                    mailbox = CreateConversationMailboxApi(mailboxId),
                    assignee = CreateConversationAssigneeApi(assigneeId))
        }
    }

}
