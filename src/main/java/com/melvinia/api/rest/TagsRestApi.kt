/*
 * Declares suspending Retrofit endpoints that list the tags and set tags on one conversation or on
 * many in one request.
 */
package com.melvinia.api.rest

import com.melvinia.api.model.request.tag.TagsBulkUpdateBodyApi
import com.melvinia.api.model.request.tag.TagsUpdateBodyApi
import com.melvinia.api.model.response.tag.BulkTagUpdateApi
import com.melvinia.api.model.response.tag.TagApi
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface TagsRestApi {

    @GET("/tags")
    suspend fun getCompanyTags(): List<TagApi>

    /**
     * The single-conversation PUT parses a List<TagApi>, while the bulk PUT below parses a list of
     * BulkTagUpdateApi instead.
     */
    @PUT("/conversations/{conversationId}/tags")
    suspend fun updateConversationTags(
            @Path("conversationId") conversationId: Long,
            @Body body: TagsUpdateBodyApi
    ): List<TagApi>

    @PUT("/conversations/tags")
    suspend fun bulkUpdateConversationTags(@Body body: TagsBulkUpdateBodyApi): List<BulkTagUpdateApi>

}
