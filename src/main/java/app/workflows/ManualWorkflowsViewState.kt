/*
 * Immutable screen state. The derived flags are computed per instance: showEmptyState needs no
 * items and a blank query, and showSearchResults needs no items and a non-blank query.
 */
package app.workflows

import ids.MailboxId
import app.pagination.PaginatedContent

data class ManualWorkflowsViewState(
    val query: String = "",
    val paginatedContent: PaginatedContent = PaginatedContent(),
    val mailboxId: MailboxId? = null,
    val conversationIds: List<String> = emptyList(),
    val screenLocation: ScreenLocation = ScreenLocation.ConversationView
) {
    val showEmptyState = paginatedContent.isEmpty() && query.isBlank()
    val showSearchResults = paginatedContent.isEmpty() && query.isNotBlank()
    val hasMorePages = paginatedContent.hasSingleError()
}
