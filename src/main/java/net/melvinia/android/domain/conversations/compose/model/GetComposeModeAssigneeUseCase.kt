/*
 * Picks the assignee shown when composing from the conversation and thread assignees, the mailbox
 * default, the current user and the note flag. invoke consults the conversation branch only when
 * both conversationAssignee and threadAssigneeId are set; otherwise the mailbox default decides. A
 * resolved id equal to currentUserId always becomes me, and any mailbox value other than
 * ASSIGNEE_ANYONE falls back to me.
 */
package net.melvinia.android.domain.conversations.compose.model

import net.melvinia.android.db.ConversationUser
import net.melvinia.android.data.model.conversations.TicketAssignee

class GetComposeModeAssigneeUseCase(
    private val conversationAssignee: ConversationUser?,
    private val threadAssigneeId: Long?,
    private val mailboxAssignee: TicketAssignee?,
    private val currentUserId: Long,
    private val users: List<ConversationUser>,
    private val isNote: Boolean
) {

    operator fun invoke(): LegacyAssigneeUi {

        conversationAssignee?.let {
            threadAssigneeId?.let { threadAssigneeId ->
                if (isConversationAssigned(threadAssigneeId)) {
                    // The name comes from users; if no user has that id, the name is empty instead
                    // of causing a failure.
                    val assignedUser = users.find { it.id == threadAssigneeId }

                    return createOrUseMailboxAssignee(
                        threadAssigneeId,
                        assignedUser?.name ?: "",
                        mailboxAssignee,
                        currentUserId
                    )
                } else {
                    // With no thread assignee, a note ignores the mailbox default. Example:
                    // conversation id 1, thread id 0 and isNote true give anyone; with isNote
                    // false and a null mailbox value the result is me(currentUserId).
                    val assignee = if (isNote) {
                        TicketAssignee.ASSIGNEE_ANYONE
                    } else {
                        mailboxAssignee
                    }

                    return createOrUseMailboxAssignee(
                        it.id,
                        it.name,
                        assignee,
                        currentUserId
                    )
                }
            }
        }

        // A null mailbox value counts as anyone here, unlike inside the conversation branch, where
        // a null reaches assigneeBasedOnMailbox and gives me.
        return assigneeBasedOnMailbox(mailboxAssignee ?: TicketAssignee.ASSIGNEE_ANYONE, currentUserId)
    }

    private fun assigneeBasedOnMailbox(mailboxAssignee: TicketAssignee?, currentUserId: Long): LegacyAssigneeUi {
        when (mailboxAssignee) {
            TicketAssignee.ASSIGNEE_ANYONE -> {
                return LegacyAssigneeUi.anyone()
            }
        }

        return LegacyAssigneeUi.me(currentUserId)
    }

    private fun createOrUseMailboxAssignee(
        assigneeId: Long,
        assigneeName: String?,
        mailboxAssignee: TicketAssignee?,
        currentUserId: Long
    ): LegacyAssigneeUi {
        return if (isConversationAssigned(assigneeId)) {
            createAssignee(
                assignId = assigneeId,
                assigneeName = assigneeName.orEmpty(),
                currentUserId = currentUserId
            )
        } else {
            assigneeBasedOnMailbox(
                mailboxAssignee = mailboxAssignee,
                currentUserId = currentUserId
            )
        }
    }

    /**
     * Checking if there's anyone assigned to the current conversation. Ids of 1 and
     * below mean no one is assigned.
     */
    private fun isConversationAssigned(currentAssigneeId: Long) = currentAssigneeId > 1

    private fun createAssignee(
        assignId: Long,
        assigneeName: String,
        currentUserId: Long
    ): LegacyAssigneeUi {
        // Example: assignId 7 and currentUserId 7 give me(7), while assignId 9 gives user 9 with
        // the looked-up name.
        return if (currentUserId == assignId) {
            LegacyAssigneeUi.me(currentUserId)
        } else {
            LegacyAssigneeUi(
                assignId,
                assigneeName
            )
        }
    }
}
