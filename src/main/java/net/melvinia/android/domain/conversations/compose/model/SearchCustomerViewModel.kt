package net.melvinia.android.domain.conversations.compose.model

import net.melvinia.android.api.responses.conversations.ApiSearchCustomer

/**
 * Wraps a list of customer search results in one immutable value.
 */
data class SearchCustomerViewModel(val customers: List<ApiSearchCustomer>)
