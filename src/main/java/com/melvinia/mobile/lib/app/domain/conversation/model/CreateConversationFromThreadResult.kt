/*
 * Bundles a conversation id and number with a first thread id.
 */
package com.melvinia.mobile.lib.app.domain.conversation.model

import id.Id

data class CreateConversationFromThreadResult(
    val conversationId: Id,
    val conversationNumber: Long,
    val firstThreadId: Id,
)
