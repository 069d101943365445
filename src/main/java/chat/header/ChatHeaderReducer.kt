/*
 * Turns each ChatHeaderAction into a new ChatHeaderState through updateState, and sometimes a
 * one-shot ChatHeaderEvent through sendEvent. Titles and subtitles come from stringResolver.
 * Several handlers compare against the previous state and do nothing on a repeat, so sending the
 * same action twice does not replay an event. Cleared changes no state and only sends an event.
 */
package chat.header

import app.beacon.ui.ArticleFooterContent
import chat.AuthorUi
import chat.agents.toAgentList
import chat.state.ChatHeaderStage
import com.melvinia.common.mvi.MviReducer
import mvi.viewmodel.CoroutineConfig

@Suppress("PrivatePropertyName")
internal class ChatHeaderReducer(
    coroutineConfig: CoroutineConfig,
    private val stringResolver: ArticleFooterContent
) :
    MviReducer<ChatHeaderAction, ChatHeaderState, ChatHeaderEvent>(coroutineConfig) {

    override val reducerName: String
        get() = "ChatHeaderReducer"

    override val initialState: ChatHeaderState
        get() = ChatHeaderState(ChatHeaderStage.INITIAL)

    override fun reduce(action: ChatHeaderAction, previousState: ChatHeaderState) {
        when (action) {
            is ChatHeaderAction.AgentsLoaded -> emitAgentsLoaded(action.agents, previousState)
            is ChatHeaderAction.AgentAssigned -> emitAgentAssigned(action.agent, previousState)
            is ChatHeaderAction.AgentLeft -> emitAgentLeft(action.agents, previousState)
            is ChatHeaderAction.ChatEnded -> emitEnded(previousState, action.shouldAnimate)
            // Cleared is a singleton object, so it is matched by equality rather than by type.
            ChatHeaderAction.Cleared -> emitEmpty()
        }
    }

    private fun emitAgentsLoaded(agents: List<AuthorUi>, previousState: ChatHeaderState) {
        val agentList = toAgentList(agents)

        // An agent list equal to the stored one is dropped entirely: no state update and no event.
        if (previousState.agents != agentList) {
            updateState(
                previousState.copy(
                    stage = ChatHeaderStage.AGENTS,
                    title = stringResolver.agentsTitle(),
                    subtitle = stringResolver.agentsSubtitle(),
                    agents = agentList
                )
            )

            // While an agent is assigned, the new list is stored but no event is sent. Otherwise
            // an empty list gives NoAgents and a non-empty one gives Agents.
            if (previousState.assignedAgent == null) {
                val event =
                    if (agentList.agents.isEmpty()) ChatHeaderEvent.NoAgents
                    else ChatHeaderEvent.Agents

                sendEvent(event)
            }
        }
    }

    private fun emitAgentAssigned(agent: AuthorUi, previousState: ChatHeaderState) {
        // Assigning the same agent again, by equality, leaves state and events untouched.
        if (previousState.assignedAgent == agent) {
            return
        }

        updateState(
            previousState.copy(
                stage = ChatHeaderStage.AGENT_ASSIGNED,
                assignedAgent = agent
            )
        )

        sendEvent(ChatHeaderEvent.AgentAssigned)
    }

    private fun emitAgentLeft(
        agents: List<AuthorUi>,
        previousState: ChatHeaderState
    ) {
        // A departure is ignored unless someone was assigned, so AgentLeft can only follow
        // AgentAssigned.
        if (previousState.assignedAgent == null) {
            return
        }

        val agentList = toAgentList(agents)
        // Taken from the new list, so AgentLeft(true) means other agents remain and
        // AgentLeft(false) means none do.
        val hasAgents = agentList.agents.isNotEmpty()

        updateState(
            previousState.copy(
                stage = ChatHeaderStage.AGENT_LEFT,
                title = stringResolver.agentsTitle(),
                subtitle = stringResolver.agentsSubtitle(),
                agents = agentList,
                assignedAgent = null
            )
        )

        sendEvent(ChatHeaderEvent.AgentLeft(hasAgents))
    }

    /**
     * The stage and title always change. Subtitle, agents and assignedAgent keep their previous
     * values.
     */
    private fun emitEnded(previousState: ChatHeaderState, shouldAnimate: Boolean) {
        updateState(
            previousState.copy(
                stage = ChatHeaderStage.ENDED,
                title = stringResolver.endedTitle()
            )
        )

        // With shouldAnimate false the header shows the ended title with no Ended event, so no
        // transition runs.
        if (shouldAnimate) {
            sendEvent(ChatHeaderEvent.Ended)
        }
    }

    private fun emitEmpty() {
        sendEvent(ChatHeaderEvent.Empty)
    }
}
