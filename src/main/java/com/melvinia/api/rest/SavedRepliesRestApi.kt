/*
 * Declares suspending Retrofit endpoints that list a mailbox's saved replies and fetch one of them
 * in detail.
 */
package com.melvinia.api.rest

import com.melvinia.api.model.response.mailbox.SavedReplyApi
import com.melvinia.api.model.response.mailbox.SavedReplyDetailsApi
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SavedRepliesRestApi {

    @GET("/mailboxes/{mailboxId}/saved-replies")
    suspend fun getSavedReplies(@Path("mailboxId") mailboxId: Long): List<SavedReplyApi>

    /**
     * customerId, convoId and externalSource are each optional query values. Any passed as null is
     * left out of the URL, so callers can send only the context they have.
     */
    @GET("/mailboxes/{mailboxId}/saved-replies/{savedReplyId}")
    suspend fun getSavedReply(
            @Path("mailboxId") mailboxId: Long,
            @Path("savedReplyId") savedReplyId: Long,
            @Query("customerId") customerId: Long?,
            @Query("convoId") conversationId: Long?,
            @Query("externalSource") sourceType: String?
    ): SavedReplyDetailsApi

}
