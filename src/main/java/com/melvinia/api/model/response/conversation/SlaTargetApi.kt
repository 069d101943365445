/*
 * Pairs an SLA policy's id and name with its goals, each decoded as SlaTargetGoalApi by a
 * Moshi-generated adapter.
 */
package com.melvinia.api.model.response.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlaTargetApi(
    @Json(name = "policyId") val policyId: Long,
    @Json(name = "policyName") val policyName: String,
    @Json(name = "goals") val goals: List<SlaTargetGoalApi>
)
