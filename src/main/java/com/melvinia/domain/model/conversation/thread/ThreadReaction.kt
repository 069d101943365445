/*
 * Pairs an emoji with its own user id list, which defaults to empty and is separate from each
 * variant's userIds.
 */
package com.melvinia.domain.model.conversation.thread

data class ThreadReaction(val emoji: ReactionEmoji, val userIds: List<Long> = emptyList())
