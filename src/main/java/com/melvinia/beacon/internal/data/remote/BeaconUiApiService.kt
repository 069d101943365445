/*
 * Declares the Retrofit routes that the support SDK calls, so Retrofit builds each request and
 * decodes each reply. Customer-bound routes also take an Authorization value, which the caller
 * passes in as given. Suspend methods that return a model throw HttpException on a non-2xx reply.
 * Methods that return Response<Unit> hand the status back for the caller to check. Call methods
 * send nothing until they are executed or enqueued.
 */
package com.melvinia.beacon.internal.data.remote

import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.internal.core.model.ArticleSearchResponseApi
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi
import com.melvinia.beacon.internal.domain.model.ConversationApi
import com.melvinia.beacon.internal.domain.model.ConversationBody
import com.melvinia.beacon.internal.domain.model.ConversationPreviewsApi
import com.melvinia.beacon.internal.domain.model.ConversationReplyBody
import com.melvinia.beacon.internal.domain.model.CustomerBody
import com.melvinia.beacon.internal.domain.model.CustomerStatusApi
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The support SDK's API, as app/beacon2/BeaconApiRepository.kt calls it: the beacon's config and article
 * suggestions come from the docs host by full URL, everything else from paths relative to the API's base.
 */
internal interface BeaconUiApiService {

    @GET
    suspend fun beacon(@Url url: String): BeaconConfigApi

    /**
     * Returns an unsent Call, so the caller chooses whether to execute it, enqueue it or cancel
     * it.
     */
    @GET
    fun suggestions(@Url url: String): Call<ArticleSearchResponseApi>

    /**
     * A non-2xx reply throws HttpException here rather than coming back as a status.
     */
    @PUT("{beaconId}/customers")
    suspend fun identifyCustomer(
        @Header("Authorization") auth: String,
        @Path("beaconId") beaconId: String,
        @Body body: CustomerBody
    ): CustomerStatusApi

    /**
     * query and page are appended as ?query=…&page=…, and Retrofit URL-encodes the query text.
     */
    @GET("{beaconId}/docs/search")
    fun search(
        @Path("beaconId") beaconId: String,
        @Query("query") query: String,
        @Query("page") page: Int
    ): Call<ArticleSearchResponseApi>

    /**
     * Sends no Authorization header; deviceId travels in the query string instead.
     */
    @GET("{beaconId}/docs/articles/{articleId}")
    fun article(
        @Path("beaconId") beaconId: String,
        @Path("articleId") articleId: String,
        @Query("deviceId") deviceId: String
    ): Call<ArticleDetailsApi>

    /**
     * A 4xx or 5xx does not throw here, so the caller must check isSuccessful.
     */
    @POST("{beaconId}/docs/articles/{articleId}/feedback")
    suspend fun articleFeedback(
        @Path("beaconId") beaconId: String,
        @Path("articleId") articleId: String,
        @Query("deviceId") deviceId: String,
        @Body body: ArticleFeedbackBodyApi
    ): Response<Unit>

    @GET("{beaconId}/conversations")
    suspend fun conversations(
        @Header("Authorization") auth: String,
        @Path("beaconId") beaconId: String,
        @Query("page") page: Int
    ): ConversationPreviewsApi

    @GET("{beaconId}/conversations/{conversationId}")
    suspend fun conversation(
        @Header("Authorization") auth: String,
        @Path("beaconId") beaconId: String,
        @Path("conversationId") conversationId: String
    ): ConversationApi

    /**
     * The reply body is dropped, so nothing of the new conversation comes back from this call.
     */
    @POST("{beaconId}/conversations")
    suspend fun createConversation(
        @Header("Authorization") auth: String,
        @Path("beaconId") beaconId: String,
        @Body body: ConversationBody
    ): Response<Unit>

    /**
     * The body is multipart/form-data; file must already hold its form name, file name and
     * content.
     */
    @Multipart
    @POST("{beaconId}/attachments")
    suspend fun uploadAttachment(
        @Header("Authorization") auth: String,
        @Path("beaconId") beaconId: String,
        @Part file: MultipartBody.Part
    ): Response<Unit>

    @POST("{beaconId}/conversations/{conversationId}/threads")
    suspend fun sendReply(
        @Header("Authorization") auth: String,
        @Path("beaconId") beaconId: String,
        @Path("conversationId") conversationId: String,
        @Body body: ConversationReplyBody
    ): Response<Unit>

    @PUT("{beaconId}/conversations/{conversationId}/threads/{threadId}/read")
    suspend fun markConversationThreadAsRead(
        @Header("Authorization") auth: String,
        @Path("beaconId") beaconId: String,
        @Path("conversationId") conversationId: String,
        @Path("threadId") threadId: String
    ): Response<Unit>

    @Streaming
    @GET
    suspend fun downloadAttachment(@Url url: String): ResponseBody
}
