/*
 * Parcelable conversation model that adds a tag list to the identifier, subject, preview and date
 * it overrides.
 */
package com.melvinia.presentation.model

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConversationDetailUi(
    override val id: IdLong<Conversation>,
    override val subject: String,
    override val preview: String,
    override val displayDate: String,
    val tags: List<TagUi>
) : ConversationUi
