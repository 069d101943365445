package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

/**
 * Not to be confused with [ApiSlaTargetGoal], which contains the actual values of a single SLA Goal.
 *
 * @param policyId The policy ID.
 * @param policyName The policy name.
 * @param goals A list of [ApiSlaTargetGoal] for this policy. A policy can contain multiple goals.
 */
data class ApiSlaTarget(
    @SerializedName("policyId") val policyId: Long,
    @SerializedName("policyName") val policyName: String,
    @SerializedName("goals") val goals: List<ApiSlaTargetGoal>,
)
