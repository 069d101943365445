package move

import net.melvinia.android.data.Mailbox2

/**
 * Loads the mailboxes of the move screen and moves conversations to the one picked.
 */
interface MovePresenter {
    fun loadMailboxes()

    fun moveConversations(destinationMailbox: Mailbox2, conversationIds: List<Long>)
}
