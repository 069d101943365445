/*
 * Builds the request body for a backup two-factor login from TwoFactorBackupLoginParameters; the
 * private constructor leaves from as the only way to create one.
 */
package net.melvinia.android.api.requests.session

class TwoFactorBackupLoginBody private constructor(
    val username: String?,
    val password: String?,
    val deviceName: String?,
    val platform: String?,
    val type: String?,
    val code: String?,
    val backupChallengeId: Long
) {
    companion object {
        @JvmStatic
        fun from(loginParameters: TwoFactorBackupLoginParameters): TwoFactorBackupLoginBody {
            // Copies every field unchanged and only renames challengeId to backupChallengeId,
            // which stays a non-null Long.
            return TwoFactorBackupLoginBody(
                username = loginParameters.username,
                password = loginParameters.password,
                deviceName = loginParameters.deviceName,
                platform = loginParameters.platform,
                type = loginParameters.type,
                code = loginParameters.code,
                backupChallengeId = loginParameters.challengeId
            )
        }
    }
}
