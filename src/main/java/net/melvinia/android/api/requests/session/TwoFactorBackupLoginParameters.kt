/*
 * Holds the inputs for a backup two-factor login, which TwoFactorBackupLoginBody.from copies into
 * a request body.
 */
package net.melvinia.android.api.requests.session

data class TwoFactorBackupLoginParameters(
    val username: String?,
    val password: String?,
    val deviceName: String?,
    val platform: String?,
    val type: String?,
    val challengeId: Long,
    val code: String?
)
