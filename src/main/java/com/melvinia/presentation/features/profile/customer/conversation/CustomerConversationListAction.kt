/*
 * Defines the user actions on the customer conversation list that
 * CustomerConversationListReducer.reduce handles.
 */
package com.melvinia.presentation.features.profile.customer.conversation

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong

sealed class CustomerConversationListAction {
    object Back : CustomerConversationListAction()
    /**
     * index is the tapped row's position and is sent to analytics. conversationId selects the
     * preview to open.
     */
    data class ConversationClicked(val index: Int, val conversationId: IdLong<Conversation>) :
        CustomerConversationListAction()
}
