/*
 * Defines the one-off effects the conversation list reducer emits through sendEvent: open a
 * conversation preview or close the screen.
 */
package com.melvinia.presentation.features.profile.customer.conversation

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong

sealed class CustomerConversationListEffect {
    data class ShowConversationPreview(val conversationId: IdLong<Conversation>) :
        CustomerConversationListEffect()

    object Dismiss : CustomerConversationListEffect()
}
