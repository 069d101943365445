/*
 * Builds a body carrying only the tags and dropping the conversation id.
 */
package net.melvinia.android.api.requests.tags

class UpdateConversationTagsBody(parameters: UpdateConversationTagsParameters) {
    val tags: List<String> = parameters.tags
}
