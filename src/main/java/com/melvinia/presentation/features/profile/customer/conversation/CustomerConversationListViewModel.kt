/*
 * Wraps the reducer in an MVI view model and exposes the reducer's paging data, read once at
 * construction.
 */
package com.melvinia.presentation.features.profile.customer.conversation

import mvi.viewmodel.MviViewModel

class CustomerConversationListViewModel(
    reducer: CustomerConversationListReducer
) : MviViewModel(
    reducer = reducer,
) {
    val pagingData = reducer.getPagingData()
}
