/*
 * Second-factor kinds, each with a label. from() matches labels case-insensitively and throws
 * IllegalArgumentException when none matches.
 */
package net.melvinia.android.api.responses.session

enum class TwoFactorType(
    val label: String
) {
    TOTP("TOTP"),
    SMS("SMS"),
    NONE("NONE");

    companion object {
        @JvmStatic
        fun from(label: String): TwoFactorType =
            TwoFactorType.values().find { it.label.equals(label, ignoreCase = true) }
                ?: throw IllegalArgumentException("TwoFactorType not valid")
    }
}
