/*
 * Holds one customer conversation entry; only the id is required, while subject and preview may be
 * null.
 */
package com.melvinia.domain.model.customer

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong

data class CustomerConversation(
        val id: IdLong<Conversation>,
        val subject: String? = null,
        val displaySubject: String = "",
        val preview: String? = null,
        val displayDate: String = ""
)
