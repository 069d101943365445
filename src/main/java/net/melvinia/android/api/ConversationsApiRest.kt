package net.melvinia.android.api

import net.melvinia.android.api.requests.conversations.body.ChangeStatusBody
import net.melvinia.android.api.requests.conversations.body.DeleteConversationBody
import net.melvinia.android.api.requests.conversations.body.MoveConversationBody
import net.melvinia.android.api.requests.conversations.body.UpdateThreadBody
import net.melvinia.android.api.responses.conversations.ApiConversation
import net.melvinia.android.api.responses.conversations.ApiConversations

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Declares the Retrofit endpoints for conversations: fetching one conversation or a folder page of
 * them, changing status, following, editing or deleting threads, bulk delete and move, and
 * attachment download. Methods without a return type are suspend calls whose response body is
 * discarded. For the others, Retrofit parses the body into the declared type. Only
 * downloadAttachment returns the raw Response, so the caller can inspect status and headers
 * itself.
 */
interface ConversationsApiRest {

    @GET("/conversations/{conversationId}")
    suspend fun conversation(@Path("conversationId") conversationId: Long): ApiConversation

    /**
     * The folder id is a String path segment, while the mailbox id is numeric. The Long page query
     * picks which page of that folder's conversations comes back.
     */
    @GET("/mailboxes/{mailboxId}/folders/{folderId}/convos")
    suspend fun conversations(
        @Path("mailboxId") mailboxId: Long,
        @Path("folderId") folderId: String,
        @Query("page") page: Long,
    ): ApiConversations

    @PUT("/conversations/status")
    suspend fun changeStatus(@Body body: ChangeStatusBody)

    @POST("/conversations/{conversationId}/follow")
    suspend fun followConversation(@Path("conversationId") conversationId: Long)

    @DELETE("/conversations/{conversationId}/follow")
    suspend fun unfollowConversation(@Path("conversationId") conversationId: Long)

    @Streaming
    @GET
    suspend fun downloadAttachment(@Url url: String): Response<ResponseBody>

    @DELETE("/conversations/{conversationId}/threads/{threadId}")
    suspend fun deleteThread(
        @Path("conversationId") conversationId: Long,
        @Path("threadId") threadId: Long,
    )

    @PATCH("/conversations/{conversationId}/threads/{threadId}")
    suspend fun updateThread(
        @Path("conversationId") conversationId: Long,
        @Path("threadId") threadId: Long,
        @Body body: UpdateThreadBody,
    )

    @HTTP(method = "DELETE", path = "/conversations", hasBody = true)
    suspend fun deleteConversations(@Body body: DeleteConversationBody)

    @HTTP(method = "PATCH", path = "/conversations", hasBody = true)
    suspend fun moveConversations(@Body body: MoveConversationBody)

}
