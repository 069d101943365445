/*
 * Converts customer conversations into snippet models for a list, copying id, subject and display
 * date and turning a missing preview into an empty string.
 */
package app.presentation.mapper

import com.melvinia.domain.model.customer.CustomerConversation
import com.melvinia.presentation.model.ConversationSnippetUi

class ConversationSnippetUiMapper {

    fun toSnippetUi(
        item: CustomerConversation,
    ) = ConversationSnippetUi(
        id = item.id,
        subject = item.displaySubject,
        preview = item.preview.orEmpty(),
        displayDate = item.displayDate,
    )

    fun toSnippetUiList(items: List<CustomerConversation>) = items.map { toSnippetUi(it) }
}
