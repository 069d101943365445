package com.melvinia.beacon.internal.presentation.mvi.legacy

import androidx.lifecycle.MutableLiveData
import c8.BeaconViewEvent
import mvi.Action
import y4.EventDispatcher

/** Turns a screen's actions into the states and events it shows. */
interface ViewStateReducer {
    val initialViewState: ViewState
    val eventDispatcher: EventDispatcher<BeaconViewEvent>

    fun getViewStateLiveData(): MutableLiveData<ViewState>

    fun setViewState(viewState: ViewState)

    fun dispatchEvent(viewEvent: BeaconViewEvent)

    /** From any thread. */
    fun emitEvent(viewEvent: BeaconViewEvent) = eventDispatcher.post(viewEvent)

    fun handleAction(action: Action, previousState: ViewState)
}
