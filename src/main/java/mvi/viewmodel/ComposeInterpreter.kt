package mvi.viewmodel

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvinia.presentation.features.compose.ComposeAction
import com.melvinia.presentation.features.compose.ComposeEvent
import com.melvinia.presentation.features.compose.ComposeReducer
import com.melvinia.presentation.features.compose.ComposeState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The compose screen's view model: hands actions to the ComposeReducer and exposes its state and
 * one-shot events as flows for the Compose UI.
 */
class ComposeInterpreter(private val reducer: ComposeReducer) : ViewModel() {

    init {
        // Reducer work runs in viewModelScope and ends when this view model is cleared.
        reducer.attachScope(viewModelScope)
    }

    val state: StateFlow<ComposeState> = reducer.stateFlow
        .map { it.viewState as ComposeState }
        .stateIn(viewModelScope, SharingStarted.Eagerly, reducer.initialState)

    val events: Flow<ComposeEvent> = reducer.eventBus.asFlow()

    fun dispatch(action: ComposeAction) {
        reducer.handleEvent(action, reducer.currentState)
    }

    // The reducer follows the screen's lifecycle: it loads on create and autosaves while resumed.
    fun attach(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(reducer)
    }

    fun restore(bundle: Bundle) {
        reducer.restoreFromBundle(bundle)
    }

    fun save(bundle: Bundle) {
        reducer.saveToBundle(bundle)
    }
}
