/*
 * Value object holding the single code string for a challenge request.
 */
package net.melvinia.android.api.requests.session

data class ChallengeParameters(val code: String)
