/*
 * Defines the one-shot actions that the customer profile screen can emit, as a sealed class so
 * that a `when` over them can be exhaustive. Some actions only carry data for the screen to
 * present, such as clipboard messages, error text or email choices. Others start navigation to the
 * dialer, a new conversation, all conversations or a conversation preview.
 */
package com.melvinia.presentation.features.profile.customer

import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.features.compose.model.ComposeMode
import com.melvinia.presentation.model.CustomerAddresseeUi
import com.melvinia.presentation.model.CustomerUi

sealed class CustomerProfileAction {

    object Dismiss : CustomerProfileAction()

    object NavigateBack : CustomerProfileAction()

    data class ShowPropertyAddedToClipboardMessage(val propertyName: String, @StringRes val stringRes: Int) :
        CustomerProfileAction()

    data class OpenPhoneDialer(val phoneNumber: String) : CustomerProfileAction() {
        /**
         * Built once when the action is constructed, from the phone number exactly as given.
         * Because it is declared in the body, it takes no part in the data class's equals,
         * hashCode or copy.
         */
        val intent: Intent = Intent(Intent.ACTION_DIAL).apply { data = Uri.parse(phoneNumber) }
    }

    data class StartNewConversation(val composeMode: ComposeMode.Conversation.New) : CustomerProfileAction()

    data class ShowErrorMessage(val message: String) : CustomerProfileAction()

    data class ShowEmailAddedToClipboardMessage(@StringRes val stringRes: Int) : CustomerProfileAction()

    data class ShowEmailSelector(val emails: List<CustomerAddresseeUi>) : CustomerProfileAction()

    /**
     * The conversation passed here as excludeConversation is kept apart from the customer so that
     * the receiver can leave it out of the list.
     */
    data class ShowAllConversations(val customer: CustomerUi, val excludeConversation: IdLong<*>) :
        CustomerProfileAction()

    data class ShowConversationPreview(val conversationId: IdLong<Conversation>) : CustomerProfileAction()
}
