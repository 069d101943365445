/*
 * Keeps a state value in a MutableStateFlow; update replaces it with the block's result computed
 * from the current value.
 */
package com.melvinia.presentation.hsds

import kotlinx.coroutines.flow.MutableStateFlow

abstract class StateHolder<State>(initialState: State) {
    private val state = MutableStateFlow<State>(initialState)

    fun update(block: (State) -> State) {
        this.state.value = block(state.value)
    }

    fun getState(): MutableStateFlow<State> = state

    fun getValue(): State = state.value
}
