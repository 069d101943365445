package com.melvinia.presentation.features.profile.customer

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem.AddContactInfoItem
import com.melvinia.presentation.model.CustomerAddresseeUi

/**
 * What the user does on the profile screen, handled by CustomerProfileReducer.
 */
sealed class CustomerProfileViewAction {

    data class CopyEmail(val email: String) : CustomerProfileViewAction()

    data class CopyProperty(val propertyName: String, val value: String) : CustomerProfileViewAction()

    data class DialPhone(val phoneNumber: String) : CustomerProfileViewAction()

    object NewConversationFromList : CustomerProfileViewAction()

    data class ComposeNewConversation(val addressee: CustomerAddresseeUi) : CustomerProfileViewAction()

    object Close : CustomerProfileViewAction()

    data class OpenConversation(val conversationId: IdLong<Conversation>) : CustomerProfileViewAction()

    object AllConversationsClicked : CustomerProfileViewAction()

    data class ErrorOccurred(val error: CustomerProfileError) : CustomerProfileViewAction()

    /**
     * The add row was tapped or submitted: it opens, closes or submits depending on its state.
     */
    data class InputChanged(val item: AddContactInfoItem) : CustomerProfileViewAction()

    /**
     * The add row's text changed.
     */
    data class TextEdited(val item: AddContactInfoItem) : CustomerProfileViewAction()
}
