package mvi.viewmodel

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.Event
import com.melvinia.common.mvi.MviReducer

open class MviViewModel(
    private val reducer: MviReducer<Any, Parcelable, Any>
) : ViewModel() {
    val state: MediatorLiveData<MviViewState> = MediatorLiveData()

    val events: MediatorLiveData<Event> = MediatorLiveData()

    init {
        // Attach the scope before any state is read so reducer work runs in viewModelScope and is
        // cancelled when this view model is cleared.
        reducer.attachScope(viewModelScope)

        // Seed the state before adding sources, so dispatch finds a non-null viewState before the
        // reducer's first emission.
        state.value = MviViewState(viewState = reducer.getInitialState())
        state.addSource(reducer.liveState) {
            state.value = it
        }

        events.addSource(reducer.eventLiveData) { event ->
            if (event is ErrorEvent && event.shouldThrow()) {
                // Errors flagged to throw are raised from the observer rather than passed to the
                // UI as events.
                throw event.error()
            } else {
                events.value = event
            }
        }
    }

    open fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        // The reducer itself observes the owner's lifecycle.
        lifecycleOwner.lifecycle.addObserver(reducer)
    }

    open fun dispatch(action: Any) {
        reducer.handleEvent(action, state.value?.viewState!!)
    }

    open fun restoreState(bundle: Bundle) {
        reducer.restoreFromBundle(bundle)
    }

    open fun saveState(bundle: Bundle) {
        reducer.saveToBundle(bundle)
    }
}
