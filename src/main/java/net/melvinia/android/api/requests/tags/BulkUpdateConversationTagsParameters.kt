/*
 * Pairs a list of conversation ids with tag names for a bulk update.
 */
package net.melvinia.android.api.requests.tags

data class BulkUpdateConversationTagsParameters(
    val conversations: List<Long>,
    val tags: List<String>
)
