package app.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Provides a reusable scoped view model base.
 *
 * @property context The coroutine context used when launching work.
 */
abstract class ScopedViewModel(
    private val context: CoroutineContext,
) : ViewModel(CoroutineScope(context)) {
    /**
     * The view model scope is built from the context passed to the ViewModel constructor. It is
     * cancelled when the view model is cleared, which stops all launched work.
     */
    protected val scope: CoroutineScope = viewModelScope

    /**
     * Launches work in the view model scope.
     */
    protected fun launchInScope(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(context, block = block)
}
