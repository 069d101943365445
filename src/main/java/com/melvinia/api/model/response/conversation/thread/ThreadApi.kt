/*
 * Holds one conversation thread decoded from JSON by Moshi and turns its raw string codes into
 * enums when they are read. Moshi fills the constructor fields from the JSON keys named in the
 * annotations. The five codes (type, status, state, fromType, customApp) are stored as raw
 * strings, and each has a computed property that converts it again on every read, with no caching.
 * When no constant matches, the property writes the raw code into the fallback constant's
 * originalValue and logs it, so that fallback constant's field is shared by every instance.
 */
package com.melvinia.api.model.response.conversation.thread

import com.melvinia.api.model.response.conversation.AssigneeApi
import com.melvinia.api.model.response.conversation.CreatedByApi
import com.melvinia.api.model.response.conversation.TicketSourceApi
import com.melvinia.api.model.response.conversation.TicketStatusApi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

/**
 * Moshi's generated adapter requires every non-null parameter (id, type, status, createdBy,
 * source, createdAt) to be present in the JSON; a missing one fails the parse instead of
 * defaulting.
 */
@JsonClass(generateAdapter = true)
data class ThreadApi(
    @Json(name = "id") val id: Long,
    @Json(name = "type") val _typeValue: String,
    @Json(name = "status") val _statusValue: String,
    @Json(name = "preview") val preview: String?,
    @Json(name = "assignee") val assignee: AssigneeApi?,
    @Json(name = "createdBy") val createdBy: CreatedByApi,
    @Json(name = "originalCreator") val originalCreator: CreatedByApi?,
    @Json(name = "source") val source: TicketSourceApi,
    @Json(name = "createdAt") val createdAt: String,
    @Json(name = "action") val action: ThreadActionApi?,
    @Json(name = "state") val _stateValue: String?,
    @Json(name = "body") val body: String?,
    @Json(name = "customer") val customer: ThreadCustomerApi?,
    @Json(name = "savedReplyId") val savedReplyId: Long?,
    @Json(name = "openedAt") val openedAt: String?,
    @Json(name = "linkedConversationId") val linkedConversationId: Long?,
    @Json(name = "fromType") val _fromForwardTypeValue: String?,
    @Json(name = "bounce") val bounce: BounceApi?,
    @Json(name = "to") val toEmails: List<String>?,
    @Json(name = "cc") val ccEmails: List<String>?,
    @Json(name = "bcc") val bccEmails: List<String>?,
    @Json(name = "aliasUsed") val aliasUsed: String?,
    @Json(name = "aliases") val aliases: List<String>?,
    @Json(name = "attachments") val attachments: List<ThreadAttachmentApi>?,
    @Json(name = "changes") val changes: List<ThreadChangeApi>?,
    @Json(name = "rating") val rating: ThreadRatingApi?,
    @Json(name = "scheduled") val scheduled: ScheduledApi?,
    @Json(name = "customApp") val _customAppValue: String?
) {

    // Raw values are matched case-insensitively; unknown ones map to the fallback and are logged
    val type: ThreadTypeApi
        get() {
            // _typeValue is non-null, so the null checks below always pass here; the same getter
            // shape is repeated for status, state, fromType and customApp.
            val actualValue = _typeValue
            val fallbackValue = ThreadTypeApi.UNKNOWN

            // This starting value survives only when the raw code is null; otherwise find()
            // replaces it with a match or with null.
            var result: ThreadTypeApi? = fallbackValue
            if (actualValue != null) {
                result =
                    ThreadTypeApi.values().find {
                        // Both sides go through toString() and are compared ignoring case, so if a
                        // constant's value prints as "note", the raw codes "NOTE" and "Note" both
                        // select it.
                        it.value.toString().equals(actualValue.toString(), ignoreCase = true)
                    }
            }

            // Null here means the scan found nothing. A raw code equal to the fallback's own value
            // is matched by the scan, so it is neither logged nor stored in originalValue.
            if (result == null) {
                if (fallbackValue != null && actualValue != null) {
                    // The fallback is a single enum constant, so this overwrites whatever code an
                    // earlier unknown value left there, across all instances. Each read of an
                    // unknown code repeats the write and the log.
                    fallbackValue.originalValue = actualValue

                    val message = "Unknown enum with value \"$actualValue\" explicitly mapped to fallback value " +
                        "($fallbackValue) for class ${ThreadTypeApi::class.java.simpleName}"

                    GlobalLogger.debug(message)
                }

                result = fallbackValue
            }

            return result
        }

    // Unknown status codes resolve to NONE rather than an UNKNOWN constant.
    val status: TicketStatusApi
        get() {
            val actualValue = _statusValue
            val fallbackValue = TicketStatusApi.NONE

            var result: TicketStatusApi? = fallbackValue
            if (actualValue != null) {
                result =
                    TicketStatusApi.values().find {
                        it.value.toString().equals(actualValue.toString(), ignoreCase = true)
                    }
            }

            if (result == null) {
                if (fallbackValue != null && actualValue != null) {
                    fallbackValue.originalValue = actualValue

                    val message = "Unknown enum with value \"$actualValue\" explicitly mapped to fallback value " +
                        "($fallbackValue) for class ${TicketStatusApi::class.java.simpleName}"

                    GlobalLogger.debug(message)
                }

                result = fallbackValue
            }

            return result
        }

    val state: ThreadStateApi
        get() {
            // _stateValue is nullable. When it is absent, the scan is skipped and UNKNOWN is
            // returned without logging and without touching originalValue.
            val actualValue = _stateValue
            val fallbackValue = ThreadStateApi.UNKNOWN

            var result: ThreadStateApi? = fallbackValue
            if (actualValue != null) {
                result =
                    ThreadStateApi.values().find {
                        it.value.toString().equals(actualValue.toString(), ignoreCase = true)
                    }
            }

            if (result == null) {
                if (fallbackValue != null && actualValue != null) {
                    fallbackValue.originalValue = actualValue

                    val message = "Unknown enum with value \"$actualValue\" explicitly mapped to fallback value " +
                        "($fallbackValue) for class ${ThreadStateApi::class.java.simpleName}"

                    GlobalLogger.debug(message)
                }

                result = fallbackValue
            }

            return result
        }

    val fromForwardType: ForwardSourceTypeApi
        get() {
            // A missing "fromType" key likewise yields UNKNOWN silently; only a present but
            // unrecognised code is logged.
            val actualValue = _fromForwardTypeValue
            val fallbackValue = ForwardSourceTypeApi.UNKNOWN

            var result: ForwardSourceTypeApi? = fallbackValue
            if (actualValue != null) {
                result =
                    ForwardSourceTypeApi.values().find {
                        it.value.toString().equals(actualValue.toString(), ignoreCase = true)
                    }
            }

            if (result == null) {
                if (fallbackValue != null && actualValue != null) {
                    fallbackValue.originalValue = actualValue

                    val message = "Unknown enum with value \"$actualValue\" explicitly mapped to fallback value " +
                        "($fallbackValue) for class ${ForwardSourceTypeApi::class.java.simpleName}"

                    GlobalLogger.debug(message)
                }

                result = fallbackValue
            }

            return result
        }

    val customApp: CustomAppApi
        get() {
            // A null "customApp" returns UNKNOWN directly, the same as a missing state.
            val actualValue = _customAppValue
            val fallbackValue = CustomAppApi.UNKNOWN

            var result: CustomAppApi? = fallbackValue
            if (actualValue != null) {
                result =
                    CustomAppApi.values().find {
                        it.value.toString().equals(actualValue.toString(), ignoreCase = true)
                    }
            }

            if (result == null) {
                if (fallbackValue != null && actualValue != null) {
                    fallbackValue.originalValue = actualValue

                    val message = "Unknown enum with value \"$actualValue\" explicitly mapped to fallback value " +
                        "($fallbackValue) for class ${CustomAppApi::class.java.simpleName}"

                    GlobalLogger.debug(message)
                }

                result = fallbackValue
            }

            return result
        }
}
