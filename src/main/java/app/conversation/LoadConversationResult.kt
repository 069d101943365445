package app.conversation

import net.melvinia.android.data.model.conversations.ConversationDetails

sealed class LoadConversationResult {

    data class Success(
        val conversationDetails: ConversationDetails
    ) : LoadConversationResult()

    /**
     * Callers can treat every non-success outcome alike with one Unavailable check.
     */
    sealed class Unavailable : LoadConversationResult() {
        /** The mailbox of the conversation is unconfirmed. */
        object Hidden : Unavailable()

        /** Loading failed with a MelviNiaException. */
        object Failed : Unavailable()

        /** An online connection is needed to load the conversation. */
        object Missing : Unavailable()
    }
}
