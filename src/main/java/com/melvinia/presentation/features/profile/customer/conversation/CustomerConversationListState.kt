/*
 * Holds the Parcelable state of the conversation list: the customer whose conversations are listed
 * and the conversation left out of that list.
 */
package com.melvinia.presentation.features.profile.customer.conversation

import android.os.Parcelable
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.model.CustomerUi
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomerConversationListState(
    val customer: CustomerUi,
    val excludeConversation: IdLong<Conversation>
) : Parcelable {
    /**
     * Returns the customer's display name unchanged, straight from the CustomerUi model.
     */
    fun getCustomerDisplayName() = customer.displayName
}
