/*
 * Parcelable conversation model with only the identifier, subject, preview and display date, and
 * no tags.
 */
package com.melvinia.presentation.model

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConversationSnippetUi(
    override val id: IdLong<Conversation>,
    override val subject: String,
    override val preview: String,
    override val displayDate: String
) : ConversationUi
