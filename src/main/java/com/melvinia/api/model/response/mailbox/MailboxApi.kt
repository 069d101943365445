/*
 * Holds one mailbox as Moshi's generated adapter decodes it from the JSON keys in the @Json
 * annotations. Ticket assignee and status stay raw values, become enums only when their getters
 * run, and every read repeats the lookup.
 */
package com.melvinia.api.model.response.mailbox

import com.melvinia.api.model.response.conversation.TicketAssigneeApi
import com.melvinia.api.model.response.conversation.TicketStatusApi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class MailboxApi(
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "slug")
    val slug: String,
    @Json(name = "email")
    val email: String,
    @Json(name = "hasTickets")
    val hasTickets: Boolean,
    @Json(name = "hasForwarder")
    val hasForwarder: Boolean,
    @Json(name = "ticketStatus")
    val _ticketStatusValue: Int,
    @Json(name = "ticketAssignee")
    val _ticketAssignee: String,
    @Json(name = "favorite")
    val isFavorite: Boolean,
    @Json(name = "demo")
    val isDemo: Boolean,
    @Json(name = "confirmed")
    val isConfirmed: Boolean,
    @Json(name = "replyAsAlias")
    val replyAsAliasEnabled: Boolean,
    @Json(name = "autoBccs")
    val autoBccEmails: List<String>?,
) {
    // Matches the raw value case-insensitively; unknown values fall back to ANYONE and are logged.
    val defaultTicketAssignee: TicketAssigneeApi
        get() {
            val rawValue = _ticketAssignee
            val fallback = TicketAssigneeApi.ANYONE
            // The enum value goes through toString before the text comparison, so a raw value
            // differing only in letter case still matches, and the first matching entry wins.
            val match = TicketAssigneeApi.entries
                .firstOrNull { it.value.toString().equals(rawValue, ignoreCase = true) }
            if (match != null) {
                return match
            }
            // ANYONE is a single shared enum instance, so this raw value stays on it until the
            // next unknown value replaces it.
            fallback.originalValue = rawValue
            val simpleName = TicketAssigneeApi::class.java.simpleName
            GlobalLogger.debug(
                "Unknown enum with value \"$rawValue\" explicitly mapped to fallback value ($fallback) for class $simpleName"
            )
            return fallback
        }

    val defaultTicketStatus: TicketStatusApi
        get() {
            // Matches by declaration position rather than a value field: 0 picks the first entry,
            // while a negative number or one past the last entry gives NONE, so reordering
            // TicketStatusApi changes the result.
            return TicketStatusApi.entries
                .firstOrNull { it.ordinal == _ticketStatusValue }
                ?: TicketStatusApi.NONE
        }
}
