/*
 * Transitions the chat header reacts to; only AgentLeft carries data, whether any agents remain.
 */
package chat.header

/** The header's one-off transitions. */
sealed class ChatHeaderEvent {
    object AgentAssigned : ChatHeaderEvent()
    data class AgentLeft(val hasAgents: Boolean) : ChatHeaderEvent()
    object Agents : ChatHeaderEvent()
    object NoAgents : ChatHeaderEvent()
    object Ended : ChatHeaderEvent()
    object Empty : ChatHeaderEvent()
}
