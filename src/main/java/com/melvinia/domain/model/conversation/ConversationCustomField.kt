/*
 * Represents a conversation's custom field, supplying CustomField's id, name, value and text as
 * non-null constructor properties.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.id.IdLong

data class ConversationCustomField(
    override val id: IdLong<CustomField>,
    override val name: String,
    override val value: String,
    override val text: String
) : CustomField()
