/*
 * Base reducer for an MVI screen that keeps the view state in a MutableStateFlow seeded with
 * initialState and exposes it as LiveData, while one-off events go through a ResultFlow exposed as
 * LiveData. Subclasses supply reducerName and initialState and handle actions in reduce, which
 * handleEvent calls. attachScope must run before pushEvent with a null scope or runAsync with its
 * default scope, because viewModelScope is lateinit. State is saved to and restored from a Bundle
 * through a ViewStateStore.
 */
package com.melvinia.common.mvi

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import coroutines.ContextCoroutineScope
import coroutines.ResultFlow
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import mvi.viewmodel.CoroutineConfig
import mvi.DefaultViewStateStore
import mvi.viewmodel.MviViewState
import mvi.ViewStateStore

abstract class MviReducer<A, S : Parcelable, E : Any>(
    coroutineConfig: CoroutineConfig,
    viewStateStore: ViewStateStore? = null
) : StateHolder<A, S, E>, DefaultLifecycleObserver {

    /**
     * Non-null only when the config has an errorTracker; uncaught exceptions in viewModelScope
     * coroutines are then reported with reducerName.
     */
    private val exceptionHandler =
        coroutineConfig.errorTracker?.let { errorTracker ->
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    errorTracker.onReducerException(reducerName, context, exception)
                }
            }
        }

    /**
     * Lazy so the abstract reducerName is read only on first use, after the subclass has
     * initialized it.
     */
    private val viewStateStore: ViewStateStore by lazy {
        viewStateStore ?: DefaultViewStateStore(reducerName)
    }
    lateinit var viewModelScope: CoroutineScope
    val tracker: ContextCoroutineScope = coroutineConfig.contextScope
    /**
     * Lazy for the same reason, since initialState is abstract.
     */
    val stateFlow: MutableStateFlow<MviViewState> by lazy {
        MutableStateFlow(MviViewState(initialState))
    }

    private val stateLiveData: LiveData<MviViewState> by lazy {
        stateFlow.asLiveData()
    }
    val eventBus = ResultFlow<E>()

    open val eventLiveData = eventBus.asFlow().asLiveData()

    abstract val reducerName: String

    /**
     * Where the reducer handles each action; handleEvent forwards here unless a subclass handles
     * actions in handleEvent itself.
     */
    open fun reduce(action: A, previousState: S) = Unit

    override fun handleEvent(action: A, viewState: S) = reduce(action, viewState)

    /**
     * Retries the swap if another writer changes the value between the read and compareAndSet.
     */
    override fun updateState(viewState: S, updateUi: Boolean) {
        while (true) {
            val prevState = stateFlow.value
            val newState = MviViewState(viewState, updateUi)
            if (stateFlow.compareAndSet(prevState, newState)) {
                break
            }
        }
    }

    /**
     * A StateFlow's replay cache holds only the current value, so last() is the latest state.
     */
    override val state: S
        get() = stateFlow.replayCache.last().viewState as S

    override fun pushEvent(viewEvent: E, coroutineScope: CoroutineScope?) {
        // Uses viewModelScope when no scope is given; the event is emitted in a launched
        // coroutine, so the caller never suspends.
        val safeScope = if (coroutineScope == null) viewModelScope else coroutineScope
        safeScope.launch {
            eventBus.emit(viewEvent)
        }
    }

    open fun getLiveState(): LiveData<MviViewState> {
        return stateLiveData
    }

    /**
     * A null restore result leaves the state unchanged.
     */
    fun restoreFromBundle(bundle: Bundle) {
        viewStateStore.restore(bundle)?.let { parcelable ->
            setState(parcelable as S)
        }
    }

    fun runAsync(
        scope: CoroutineScope = viewModelScope,
        action: suspend () -> Unit
    ) {
        scope.launch {
            action.invoke()
        }
    }

    fun saveToBundle(bundle: Bundle) {
        viewStateStore.save(bundle, currentState)
    }

    fun attachScope(scope: CoroutineScope) {
        // Without an error tracker, the scope is used as given.
        viewModelScope = if (exceptionHandler == null) scope else scope + exceptionHandler
    }
}
