/*
 * Wraps a customer search flow as a flow of ComposeEvents by routing each source result through a
 * CustomerRecipientCollector bound to the given email type.
 */
package com.melvinia.presentation.features.compose

import com.melvinia.domain.model.customer.CustomerSummary
import com.melvinia.presentation.features.compose.model.EmailTypeUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import result.Result

class CustomerRecipientFlow(
  private val flow: Flow<Result<List<CustomerSummary>>>,
  private val emailType: EmailTypeUi,
  private val reducer: ComposeReducer
) : Flow<ComposeEvent> {
  override suspend fun collect(collector: FlowCollector<ComposeEvent>) {
    // Each call to collect collects the source flow again with a fresh collector.
    flow.collect(CustomerRecipientCollector(collector, emailType, reducer))
  }
}
