/*
 * Login credentials and device details, all non-null; from() builds them from nullable inputs and
 * rejects any missing value with IllegalArgumentException.
 */
package net.melvinia.android.api.requests.session

data class LoginParameters(val username: String,
                           val password: String,
                           val deviceName: String,
                           val platform: String,
                           val type: String) {

    companion object {
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun from(username: String?, password: String?, deviceName: String?, devicePlatform: String?, deviceType: String?): LoginParameters {
            // The checks run in this order and stop at the first null, so when both username and
            // password are null, only the username is reported. Past these lines the compiler
            // treats every argument as non-null.
            username ?: throw IllegalArgumentException("Missing username")
            password ?: throw IllegalArgumentException("Missing Password")
            deviceName ?: throw IllegalArgumentException("Missing Device name")
            devicePlatform ?: throw IllegalArgumentException("Missing Device platform")
            deviceType ?: throw IllegalArgumentException("Missing Device type")

            return LoginParameters(
                    username,
                    password,
                    deviceName,
                    devicePlatform,
                    deviceType)
        }
    }
}
