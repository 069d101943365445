/*
 * Describes one mailbox custom field: whether it is required, its sort order, its name, an
 * optional list of choices, and a type string that the getter turns into
 * MailboxCustomFieldTypeApi.
 */
package com.melvinia.api.model.response.mailbox

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class MailboxCustomFieldApi(
    @Json(name = "id")
    val id: Long,
    @Json(name = "required")
    val isRequired: Boolean,
    @Json(name = "order")
    val order: Int,
    @Json(name = "type")
    val _typeValue: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "options")
    val options: List<MailboxCustomFieldOptionApi>?
) {
    // Matches the raw value case-insensitively; unknown values fall back to MULTI_LINE and are logged.
    val type: MailboxCustomFieldTypeApi
        get() {
            val rawValue = _typeValue
            val fallback = MailboxCustomFieldTypeApi.MULTI_LINE
            // Compares with each entry's value string: for example "SingleLine" matches
            // SINGLE_LINE, while an empty or unrecognised string reaches the fallback.
            val match = MailboxCustomFieldTypeApi.entries
                .firstOrNull { it.value.equals(rawValue, ignoreCase = true) }
            if (match != null) {
                return match
            }
            // MULTI_LINE is a shared constant, so this keeps only the latest unrecognised string.
            fallback.originalValue = rawValue
            val simpleName = MailboxCustomFieldTypeApi::class.java.simpleName
            GlobalLogger.debug(
                "Unknown enum with value \"$rawValue\" explicitly mapped to fallback value ($fallback) for class $simpleName"
            )
            return fallback
        }
}
