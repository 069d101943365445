/*
 * Inputs for the chat header reducer: agents loaded, assigned or left, chat ended, and cleared.
 */
package chat.header

import chat.AuthorUi

sealed class ChatHeaderAction {
    data class AgentsLoaded(val agents: List<AuthorUi>) : ChatHeaderAction()
    data class AgentAssigned(val agent: AuthorUi) : ChatHeaderAction()
    data class AgentLeft(val agents: List<AuthorUi>) : ChatHeaderAction()
    data class ChatEnded(val shouldAnimate: Boolean) : ChatHeaderAction()
    object Cleared : ChatHeaderAction()

    /**
     * Only the class name is printed, so payloads never appear in this text.
     */
    override fun toString(): String {
        return javaClass.simpleName
    }
}
