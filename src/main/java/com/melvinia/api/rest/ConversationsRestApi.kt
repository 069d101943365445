/*
 * Declares the Retrofit endpoints for conversations and their threads. They cover loading a
 * conversation and pages of its threads, publishing notes, forwards and replies, drafts, custom
 * fields, ownership, deletion, snoozing and thread scheduling. Every method suspends. Those that
 * declare no return type have no response body parsed. For methods with or without a return type,
 * Retrofit raises a non-2xx status as an exception rather than returning a value. Paths that begin
 * with a slash resolve from the host root, not from any path in the base URL.
 */
package com.melvinia.api.rest

import com.melvinia.api.model.request.conversation.BulkRemoveSnoozeBody
import com.melvinia.api.model.request.conversation.BulkSnoozeConversationsBody
import com.melvinia.api.model.request.conversation.ChangeConversationOwnerBody
import com.melvinia.api.model.request.conversation.ConversationDraftBody
import com.melvinia.api.model.request.conversation.DeleteConversationsBody
import com.melvinia.api.model.request.conversation.PublishConversationBody
import com.melvinia.api.model.request.conversation.PublishForwardBody
import com.melvinia.api.model.request.conversation.PublishNoteBody
import com.melvinia.api.model.request.conversation.PublishReplyBody
import com.melvinia.api.model.request.conversation.SaveCustomFieldsBody
import com.melvinia.api.model.request.conversation.ScheduleThreadBody
import com.melvinia.api.model.request.conversation.SnoozeConversationBody
import com.melvinia.api.model.request.conversation.ThreadDraftBody
import com.melvinia.api.model.request.conversation.UpdateConversationBody
import com.melvinia.api.model.response.conversation.ConversationApi
import com.melvinia.api.model.response.conversation.ConversationDraftApi
import com.melvinia.api.model.response.conversation.ThreadDraftApi
import com.melvinia.api.model.response.conversation.thread.ThreadApi
import com.melvinia.api.model.response.conversation.thread.ThreadPageApi
import net.melvinia.android.api.requests.conversations.body.UpdateThreadBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ConversationsRestApi {

    /**
     * reverseThreads is sent as reversed=true or reversed=false in the query string.
     */
    @GET("/conversations/{conversationId}")
    suspend fun getConversation(
            @Path("conversationId") conversationId: Long,
            @Query("reversed") reverseThreads: Boolean
    ): ConversationApi

    /**
     * PATCH on this path sends PublishConversationBody, while the PUT below on the same path sends
     * UpdateConversationBody. The two calls differ only in verb and body type.
     */
    @PATCH("/conversations/{conversationId}")
    suspend fun publishConversation(
            @Path("conversationId") conversationId: Long,
            @Body body: PublishConversationBody
    )

    @PUT("/conversations/{conversationId}")
    suspend fun updateConversation(
            @Path("conversationId") conversationId: Long,
            @Body body: UpdateConversationBody
    )

    @DELETE("/conversations/{conversationId}/threads/{threadId}")
    suspend fun deleteThread(@Path("conversationId") conversationId: Long,
                             @Path("threadId") threadId: Long)

    /**
     * The path carries no conversation id, so which conversations change comes only from
     * ChangeConversationOwnerBody.
     */
    @PUT("/conversations/owner")
    suspend fun changeConversationOwner(@Body body: ChangeConversationOwnerBody)

    /**
     * page is a required Int here, unlike the nullable paging parameters in other APIs. The
     * reversed flag is sent the same way as in getConversation.
     */
    @GET("/conversations/{conversationId}/threads")
    suspend fun getConversationThreadPage(
            @Path("conversationId") conversationId: Long,
            @Query("page") page: Int,
            @Query("reversed") reverseThreads: Boolean
    ): ThreadPageApi

    @GET("/conversations/{conversationId}/threads/{threadId}")
    suspend fun getConversationThread(
            @Path("conversationId") conversationId: Long,
            @Path("threadId") threadId: Long
    ): ThreadApi

    @POST("/conversations/{conversationId}/notes")
    suspend fun publishNote(
            @Path("conversationId") conversationId: Long,
            @Body body: PublishNoteBody
    )

    @POST("conversations/{conversationId}/forwards")
    suspend fun publishForward(
            @Path("conversationId") conversationId: Long,
            @Body body: PublishForwardBody
    )

    @POST("/conversations/{conversationId}/replies")
    suspend fun publishReply(
            @Path("conversationId") conversationId: Long,
            @Body body: PublishReplyBody
    )

    @POST("/conversations/{conversationId}/fields")
    suspend fun saveCustomFields(
            @Path("conversationId") conversationId: Long,
            @Body body: SaveCustomFieldsBody
    )

    /**
     * Posts to the collection path itself and parses the reply as ConversationDraftApi.
     */
    @POST("/conversations")
    suspend fun createConversationDraft(@Body body: ConversationDraftBody): ConversationDraftApi

    /**
     * Posts to the fixed draft path and returns ThreadDraftApi. updateThreadDraft below reuses
     * ThreadDraftBody but addresses an existing draft by threadId and returns nothing.
     */
    @POST("/conversations/{conversationId}/threads/draft")
    suspend fun createThreadDraft(
            @Path("conversationId") conversationId: Long,
            @Body body: ThreadDraftBody
    ): ThreadDraftApi

    @PUT("/conversations/{conversationId}/threads/draft/{threadId}")
    suspend fun updateThreadDraft(
            @Path("conversationId") conversationId: Long,
            @Path("threadId") threadId: Long,
            @Body body: ThreadDraftBody
    )

    /**
     * UpdateThreadBody comes from the net.melvinia.android package, not from the com.melvinia
     * model packages that the other bodies use.
     */
    @PATCH("/conversations/{conversationId}/threads/{threadId}")
    suspend fun updateThread(
            @Path("conversationId") conversationId: Long,
            @Path("threadId") threadId: Long,
            @Body body: UpdateThreadBody
    )

    @HTTP(method = "DELETE", path = "/conversations", hasBody = true)
    suspend fun deleteConversations(@Body body: DeleteConversationsBody)

    /**
     * Bulk snooze and bulk removal share /conversations/snooze, using PUT and DELETE. The
     * per-conversation versions follow on /conversations/{conversationId}/snooze.
     */
    @PUT("/conversations/snooze")
    suspend fun bulkSnoozeConversations(@Body body: BulkSnoozeConversationsBody)

    @PUT("/conversations/{conversationId}/snooze")
    suspend fun snoozeConversation(
            @Path("conversationId") conversationId: Long,
            @Body body: SnoozeConversationBody
    )

    @DELETE("/conversations/{conversationId}/snooze")
    suspend fun removeSnooze(@Path("conversationId") conversationId: Long)

    /**
     * Uses the same hasBody form as deleteConversations, because this DELETE must carry
     * BulkRemoveSnoozeBody.
     */
    @HTTP(method = "DELETE", path = "/conversations/snooze", hasBody = true)
    suspend fun bulkRemoveSnooze(@Body body: BulkRemoveSnoozeBody)

    /**
     * A thread's schedule path takes three verbs. PUT sets it from ScheduleThreadBody, PATCH with
     * no body is sendScheduledThread, and DELETE is removeThreadSchedule.
     */
    @PUT("/conversations/{conversationId}/threads/{threadId}/schedule")
    suspend fun scheduleThread(
        @Path("conversationId") conversationId: Long,
        @Path("threadId") threadId: Long,
        @Body body: ScheduleThreadBody
    )

    @PATCH("/conversations/{conversationId}/threads/{threadId}/schedule")
    suspend fun sendScheduledThread(
        @Path("conversationId") conversationId: Long,
        @Path("threadId") threadId: Long)

    @DELETE("/conversations/{conversationId}/threads/{threadId}/schedule")
    suspend fun removeThreadSchedule(
            @Path("conversationId") conversationId: Long,
            @Path("threadId") threadId: Long
    )

}
