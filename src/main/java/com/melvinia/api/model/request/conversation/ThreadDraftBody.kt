/*
 * Defines the JSON request body for a conversation thread draft, serialized by Moshi through a
 * generated adapter. Three companion factories build note, reply and forward variants. Each
 * factory fixes the type field and fills only the fields its kind of thread uses, leaving the rest
 * null, with sendAsCreator false.
 */
package com.melvinia.api.model.request.conversation

import com.melvinia.api.model.response.conversation.thread.ThreadTypeApi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThreadDraftBody(
    @Json(name = "threadId") val threadId: Long? = null,
    @Json(name = "type") val type: String = ThreadTypeApi.MESSAGE.value,
    @Json(name = "customerId") val customerId: Long? = null,
    @Json(name = "entryId") val customerEmailId: Long? = null,
    @Json(name = "text") val text: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "assignedTo") val assigneeId: Long? = null,
    @Json(name = "aliasUsed") val emailAliasUsed: String? = null,
    @Json(name = "forwardFrom") val forwardFrom: String? = null,
    @Json(name = "forwardTo") val forwardTo: List<String>? = null,
    @Json(name = "cc") val ccEmails: List<String>? = null,
    @Json(name = "bcc") val bccEmails: List<String>? = null,
    @Json(name = "sendAsCreator") val sendAsCreator: Boolean = false
) {
    companion object {
        /**
         * A note sets no alias, forward, cc or bcc fields. It requires customerId, unlike forward.
         */
        fun note(
            customerId: Long,
            customerEmailId: Long? = null,
            text: String? = null,
            status: String? = null,
            assigneeId: Long? = null,
        ): ThreadDraftBody {
            return ThreadDraftBody(
                type = ThreadTypeApi.NOTE.value,
                customerId = customerId,
                customerEmailId = customerEmailId,
                text = text,
                status = status,
                assigneeId = assigneeId
            )
        }

        /**
         * Reply uses the same message type as the constructor default and adds the alias and
         * cc/bcc lists. threadId and the forward fields stay null.
         */
        fun reply(
            customerId: Long,
            customerEmailId: Long? = null,
            text: String? = null,
            status: String? = null,
            assigneeId: Long? = null,
            emailAliasUsed: String? = null,
            ccEmails: List<String>? = null,
            bccEmails: List<String>? = null
        ): ThreadDraftBody {
            return ThreadDraftBody(
                type = ThreadTypeApi.MESSAGE.value,
                customerId = customerId,
                customerEmailId = customerEmailId,
                text = text,
                status = status,
                assigneeId = assigneeId,
                emailAliasUsed = emailAliasUsed,
                ccEmails = ccEmails,
                bccEmails = bccEmails
            )
        }

        /**
         * forwardFrom has no default, so callers must pass it, even as null. Since it follows
         * defaulted parameters, it is normally given by name.
         */
        fun forward(
            customerId: Long? = null,
            customerEmailId: Long? = null,
            text: String? = null,
            status: String? = null,
            assigneeId: Long? = null,
            forwardFrom: String?,
            forwardToEmails: List<String>? = null,
            ccEmails: List<String>? = null,
            bccEmails: List<String>? = null
        ): ThreadDraftBody {
            return ThreadDraftBody(
                type = ThreadTypeApi.FORWARD.value,
                customerId = customerId,
                customerEmailId = customerEmailId,
                text = text,
                status = status,
                assigneeId = assigneeId,
                forwardFrom = forwardFrom,
                forwardTo = forwardToEmails,
                ccEmails = ccEmails,
                bccEmails = bccEmails
            )
        }
    }
}
