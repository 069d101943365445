/*
 * Shows and clears a local event signaling that the chat agent is typing. handleTyping(true) looks
 * up the agent and saves a LOCAL_ONLY event under a fixed id. It then restarts a timer that
 * deletes that event after 2200 ms. handleTyping(false) cancels the timer and deletes the event at
 * once. Timers run in a supervised IO scope whose handler logs failures. The timer Job field is
 * shared state that is replaced on each restart.
 */
package app.typing

import app.chat.data.ChatEventRepository
import app.chat.data.ChatRepository
import app.chat.data.UserMapper
import app.logging.GlobalLogger
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/* -------- domain use case -------- */
internal class AgentTypingUseCase(
    private val chatEventRepository: ChatEventRepository,
    private val chatRepository: ChatRepository,
    private val mapper: UserMapper,
    ioContext: CoroutineContext = Dispatchers.IO,
    private var timer: Job = Job()
) {
    /**
     * Receives uncaught failures from coroutines launched in scope, such as a failing delete in
     * the timer, and logs them.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        AgentTypingExceptionHandler()

    /* Scope everything to IO + handler */
    private val scope =
        CoroutineScope(SupervisorJob() + ioContext + exceptionHandler)

    /* Public API */
    suspend fun handleTyping(isTyping: Boolean) =
        if (isTyping) handleUserTyping() else clearAgentTyping()

    /* ------------------------------------------------------------------ */
    /*  Internal helpers                                                   */
    /* ------------------------------------------------------------------ */
    private fun createTypingEvent(agent: UserApi) = ChatEventApi(
        id      = AGENT_IS_TYPING_EVENT_ID,
        type    = ChatEventType.isTypingMessage,
        content = "",
        user    = agent
    )

    /* Reset the “stop typing” timer */
    private suspend fun startTypingTimeout() {
        // Cancelling the old timer first means only the latest signal's deadline applies. For
        // example, signals at 0 ms and 1000 ms keep the event until about 3200 ms.
        timer.cancel()
        // Because the scope uses a SupervisorJob, a timer that fails or is cancelled does not
        // cancel the scope, so later timers can still launch.
        timer = scope.launch {
            delay(TYPING_TIMEOUT)
            chatEventRepository.deleteEvent(AGENT_IS_TYPING_EVENT_ID)
        }
    }

    private suspend fun handleUserTyping() {
        // Returns without saving or starting a timer when no agent is known or the mapper yields
        // null.
        val agent  = chatRepository.getAgent()        ?: return
        val user   = mapper.toUserApi(agent, isAgent = true) ?: return
        val event  = createTypingEvent(user)

        chatEventRepository.saveEvent(event, ChatEventStatus.LOCAL_ONLY)
        startTypingTimeout()
    }

    private suspend fun clearAgentTyping() {
        // Cancelling first stops a pending timer from running its own delete after this call.
        timer.cancel()
        chatEventRepository.deleteEvent(AGENT_IS_TYPING_EVENT_ID)
    }

    /* ------------------------------------------------------------------ */
    /*  Exception handler                                                  */
    /* ------------------------------------------------------------------ */
    private class AgentTypingExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            GlobalLogger.error(" AgentTypingUseCase CoroutineExceptionHandler Caught ${throwable.message}", throwable)
        }
    }

    /* ------------------------------------------------------------------ */
    /*  Companion helpers                                                  */
    /* ------------------------------------------------------------------ */
    companion object {
        /** Id of the local pseudo “agent is typing” event */
        const val AGENT_IS_TYPING_EVENT_ID = "AGENT_IS_TYPING_EVENT_ID"

        /**
         * Milliseconds, as passed to delay.
         */
        private const val TYPING_TIMEOUT = 2200L
    }
}
