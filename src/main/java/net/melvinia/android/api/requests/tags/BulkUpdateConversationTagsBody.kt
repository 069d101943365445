/*
 * Flattens bulk tag parameters into a body holding tags and ids.
 */
package net.melvinia.android.api.requests.tags

class BulkUpdateConversationTagsBody(parameters: BulkUpdateConversationTagsParameters) {
    val tags: List<String> = parameters.tags
    val ids: List<Long> = parameters.conversations
}
