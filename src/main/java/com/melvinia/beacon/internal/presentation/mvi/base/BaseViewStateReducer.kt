/*
 * Holds the view state in a MediatorLiveData of StateWrapper and one-off events in an EventQueue.
 * setState writes the state synchronously, and sendEvent queues an event. Readers see the state
 * through state and events, and can read the current value with currentState.
 */
package com.melvinia.beacon.internal.presentation.mvi.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations

import com.melvinia.beacon.presentation.livedata.events.Event
import com.melvinia.beacon.presentation.livedata.events.EventQueue

abstract class BaseViewStateReducer<A, S : Any, E : Any> : ViewStateReducer<A, S, E>, DefaultLifecycleObserver {

    private val stateLiveData = MediatorLiveData<StateWrapper<S>>()
    private val eventQueue = EventQueue<E>()

    override val state: LiveData<StateWrapper<S>>
        get() = Transformations.distinctUntilChanged(stateLiveData)
    override val events: LiveData<Event<E>>
        get() = eventQueue.liveEvents()

    override fun currentState(): S {
        // Until the first setState, this returns initialState() rather than null.
        return stateLiveData.value?.viewState ?: initialState()
    }

    override fun sendEvent(viewEvent: E) {
        eventQueue.offer(viewEvent)
    }

    override fun setState(viewState: S, forceNotify: Boolean) {
        // setValue must run on the main thread, and it updates the value at once, so a
        // currentState() call made right after it sees the new state.
        stateLiveData.setValue(
            StateWrapper(
                viewState,
                forceNotify,
            ),
        )
    }
}
