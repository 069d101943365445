/*
 * Retrofit endpoint that posts a SaveCustomFieldsBody to one conversation's fields path; the call
 * suspends until the request completes and returns no value.
 */
package com.melvinia.api.rest

import com.melvinia.api.model.request.conversation.SaveCustomFieldsBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface CustomFieldsRestApi {
  @POST("/conversations/{conversationId}/fields")
  suspend fun saveCustomFields(
    @Path("conversationId") conversationId: Long,
    @Body body: SaveCustomFieldsBody
  )
}
