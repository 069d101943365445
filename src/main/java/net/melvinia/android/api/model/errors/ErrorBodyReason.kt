/*
 * Maps reason strings to constants by exact, case-sensitive name, falling back to UNKNOWN.
 */
package net.melvinia.android.api.model.errors

enum class ErrorBodyReason {
    UNKNOWN,
    IP_BLOCKED;

    companion object {
        fun from(errorReason: String): ErrorBodyReason {
            return values().find { it.name == errorReason } ?: UNKNOWN
        }
    }
}
