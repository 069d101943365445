/*
 * Closed set of logout causes, each a data class carrying a message. Because the base is
 * Serializable with a fixed serialVersionUID, instances can go through Java serialization.
 */
package com.melvinia.api.model.util

import java.io.Serializable

sealed class LogoutReason : Serializable {
    abstract val message: String
    /**
     * Empty by default; only LightUserNotSupported and UpgradeRequired override it, and both
     * require it.
     */
    open val title: String = ""

    companion object {
        private const val serialVersionUID = 1L
    }

    /**
     * Each message-only subclass defaults its message to an empty string.
     */
    data class CorruptedDatabase(override val message: String = "") : LogoutReason()

    data class LightUserNotSupported(
        override val title: String,
        override val message: String,
        val accountOwnerEmail: String?
    ) : LogoutReason()

    data class PaymentRequired(override val message: String = "") : LogoutReason()

    data class RefreshTokenError(override val message: String = "") : LogoutReason()

    data class UpgradeRequired(
        override val title: String,
        override val message: String
    ) : LogoutReason()

    data class UserDrivenLogout(override val message: String = "") : LogoutReason()
}
