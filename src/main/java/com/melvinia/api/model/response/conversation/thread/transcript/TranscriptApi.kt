/*
 * Describes one chat transcript as decoded by a Moshi-generated adapter, which maps the JSON keys
 * customer and agent to customerId and agentId. Events, agents and customFields are nullable, so
 * those keys may be missing or null, while tags, timeline and the scalar fields must be present
 * and non-null or decoding fails.
 */
package com.melvinia.api.model.response.conversation.thread.transcript

import com.melvinia.api.model.response.conversation.ConversationCustomFieldApi
import com.melvinia.api.model.response.tag.TagApi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TranscriptApi(
    @Json(name = "id") val id: String,
    @Json(name = "mailboxId") val mailboxId: Long,
    @Json(name = "customer") val customerId: Long,
    @Json(name = "agent") val agentId: Long,
    @Json(name = "beaconId") val beaconId: String,
    @Json(name = "preview") val preview: String,
    @Json(name = "events") val events: List<TranscriptEventApi>?,
    @Json(name = "agents") val agents: List<TranscriptAgentApi>?,
    @Json(name = "tags") val tags: List<TagApi>,
    @Json(name = "customFields") val customFields: List<ConversationCustomFieldApi>?,
    @Json(name = "timeline") val timeline: List<TranscriptTimelineApi>,
    @Json(name = "createdAt") val createdAt: String,
    @Json(name = "endedAt") val endedAt: String
)
