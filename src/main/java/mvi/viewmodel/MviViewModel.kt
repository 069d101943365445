/*
 * Wraps an untyped reducer in a ViewModel that runs it in viewModelScope. The reducer's state and
 * event streams are republished through two mediators. Actions are sent to the reducer together
 * with the current view state. Bundle save and restore and lifecycle observation are passed
 * straight to the reducer.
 */
package mvi.viewmodel

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvinia.common.mvi.MviReducer

open class MviViewModel(
    reducer: MviReducer<*, *, *>
) : ViewModel() {
    /**
     * Actions and states reach the reducer untyped; each screen dispatches the action type its
     * reducer handles.
     */
    @Suppress("UNCHECKED_CAST")
    private val reducer = reducer as MviReducer<Any, Parcelable, Any>

    val state: MediatorLiveData<MviViewState> = MediatorLiveData()

    val events: MediatorLiveData<Any> = MediatorLiveData()

    init {
        this.reducer.attachScope(viewModelScope)

        // Seeding before any emission means dispatch always finds a view state to pass.
        state.value = MviViewState(viewState = this.reducer.initialState)
        state.addSource(this.reducer.getLiveState()) {
            state.value = it
        }

        events.addSource(this.reducer.eventLiveData) { event ->
            if (event is ErrorEvent && event.shouldThrow()) {
                // An error event that asks to throw is rethrown inside the observer callback and
                // never reaches events observers.
                throw event.error()
            } else {
                events.value = event
            }
        }
    }

    open fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        // The reducer itself is registered, so it must be a lifecycle observer.
        lifecycleOwner.lifecycle.addObserver(reducer)
    }

    open fun dispatch(action: Any) {
        // Depends on the value seeded in init or a later non-null emission from the reducer,
        // otherwise `!!` throws.
        reducer.handleEvent(action, state.value?.viewState!!)
    }

    open fun restoreState(bundle: Bundle) {
        reducer.restoreFromBundle(bundle)
    }

    open fun saveState(bundle: Bundle) {
        reducer.saveToBundle(bundle)
    }
}
