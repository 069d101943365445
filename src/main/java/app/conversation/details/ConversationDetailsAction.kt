/*
 * Defines the actions a conversation details screen can emit: choosing a new status, or choosing
 * an operation for one thread identified by id.
 */
package app.conversation.details

import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.features.conversation.details.model.ConversationThreadOperation
import com.melvinia.presentation.model.StatusUi

sealed class ConversationDetailsAction {
    data class StatusSelected(val newStatus: StatusUi) : ConversationDetailsAction()
    data class ThreadOptionSelected(val threadId: IdLong<*>, val selectedOption: ConversationThreadOperation) : ConversationDetailsAction()
}
