/*
 * Converts customer search results into recipient events for one email type and passes them to the
 * wrapped collector. Loading becomes RecipientsLoading, success becomes RecipientsLoaded, and any
 * other result becomes RecipientsFailed.
 */
package com.melvinia.presentation.features.compose

import com.melvinia.domain.model.customer.CustomerSummary
import com.melvinia.presentation.features.compose.model.EmailTypeUi
import kotlinx.coroutines.flow.FlowCollector
import result.Result

class CustomerRecipientCollector(
  private val collector: FlowCollector<ComposeEvent>,
  private val emailType: EmailTypeUi,
  private val reducer: ComposeReducer
) : FlowCollector<Result<List<CustomerSummary>>> {

  override suspend fun emit(result: Result<List<CustomerSummary>>) {
    // flatMap lets the reducer's uiMapper turn one customer into several recipients, or none.
    val event = when (result) {
      is Result.Loading -> ComposeEvent.RecipientsLoading(emailType)
      is Result.Success -> ComposeEvent.RecipientsLoaded(
        emailType = emailType,
        // Customers with a blank email address are skipped
        recipients = result.value
          .filter { !it.email.isBlank() }
          .flatMap(reducer.uiMapper::map)
      )
      else -> ComposeEvent.RecipientsFailed(emailType)
    }
    // Exactly one event goes downstream for each incoming result.
    collector.emit(event)
  }
}
