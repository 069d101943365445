/*
 * Gathers the credentials, device details, code, challenge id and two-factor mode that
 * TwoFactorLoginBody.from reads to choose and build a login request body.
 */
package net.melvinia.android.api.requests.session

import net.melvinia.android.api.responses.session.TwoFactorType

/**
 * recoveryCode is only a flag saying the code is a recovery code; the code itself travels in code.
 */
data class TwoFactorLoginParameters(
    val username: String?,
    val password: String?,
    val deviceName: String?,
    val platform: String?,
    val type: String?,
    val code: String?,
    val challengeId: Long,
    val twoFactorType: TwoFactorType?,
    val recoveryCode: Boolean
) {
    companion object {
        @JvmStatic
        fun from(
            username: String?,
            password: String?,
            deviceName: String?,
            devicePlatform: String?,
            deviceType: String?,
            code: String?,
            challengeId: Long,
            twoFactorType: TwoFactorType?,
            recoveryCode: Boolean
        ): TwoFactorLoginParameters {
            // Maps devicePlatform to platform and deviceType to type, and stores every other
            // argument under its own name without checks, so nulls pass straight through.
            return TwoFactorLoginParameters(
                username = username,
                password = password,
                deviceName = deviceName,
                platform = devicePlatform,
                type = deviceType,
                code = code,
                challengeId = challengeId,
                twoFactorType = twoFactorType,
                recoveryCode = recoveryCode
            )
        }
    }
}
