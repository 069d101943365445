package app.state

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Provides a coroutine-based state and event view model base.
 *
 * @param S the screen state
 * @param A the actions the screen dispatches
 */
abstract class StateViewModel<S : Any, A : Any>(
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
    private val mutableState by lazy { MutableStateFlow(createInitialState()) }

    /**
     * Emits a one-time event.
     */
    protected fun sendEvent(event: Any) {
        eventChannel.send(event)
    }

    /**
     * Updates the state using [newState] to transform the current value.
     */
    protected fun reduceState(newState: (S) -> S) {
        // update may rerun the transform under contention, so newState should have no side
        // effects.
        mutableState.update { state -> newState(state) }
    }

    /**
     * Same as [reduceState]; a screen may open it to other classes.
     */
    protected open fun updateState(newState: (S) -> S) = reduceState(newState)

    /**
     * Creates the initial state value.
     */
    protected abstract fun createInitialState(): S

    /**
     * Handles a dispatched action.
     */
    protected abstract suspend fun handleAction(action: A)

    /**
     * The current state value.
     */
    protected val currentState: S
        get() = mutableState.value

    /**
     * Launches work in the view model scope.
     */
    protected fun launch(block: suspend CoroutineScope.() -> Unit): Job = launchInScope(block)

    /**
     * Returns the view model state stream.
     */
    fun getStateFlow(): ReadOnlyStateFlow<S> = ReadOnlyStateFlow(mutableState)

    val uiState: StateFlow<S>
        get() = getStateFlow()

    /**
     * Returns the view model event stream.
     */
    fun getEvents(): ReadOnlyEventFlow = ReadOnlyEventFlow(eventChannel.flow())

    val events: Flow<Any>
        get() = getEvents()

    /**
     * Dispatches an action to the view model.
     */
    fun dispatch(action: A) {
        // Each action gets its own coroutine, so actions can overlap and finish out of order.
        launchInScope {
            handleAction(action)
        }
    }

    /**
     * Same as [dispatch], for screens that hand their actions over as a function reference.
     */
    fun interpret(action: A) = dispatch(action)
}
