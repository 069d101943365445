/*
 * Base MVI view model that keeps state in a MutableLiveData, falls back to ReadyState when no
 * state is set, and has its own EventBus for events.
 */
package app.mvi

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.contract.ViewEvent
import app.events.EventBus

abstract class BaseViewModel : MviViewModel, DefaultLifecycleObserver {

    override val stateLiveData = MutableLiveData<ViewState>()

    override val eventBus: EventBus = EventBus()

    override fun initialState(): ViewState = ViewState.ReadyState

    override fun dispatch(viewEvent: ViewEvent) {
        eventBus.send(viewEvent)
    }

    override fun render(viewState: ViewState) {
        // setValue must run on the main thread; postState is the path for background threads.
        stateLiveData.value = viewState
    }

    open fun currentState(): ViewState = stateLiveData.value ?: initialState()

    open fun postState(viewState: ViewState) {
        // The value reaches observers later on the main thread, and several quick posts keep only
        // the last one.
        stateLiveData.postValue(viewState)
    }

    open fun postEvent(viewEvent: ViewEvent) {
        eventBus.post(viewEvent)
    }
}
