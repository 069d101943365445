/*
 * One rendering of an emoji, with native and unicode strings, a skin id, and user ids that default
 * to empty.
 */
package com.melvinia.domain.model.conversation.thread

data class ReactionEmojiVariant(
    val native: String,
    val unicode: String,
    val skinId: Int,
    val userIds: List<Long> = emptyList()
)
