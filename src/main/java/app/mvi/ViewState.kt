/*
 * Closed set of view states; error states log their exception when created and can flag SDK
 * initialisation failures.
 */
package app.mvi

import log.Logger
import com.melvinia.beacon.SDKInitException

sealed interface ViewState {
    object EmptyState : ViewState
    object LoadingState : ViewState

    open class ErrorState(val exception: Throwable) : ViewState {
        init {
            Logger.e(exception)
        }

        val isSdkInitError: Boolean
            get() = exception is SDKInitException
    }

    object IdleState : ViewState

    object ReadyState : ViewState

    /**
     * Also logged on creation, through the ErrorState constructor.
     */
    class FatalErrorState(error: Throwable) : ErrorState(error)
}
