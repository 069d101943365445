/*
 * Request body with a token and three device fields, all private; the private constructor forces
 * creation through from(), which copies the TokenLoginParameters fields in the same order.
 */
package net.melvinia.android.api.requests.session

class TokenLoginBody private constructor(private val token: String,
                                         private val deviceName: String,
                                         private val platform: String,
                                         private val type: String) {
    companion object {
        @JvmStatic
        fun from(loginParameters: TokenLoginParameters) =
                TokenLoginBody(loginParameters.token, loginParameters.deviceName, loginParameters.platform, loginParameters.type)
    }
}
