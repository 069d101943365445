/*
 * Moshi body that reassigns conversations; the properties map to the JSON keys assignedTo and ids,
 * and unlike the Set bodies the List keeps duplicates.
 */
package com.melvinia.api.model.request.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChangeConversationOwnerBody(
    @Json(name = "assignedTo") val assigneeId: Long,
    @Json(name = "ids") val conversationIds: List<Long>
)
