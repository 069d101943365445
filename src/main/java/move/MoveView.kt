package move

import net.melvinia.android.data.Mailbox2

/**
 * The move screen: lists the mailboxes conversations can be moved to.
 */
interface MoveView {
    fun showMailboxes(mailboxes: List<Mailbox2>)

    fun showError(message: String)

    fun onConversationsMoved(movedConversationsCount: Int)
}
