/*
 * Keeps the view state in one LiveData, which setViewState writes at once and postViewState writes
 * from any thread, while events go to an EventDispatcher by dispatch or post.
 */
package com.melvinia.beacon.internal.presentation.mvi.legacy

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import c8.BeaconViewEvent
import y4.EventDispatcher

abstract class BaseBeaconViewStateReducer : ViewStateReducer, DefaultLifecycleObserver {

    private val viewStateLiveData = MutableLiveData<ViewState>()

    /**
     * Falls back to initialViewState until a first state is set, so readers never see null.
     */
    val currentViewState: ViewState
        get() = viewStateLiveData.value ?: initialViewState

    override val initialViewState: ViewState
        get() = ViewState.Initial

    override val eventDispatcher = EventDispatcher<BeaconViewEvent>()

    override fun getViewStateLiveData(): MutableLiveData<ViewState> = viewStateLiveData

    override fun setViewState(viewState: ViewState) {
        // LiveData only accepts a direct value set on the main thread; use postViewState
        // elsewhere.
        viewStateLiveData.value = viewState
    }

    override fun dispatchEvent(viewEvent: BeaconViewEvent) {
        eventDispatcher.dispatch(viewEvent)
    }

    fun postEvent(viewEvent: BeaconViewEvent) {
        eventDispatcher.post(viewEvent)
    }

    // Posts the state from any thread; the observers get it on the main thread.
    fun postViewState(viewState: ViewState) {
        viewStateLiveData.postValue(viewState)
    }
}
