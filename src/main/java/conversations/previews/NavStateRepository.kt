/*
 * Writes the selected conversation, and optionally its mailbox, into the shared navigation
 * StateStore. A MelviNiaException from the store becomes an Error result instead of propagating.
 */
package conversations.previews

import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.data.StateStore

class NavStateRepository(
    private val navStateProvider: StateStore,
) {

    fun selectConversation(conversationId: Long, mailboxId: Long? = null): NavStateResult {
        return try {
            // A null mailboxId leaves the stored mailbox untouched. When a mailbox is given, it is
            // written before the conversation.
            if (mailboxId != null) {
                navStateProvider.setMailboxId(mailboxId)
            }
            navStateProvider.setConversationId(conversationId)

            NavStateResult.NavStateSuccess
        } catch (e: MelviNiaException) {
            NavStateResult.Error(e)
        }
    }

    sealed class NavStateResult {
        object NavStateSuccess : NavStateResult()
        data class Error(val exception: MelviNiaException) : NavStateResult()
    }
}
