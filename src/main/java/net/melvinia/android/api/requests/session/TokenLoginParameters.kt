/*
 * Token login input with device name, platform and type, all non-null; from() accepts nullable
 * values and throws IllegalArgumentException for the first one missing.
 */
package net.melvinia.android.api.requests.session

data class TokenLoginParameters(val token: String,
                                val deviceName: String,
                                val platform: String,
                                val type: String) {
    companion object {
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun from(token: String?, deviceName: String?, devicePlatform: String?, deviceType: String?): TokenLoginParameters {
            // The checks run token first, then device name, platform and type, so only the
            // earliest null is reported; after them each argument is smart-cast to non-null.
            token ?: throw IllegalArgumentException("Missing Token")
            deviceName ?: throw IllegalArgumentException("Missing Device name")
            devicePlatform ?: throw IllegalArgumentException("Missing Device platform")
            deviceType ?: throw IllegalArgumentException("Missing Device type")

            return TokenLoginParameters(
                    token,
                    deviceName,
                    devicePlatform,
                    deviceType)
        }
    }
}
