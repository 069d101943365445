/*
 * Retrofit suspend endpoints: one lists all tags, one replaces the tags of a single conversation,
 * and one updates tags across several conversations in a single body.
 */
package net.melvinia.android.api

import net.melvinia.android.api.requests.tags.BulkUpdateConversationTagsBody
import net.melvinia.android.api.requests.tags.UpdateConversationTagsBody
import net.melvinia.android.api.responses.conversations.ApiTag

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface TagsApiRest {
    @GET("/tags")
    suspend fun tags(): List<ApiTag>

    /**
     * The conversationId fills the {conversationId} path segment, and the Unit return means no
     * response body is parsed.
     */
    @PUT("/conversations/{conversationId}/tags")
    suspend fun updateTags(@Path("conversationId") conversationId: Long, @Body body: UpdateConversationTagsBody)

    @PUT("/conversations/tags")
    suspend fun bulkUpdateTags(@Body body: BulkUpdateConversationTagsBody)
}
