/*
 * Runs the screen that lists a customer's other conversations. State holds the customer and one
 * conversation to leave out; reduce only sends effects and sets no new state. A lazily built
 * paging flow reads that state, loads the customer's conversations from the repository and maps
 * each one to a snippet UI model. A Back action emits Dismiss. A click first records analytics
 * with the row index, then emits a preview effect.
 */
package com.melvinia.presentation.features.profile.customer.conversation

import androidx.paging.cachedIn
import androidx.paging.map
import com.melvinia.common.mvi.MviReducer
import com.melvinia.datasource.paging.model.asPagingSource
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.customer.CustomerConversation
import com.melvinia.presentation.model.ConversationUi
import com.melvinia.presentation.model.CustomerUi
import app.analytics3.ProfileAnalytics
import app.keys.CustomerRepository
import app.presentation.mapper.ConversationSnippetUiMapper
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import mvi.viewmodel.CoroutineConfig

class CustomerConversationListReducer(
    customer: CustomerUi,
    excludeConversation: IdLong<Conversation>,
    customerRepository: CustomerRepository,
    conversationUiMapper: ConversationSnippetUiMapper,
    private val customerProfileAnalytics: ProfileAnalytics,
    override val reducerName: String,
    coroutineConfig: CoroutineConfig,
) : MviReducer<
    CustomerConversationListAction,
    CustomerConversationListState,
    CustomerConversationListEffect>(coroutineConfig) {
    /**
     * The paging query below reads customer and excludeConversation from this state.
     */
    override val initialState = CustomerConversationListState(
        customer = customer,
        excludeConversation = excludeConversation
    )

    // The customer's other conversations, mapped to UI models and cached in the reducer's scope
    @get:JvmName("pagingDataFlow")
    private val pagingData by lazy {
        // The flow is built on first access, using the customer id and exclusion the state holds
        // at that moment. flowOn moves the paging source and the snippet mapping onto the io
        // dispatcher. cachedIn keeps the loaded pages in viewModelScope, so later collectors reuse
        // them instead of querying again.
        customerRepository
            .getPagedCustomers(state.customer.id, state.excludeConversation)
            .asPagingSource()
            .map { pagingData -> pagingData.map<CustomerConversation, ConversationUi> { conversationUiMapper.toSnippetUi(it) } }
            .flowOn(coroutineConfig.dispatchers.io)
            .cachedIn(viewModelScope)
    }

    /**
     * Because of the lazy delegate, each call returns the same cached flow.
     */
    fun getPagingData() = pagingData

    override fun reduce(
        action: CustomerConversationListAction,
        previousState: CustomerConversationListState
    ) {
        when (action) {
            is CustomerConversationListAction.Back -> sendEvent(CustomerConversationListEffect.Dismiss)
            is CustomerConversationListAction.ConversationClicked -> handleConversationClicked(action)
        }
    }

    private fun handleConversationClicked(action: CustomerConversationListAction.ConversationClicked) {
        // Tracking comes before the event, so each tap is recorded even if the preview is never
        // shown.
        customerProfileAnalytics.trackPrevConvosPressed(action.index)
        sendEvent(CustomerConversationListEffect.ShowConversationPreview(action.conversationId))
    }
}
