/*
 * Request body with one code, built only through from() using ChallengeParameters.
 */
package net.melvinia.android.api.requests.session

class ChallengeBody private constructor(val code: String) {
    companion object {
        fun from(challengeParameters: ChallengeParameters) = ChallengeBody(challengeParameters.code)
    }
}
