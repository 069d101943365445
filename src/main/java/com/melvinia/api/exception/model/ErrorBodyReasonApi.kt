/*
 * Maps the raw reason string to a constant by its name, with case ignored.
 */
package com.melvinia.api.exception.model

enum class ErrorBodyReasonApi {
    UNKNOWN,
    IP_BLOCKED,
    ;

    companion object {
        fun from(value: String?): ErrorBodyReasonApi {
            // Null or unmatched values, such as "other", give UNKNOWN.
            return entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
