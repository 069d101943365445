/*
 * Interprets the results of a compose validation or send flow. Offline failures and loading update
 * the screen through the reducer. A success carries a ComposeValidationError, and each known
 * variant is mapped to an error string resource, a published-message event, or a call to
 * onUnsecureAttachments with the ServerError's errors. Unmatched variants and any other result go
 * to onResultError with the original action.
 */
package com.melvinia.presentation.features.compose

import com.melvinia.domain.usecase.ComposeValidationError
import kotlinx.coroutines.flow.FlowCollector
import net.melvinia.android.R
import app.conversation.status.FetchResult
import app.conversation.status.FetchResult.Failure
import app.conversation.status.FetchResult.Loading
import app.conversation.status.FetchResult.Success

internal class ComposeActionCollector(
  private val reducer: ComposeReducer,
  private val state: ComposeState
) : FlowCollector<FetchResult> {

  override suspend fun emit(value: FetchResult) = handleAction(value)

  private suspend fun handleAction(action: FetchResult) {
    when {
      action is Failure.OfflineFailure -> {
        reducer.onOfflineError(state)
      }

      action is Loading -> {
        reducer.updateState(state.withLoading())
      }

      action is Success -> {
        // A success here holds a validation outcome, and the cast is unchecked, so a value of any
        // other type throws ClassCastException.
        when (val error = action.value as ComposeValidationError) {
          is ComposeValidationError.SubjectRequired -> {
            reducer.onShowErrorResource(state, R.string.compose_conversation_subject_required)
          }
          is ComposeValidationError.CustomerRequired -> {
            reducer.onShowErrorResource(state, R.string.compose_conversation_customer_required)
          }
          is ComposeValidationError.RecipientRequired -> {
            reducer.onShowErrorResource(state, R.string.compose_recipient_required)
          }
          is ComposeValidationError.MessageRequired -> {
            reducer.onShowErrorResource(state, R.string.compose_message_required)
          }
          is ComposeValidationError.CustomerNotFound -> {
            // CustomerNotFound is not shown as an error. It sends a Published message event using
            // messagePublishedText from the captured state's resources.
            reducer.sendEvent(
              ComposeEvent.ShowMessage.Published(state.resources.messagePublishedText)
            )
          }
          is ComposeValidationError.CustomFieldsMissing -> {
            reducer.onShowErrorResource(state, R.string.custom_fields_missing_required)
          }
          is ComposeValidationError.ServerError -> {
            reducer.onUnsecureAttachments(error.errors)
          }
          else -> {
            // Variants not listed above take the same path as non-success results.
            reducer.onResultError(state, action)
          }
        }
      }

      else -> reducer.onResultError(state, action)
    }
  }
}
