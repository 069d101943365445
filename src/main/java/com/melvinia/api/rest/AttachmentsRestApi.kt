/*
 * Declares suspending Retrofit endpoints for attachments: streaming a stored file's bytes,
 * uploading one multipart file to a thread, and deleting an attachment.
 */
package com.melvinia.api.rest

import com.melvinia.api.model.response.conversation.AttachmentUploadApi
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Streaming

interface AttachmentsRestApi {

    @GET("/{conversationId}/attachments/{attachmentId}/data")
    @Streaming
    suspend fun downloadAttachment(
            @Path("conversationId") conversationId: Long,
            @Path("attachmentId") attachmentId: Long
    ): Response<ResponseBody>

    @POST("/conversations/{conversationId}/threads/{threadId}/attachments")
    @Multipart
    suspend fun uploadAttachment(
            @Path("conversationId") conversationId: Long,
            @Path("threadId") threadId: Long,
            @Part attachment: MultipartBody.Part
    ): AttachmentUploadApi


    @DELETE("/{conversationId}/attachments/{attachmentId}")
    suspend fun deleteAttachment(
            @Path("conversationId") conversationId: Long,
            @Path("attachmentId") attachmentId: Long
    )


}
