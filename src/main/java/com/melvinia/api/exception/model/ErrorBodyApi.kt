/*
 * Moshi model of an error response: code and message are required, and every other field is
 * optional. The raw reason, type and internal error code are mapped to enums by getters on each
 * read, with a fallback to UNKNOWN. validate() rejects a code that is not positive and a blank
 * message.
 */
package com.melvinia.api.exception.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class ErrorBodyApi(
    @Json(name = "code") val code: Int,
    @Json(name = "message") val message: String,
    @Json(name = "title") val title: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "reason") val _reason: String? = null,
    @Json(name = "secondaryMessage") val secondaryMessage: String? = null,
    @Json(name = "owner") val owner: Boolean? = null,
    @Json(name = "type") val _typeValue: String? = null,
    @Json(name = "accountOwnerEmail") val accountOwnerEmail: String? = null,
    @Json(name = "attachmentIds") val attachmentIds: Set<Long> = emptySet(),
    @Json(name = "internalErrorCode") val internalErrorCode: Int? = null,
) {
    // Unmatched codes fall back to UNKNOWN, which keeps the original value.
    val internalError: InternalErrorApi
        get() {
            // UNKNOWN is one shared enum instance, so the originalValue written below is visible
            // to every caller until the next write.
            val fallback = InternalErrorApi.UNKNOWN
            // A null code skips matching and the logging, and returns UNKNOWN without changing its
            // originalValue.
            internalErrorCode?.let { errorCode ->
                InternalErrorApi.values()
                    .firstOrNull { it.value.toString().equals(errorCode.toString(), ignoreCase = true) }
                    ?.let { return it }
                // Keeps the unmatched raw code so that callers can still read it.
                fallback.originalValue = errorCode
                GlobalLogger.debug(
                    "Unknown enum with value \"$errorCode\" explicitly mapped to fallback value ($fallback) for class " +
                        InternalErrorApi::class.java.simpleName,
                )
            }
            return fallback
        }

    /**
     * Matched by enum name with case ignored, with UNKNOWN as the fallback.
     */
    val reason: ErrorBodyReasonApi
        get() = ErrorBodyReasonApi.from(value = _reason)

    // Unmatched types fall back to UNKNOWN, which keeps the original value.
    val type: ErrorTypeApi
        get() {
            val fallback = ErrorTypeApi.UNKNOWN
            // Matching ignores case, so "UPGRADE_REQUIRED" gives UPGRADE_REQUIRED. An input such
            // as "foo" gives UNKNOWN and stores "foo" as its originalValue.
            _typeValue?.let { typeValue ->
                ErrorTypeApi.values()
                    .firstOrNull { it.value.equals(typeValue, ignoreCase = true) }
                    ?.let { return it }
                // Writes onto the shared UNKNOWN constant, so a later unmatched read overwrites
                // this value.
                fallback.originalValue = typeValue
                GlobalLogger.debug(
                    "Unknown enum with value \"$typeValue\" explicitly mapped to fallback value ($fallback) for class " +
                        ErrorTypeApi::class.java.simpleName,
                )
            }
            return fallback
        }

    @Throws(IllegalStateException::class)
    fun validate(): ErrorBodyApi {
        // For example, code 0 or a message of only spaces throws IllegalStateException, while code
        // 404 with a non-blank message returns the same instance.
        check(code > 0 && message.isNotBlank()) {
            "Invalid ErrorBodyApi: 'code' must be greater than 0 and 'message' must not be blank."
        }
        return this
    }
}
