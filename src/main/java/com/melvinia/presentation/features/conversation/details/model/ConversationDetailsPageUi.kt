/*
 * Describes one conversation's details page: its id, its thread pagination position, optional
 * bottom padding and an optional error.
 */
package com.melvinia.presentation.features.conversation.details.model

import com.melvinia.domain.model.conversation.ConversationRef
import com.melvinia.domain.model.id.IdLong

data class ConversationDetailsPageUi(
    val convoId: IdLong<ConversationRef>,
    val threadPage: ConversationDetailsThreadPage = ConversationDetailsThreadPage(),
    val bottomPadding: Int? = null,
    val error: ConversationDetailsErrorScreenState? = null,
) {
    /**
     * Keeps the id and total page count but advances the page; bottomPadding and error fall back
     * to null, so any shown error clears.
     */
    fun nextPage() = ConversationDetailsPageUi(
        convoId = this.convoId,
        threadPage = ConversationDetailsThreadPage(threadPage.page.nextPage(), threadPage.pages),
    )
}
