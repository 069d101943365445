package net.melvinia.android.api.responses.conversations

import x4.c_2

/**
 * Not to be confused with [ApiSlaTargetGoal], which contains the actual values of a single SLA Goal.
 *
 * @param policyId The policy ID.
 * @param policyName The policy name.
 * @param goals A list of [ApiSlaTargetGoal] for this policy. A policy can contain multiple goals.
 */
data class ApiSlaTarget(
    @c_2("policyId") val policyId: Long,
    @c_2("policyName") val policyName: String,
    @c_2("goals") val goals: List<ApiSlaTargetGoal>,
)
