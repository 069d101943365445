/*
 * MVI contract in which reduce receives an action and the current state; since it returns nothing,
 * it must publish its results through render and stateLiveData.
 */
package app.mvi

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import app.contract.Action

interface MviViewModel : EventSink, LifecycleObserver {

    val stateLiveData: LiveData<ViewState>

    fun initialState(): ViewState

    fun reduce(action: Action, viewState: ViewState)

    fun render(viewState: ViewState)

    fun ViewState.renderState() {
        render(this)
    }
}
