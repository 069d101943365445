/*
 * Request body wrapping a push token, built only from PushTokenParameters through from().
 */
package net.melvinia.android.api.requests.session

class TokenBody private constructor(private val token: String) {
    companion object {
        @JvmStatic
        fun from(pushTokenParameters: PushTokenParameters) = TokenBody(pushTokenParameters.token)
    }
}
