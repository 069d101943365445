/*
 * Request body that mirrors LoginParameters field for field; from() copies all five values in
 * order, and its nullable fields take values that LoginParameters already declares non-null.
 */
package net.melvinia.android.api.requests.session

data class LoginBody(val username: String?,
                     val password: String?,
                     val deviceName: String?,
                     val platform: String?,
                     val type: String?) {
    companion object {
        @JvmStatic
        fun from(loginParameters: LoginParameters) = LoginBody(loginParameters.username, loginParameters.password, loginParameters.deviceName, loginParameters.platform, loginParameters.type)
    }

}
