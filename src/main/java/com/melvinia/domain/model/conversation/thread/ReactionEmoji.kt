/*
 * Emoji with a string id and name, whose variant list defaults to empty when none is given.
 */
package com.melvinia.domain.model.conversation.thread

data class ReactionEmoji(
    val id: String,
    val name: String,
    val variants: List<ReactionEmojiVariant> = emptyList()
)
