/*
 * Pairs one conversation id with the tag names to set on it.
 */
package net.melvinia.android.api.requests.tags

data class UpdateConversationTagsParameters(
    val conversationId: Long,
    val tags: List<String>
)
