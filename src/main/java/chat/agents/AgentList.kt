package chat.agents

import chat.AuthorUi
import java.io.Serializable

/** The chat's agents as the header shows them. */
data class AgentList(val agents: List<AuthorUi>) : Serializable

fun toAgentList(agents: List<AuthorUi>) = AgentList(agents)
