/*
 * Holds the immutable data the conversation details dock renders: title and number, customer,
 * custom fields, status, assignee and tags, plus a loading flag that defaults to false.
 */
package com.melvinia.presentation.features.conversation.details.model

import assignee.AssigneeUi
import com.melvinia.presentation.model.CustomerUi
import com.melvinia.presentation.model.StatusUi
import com.melvinia.presentation.model.TagUi

data class ConversationDockState(
    val title: String,
    val conversationNumber: Long,
    val customer: CustomerUi,
    val customFields: CustomFieldsSectionUi,
    val status: StatusUi,
    val assignee: AssigneeUi,
    val tags: List<TagUi.TagDetailUi>,
    val isLoading: Boolean = false
) {
    companion object {
        /**
         * Fixed sample instance built from the other types' stubs, with isLoading left at its
         * default of false.
         */
        val stub = ConversationDockState(
            "Conversation Title",
            123456789,
            CustomerUi.stub,
            CustomFieldsSectionUi(2, 0),
            StatusUi.ACTIVE,
            AssigneeUi.stub,
            TagUi.stubList
        )
    }
}
