package com.melvinia.common.mvi

import android.os.Parcelable

interface StateHolder<A, S : Parcelable, E : Any> : ViewEventSink<E> {
    fun updateState(viewState: S, updateUi: Boolean = true)
    val state: S
    /**
     * Defaults to updating the UI. Pass false to change state silently.
     */
    fun S.postState(updateUi: Boolean = true) {
        updateState(this, updateUi)
    }

    // Posts the given state, with the UI update unless updateUi is false.
    fun setState(viewState: S, updateUi: Boolean = true) {
        viewState.postState(updateUi)
    }

    val currentState: S
        get() = state
    val initialState: S
    fun handleEvent(action: A, viewState: S)
}
