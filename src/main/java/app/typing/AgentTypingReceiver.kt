/*
 * Stores an incoming typing event fetched from the chat API. It skips event ids that are already
 * stored and events whose author is not an agent. If an agent-typing row with the fixed id already
 * exists, the fetched event replaces it. Otherwise the event is saved as a new RECEIVED event.
 */
package app.typing

import app.chat.data.ChatEventRepository
import app.typing.AgentTypingUseCase.Companion.AGENT_IS_TYPING_EVENT_ID
import com.melvinia.beacon.internal.data.remote.chat.ChatApiClient
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus

/* -------- data-layer collaborator -------- */
class AgentTypingReceiver(
    private val eventRepository: ChatEventRepository,
    private val chatApiClient:   ChatApiClient
) {

    /* ------------------------------------------------------------------ */
    /*  Public entry point                                                */
    /* ------------------------------------------------------------------ */
    suspend fun handleIncomingTyping(eventId: String) {
        if (!hasNoTypingEvent(eventId)) return      // we already stored this one

        // takeIf turns an event not written by an agent into null, so the elvis operator returns
        // without storing anything.
        val agentEvent = chatApiClient.getChatEvent(eventId).takeIf(ChatEventApi::isAuthorAnAgent) ?: return

        val existing   = getStoredTypingEvent()
        // existing is a Boolean that is true when a row with the fixed agent-typing id is already
        // present.
        if (existing) {
            eventRepository.replaceEvent(
                chatEvent = agentEvent,
                status = ChatEventStatus.RECEIVED,
                updateId = AGENT_IS_TYPING_EVENT_ID)       // replace the previous “typing” row
        } else {
            eventRepository.saveEvent(agentEvent, ChatEventStatus.RECEIVED)
        }
    }

    /* ------------------------------------------------------------------ */
    /*  Helpers                                                           */
    /* ------------------------------------------------------------------ */
    private suspend fun getStoredTypingEvent(): Boolean =
        eventRepository.hasEvent(AGENT_IS_TYPING_EVENT_ID)

    private suspend fun  hasNoTypingEvent(eventId: String): Boolean =
        !eventRepository.hasEvent(eventId)
}
