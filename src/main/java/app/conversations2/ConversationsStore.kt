/*
 * Turns conversation actions into view states. Each handled action starts a coroutine on the IO
 * context that posts an interim state and then the use case's result. launchSafely catches any
 * Exception from the block and routes it to a handler for that action. StoreExceptionHandler,
 * added to the scope, posts an ErrorState for throwables that escape that catch. Actions not
 * listed in onAction are ignored.
 */
package app.conversations2

import app.mvi.BaseViewModel
import app.mvi.ViewState

import log.Logger

import conversations.ConversationsAction
import conversations.EmailAction

import intent.Action

import email.SetEmailForConversationsUseCase

import messages.ShowPreviousMessagesUseCase

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class ConversationsStore(
    private val showPreviousMessagesUseCase: ShowPreviousMessagesUseCase,
    private val setEmailForConversationsUseCase: SetEmailForConversationsUseCase,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : BaseViewModel() {
    private inner class StoreExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * Receives only throwables that launchSafely does not catch, such as Errors or an
         * exception thrown by onError itself, and logs them before posting ErrorState.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(exception, "CoRoutineExceptionHandler Caught $exception")
            postState(ViewState.ErrorState(exception))
        }
    }

    private val exceptionHandler = StoreExceptionHandler()
    private val scope = GlobalScope + exceptionHandler

    override fun onAction(action: Action, previousState: ViewState) {
        when {
            action is ConversationsAction.LoadConversations -> loadConversations()
            action is ConversationsAction.ShowPreviousMessages -> showPreviousMessages(action.count)
            action is EmailAction.SetEmailAction -> setEmail(action.email)
        }
    }

    private fun showPreviousMessages(count: Int) {
        // Posts IdleState rather than LoadingState before the fetch. A failure here becomes a
        // FatalErrorState, not the ErrorState the other actions use.
        launchSafely(
            block = {
                postState(ViewState.IdleState)
                postState(showPreviousMessagesUseCase.execute(count))
            },
            onError = {
                handleShowPreviousMessagesError(it)
            }
        )
    }

    private fun setEmail(email: String) {
        launchSafely(
            block = {
                postState(ViewState.LoadingState)
                postState(setEmailForConversationsUseCase.execute(email))
            },
            onError = {
                handleSetEmailError(it)
            }
        )
    }

    private fun launchSafely(block: suspend () -> Unit, onError: (Exception) -> Unit) {
        // Runs on ioContext, so every postState in the block or in onError is called from that
        // context rather than from uiContext.
        scope.launch(ioContext) {
            try {
                block()
            } catch (e: Exception) {
                onError.invoke(e)
            }
        }
    }

    private fun handleSetEmailError(it: Exception) {
        postState(ViewState.ErrorState(it))
    }

    private fun handleShowPreviousMessagesError(it: Exception) {
        postState(ViewState.FatalErrorState(it))
    }

    private fun handleLoadConversationsError(it: Exception) {
        postState(ViewState.ErrorState(it))
    }

    private fun loadConversations() {
        // Calls execute with no count and posts LoadingState first; a failure posts ErrorState.
        launchSafely(
            block = {
                postState(ViewState.LoadingState)
                postState(showPreviousMessagesUseCase.execute())
            },
            onError = {
                handleLoadConversationsError(it)
            }
        )
    }
}
