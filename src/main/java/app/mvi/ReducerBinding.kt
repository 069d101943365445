/*
 * Wraps an MviViewModel as a StateBinding: it mirrors the view model's state and event LiveData
 * into mediators and sends actions back to reduce along with the last mirrored state.
 */
package app.mvi

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import app.contract.Action
import app.contract.StateBinding
import app.events.Event

/**
 * Mirrors the state and events of an [MviViewModel] and forwards actions to it.
 */
class ReducerBinding(private val reducer: MviViewModel) : StateBinding() {

    private val stateSource = MediatorLiveData<ViewState>()
    private val effectSource = MediatorLiveData<Event>()

    init {
        // The initial state is set before subscribing, so state is never null and the !! in
        // dispatch holds even before the first emission.
        stateSource.value = reducer.initialState()
        stateSource.addSource(reducer.stateLiveData) { state ->
            when (state) {
                is ViewState.ErrorState -> {
                    // SDK initialisation failures are rethrown instead of being shown as a state
                    if (state.isSdkInitError) throw state.exception
                    stateSource.value = state
                }
                else -> {
                    stateSource.value = state
                }
            }
        }
        effectSource.addSource(reducer.eventBus.events) { effect ->
            effectSource.value = effect
        }
    }

    override val state: MediatorLiveData<ViewState>
        get() = stateSource

    override val effects: MediatorLiveData<Event>
        get() = effectSource

    override fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        // Registers the view model as an observer so it receives the owner's lifecycle callbacks.
        lifecycleOwner.lifecycle.addObserver(reducer)
    }

    override fun dispatch(action: Action) {
        // MediatorLiveData follows its sources only while it has active observers, so this value
        // may be stale when nothing observes state.
        reducer.reduce(action, stateSource.value!!)
    }
}
