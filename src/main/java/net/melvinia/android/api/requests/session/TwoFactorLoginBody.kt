/*
 * Turns TwoFactorLoginParameters into a two-factor login request body, using the two-factor type
 * and the recovery-code flag to decide whether the challenge id is included. Every branch copies
 * the credentials, device fields and code unchanged, and only the challenge id differs, being
 * either copied or null. The private constructor leaves from as the only way to build one.
 */
package net.melvinia.android.api.requests.session

import net.melvinia.android.api.responses.session.TwoFactorType

class TwoFactorLoginBody private constructor(
    private val username: String?,
    private val password: String?,
    private val deviceName: String?,
    private val platform: String?,
    private val type: String?,
    private var code: String?,
    private var challengeId: Long?
) {
    companion object {
        @JvmStatic
        fun from(loginParameters: TwoFactorLoginParameters): TwoFactorLoginBody {
            // Branches are tested in order, so TOTP takes precedence over recoveryCode: a TOTP
            // login with recoveryCode true still gets a null challenge id.
            val loginBody =
                if (loginParameters.twoFactorType == TwoFactorType.SMS && !loginParameters.recoveryCode) {
                    // SMS without a recovery code keeps the challenge id, so a challengeId of 42
                    // is sent as 42.
                    TwoFactorLoginBody(
                        loginParameters.username,
                        loginParameters.password,
                        loginParameters.deviceName,
                        loginParameters.platform,
                        loginParameters.type,
                        loginParameters.code,
                        loginParameters.challengeId
                    )
                } else if (loginParameters.twoFactorType == TwoFactorType.TOTP) {
                    TwoFactorLoginBody(
                        loginParameters.username,
                        loginParameters.password,
                        loginParameters.deviceName,
                        loginParameters.platform,
                        loginParameters.type,
                        loginParameters.code,
                        null
                    )
                } else if (loginParameters.recoveryCode) {
                    // Reached for any non-TOTP type with a recovery code, including SMS and a null
                    // type, and it keeps the challenge id.
                    TwoFactorLoginBody(
                        loginParameters.username,
                        loginParameters.password,
                        loginParameters.deviceName,
                        loginParameters.platform,
                        loginParameters.type,
                        loginParameters.code,
                        loginParameters.challengeId
                    )
                } else {
                    // The remaining cases, such as a null or other type without a recovery code,
                    // send no challenge id.
                    TwoFactorLoginBody(
                        loginParameters.username,
                        loginParameters.password,
                        loginParameters.deviceName,
                        loginParameters.platform,
                        loginParameters.type,
                        loginParameters.code,
                        null
                    )
                }

            return loginBody
        }
    }
}
