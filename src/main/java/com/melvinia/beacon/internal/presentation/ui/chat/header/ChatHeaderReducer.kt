/*
 * Turns header actions into new header states plus one-off events for the chat header view. Each
 * action goes through reduce to a handler that builds a copy of the current state, publishes it
 * with updateState and, in some cases, posts a HeaderEvent. Agent lists are compared as
 * AgentCollections, so a repeated identical list or agent causes no state change and no event.
 * Titles and subtitles come from the injected StringProvider.
 */
package com.melvinia.beacon.internal.presentation.ui.chat.header

import agentmodel.BeaconAgent
import agentsui.AgentCollections
import com.melvinia.common.mvi.MviReducer
import headerstate.HeaderState
import headerstatus.StateType
import mvicore.CoroutineConfig
import uiresources.StringProvider

internal class ChatHeaderReducer(
    coroutineConfig: CoroutineConfig,
    private val stringResolver: StringProvider
) : MviReducer<HeaderAction, HeaderState, HeaderEvent>(coroutineConfig) {

    override fun name() = "ChatHeaderReducer"

    override fun getInitialState() =
        HeaderState(stateType = StateType.INITIAL)

    override fun reduce(
        action: HeaderAction,
        state: HeaderState
    ) {
        when (action) {
            is HeaderAction.AgentsUpdated -> handleAgents(action.agents, state)
            is HeaderAction.AgentAssigned -> handleAgentAssigned(action.agent, state)
            is HeaderAction.AgentLeft -> handleAgentLeft(action.agents, state)
            is HeaderAction.Ended -> handleEnded(state, action.shouldAnimate)
            is HeaderAction.Close -> handleClose()
        }
    }

    private fun handleAgentLeft(
        beaconAgents: List<BeaconAgent>,
        state: HeaderState
    ) {
        // An agent can only leave once one is assigned; without one, the action is dropped and no
        // AgentLeft event is posted.
        if (state.assignedAgent == null) return
        val agents = AgentCollections.fromBeaconAgents(beaconAgents)
        // hasAgents describes the remaining list just received, not the previous state, so the
        // event tells whether other agents are still shown.
        val hasAgents = agents.agentList().isNotEmpty()

        updateState(
            state.copy(
                stateType = StateType.AGENT_LEFT,
                title = stringResolver.chatHeaderTitle(),
                subtitle = stringResolver.chatHeaderSubtitle(),
                agents = agents,
                assignedAgent = null
            )
        )
        postEvent(HeaderEvent.AgentLeft(hasAgents))
    }

    private fun handleAgentAssigned(
        beaconAgent: BeaconAgent,
        state: HeaderState
    ) {
        // Re-assigning the same agent is ignored, which keeps the AgentAssigned transition from
        // being posted twice.
        if (state.assignedAgent == beaconAgent) return
        updateState(
            state.copy(
                stateType = StateType.AGENT_ASSIGNED,
                assignedAgent = beaconAgent
            )
        )
        postEvent(HeaderEvent.AgentAssigned)
    }

    private fun handleEnded(
        state: HeaderState,
        shouldAnimate: Boolean
    ) {
        // The ENDED state and title are applied even when no animation is wanted; only the event
        // depends on shouldAnimate.
        updateState(
            state.copy(
                stateType = StateType.ENDED,
                title = stringResolver.chatEndedTitle()
            )
        )
        if (shouldAnimate) {
            postEvent(HeaderEvent.Ended)
        }
    }

    private fun handleClose() {
        postEvent(HeaderEvent.Close)
    }

    private fun handleAgents(
        beaconAgents: List<BeaconAgent>,
        state: HeaderState
    ) {
        val agents = AgentCollections.fromBeaconAgents(beaconAgents)

        // An unchanged collection leaves the state alone and skips the event, so repeated updates
        // with the same agents do not retrigger the transition.
        if (state.agents == agents) return

        updateState(
            state.copy(
                stateType = StateType.AGENTS,
                title = stringResolver.chatHeaderTitle(),
                subtitle = stringResolver.chatHeaderSubtitle(),
                agents = agents
            )
        )

        // While an agent is assigned, the header keeps its assigned layout: the list is stored but
        // no transition event is sent. For example, going from no agents to one agent with nothing
        // assigned posts AgentsPresent.
        if (state.assignedAgent != null) return
        postEvent(if (agents.agentList().isEmpty()) HeaderEvent.NoAgents else HeaderEvent.AgentsPresent)
    }
}
