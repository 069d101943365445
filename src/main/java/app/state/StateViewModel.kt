package app.state

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Provides a coroutine-based state and event view model base.
 */
abstract class StateViewModel(
    context: CoroutineContext?,
) : ScopedViewModel(context ?: defaultContext()) {
    companion object {
        /**
         * SupervisorJob stops one failing action from cancelling the scope and the other actions.
         */
        private fun defaultContext(): CoroutineContext = SupervisorJob() + Dispatchers.Main
    }

    private val eventChannel = EventChannel()

    /**
     * lazy delays createInitialState until first use, so subclass properties set after the base
     * constructor are ready by then.
     */
    private val state by lazy { MutableStateFlow(createInitialState()) }

    /**
     * Emits a one-time event.
     */
    protected fun sendEvent(event: Any) {
        eventChannel.send(event)
    }

    /**
     * Updates the state using [newState] to transform the current value.
     */
    protected fun updateState(newState: Any.() -> Any) {
        // update may rerun the transform under contention, so newState should have no side
        // effects.
        state.update { state -> newState(state) }
    }

    /**
     * Creates the initial state value.
     */
    protected abstract fun createInitialState(): Any

    /**
     * Handles a dispatched action.
     */
    protected abstract suspend fun handleAction(action: Any)

    /**
     * Returns the current state value.
     */
    protected fun getCurrentState(): Any = getStateFlow().value

    /**
     * Returns the view model state stream.
     */
    fun getStateFlow(): ReadOnlyStateFlow = ReadOnlyStateFlow(state)

    /**
     * Returns the view model event stream.
     */
    fun getEvents(): ReadOnlyEventFlow = ReadOnlyEventFlow(eventChannel.flow())

    /**
     * Dispatches an action to the view model.
     */
    fun dispatch(action: Any) {
        // Each action gets its own coroutine, so actions can overlap and finish out of order.
        launchInScope {
            handleAction(action)
        }
    }
}
