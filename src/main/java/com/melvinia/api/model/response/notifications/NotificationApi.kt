/*
 * Moshi model of one notification as the server sends it, keeping the raw type and group strings
 * and turning them into enum constants only when the type or group property is read. Every nested
 * object is nullable, so a notification may carry any mix of conversation, creator, receiver,
 * chat, mailbox and view references.
 */
package com.melvinia.api.model.response.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class NotificationApi(
    @Json(name = "id") val id: String,
    @Json(name = "type") val _typeValue: String,
    @Json(name = "title") val title: String,
    @Json(name = "group") val _groupValue: String,
    @Json(name = "text") val text: String,
    @Json(name = "read") val read: Boolean,
    @Json(name = "createdAt") val createdAt: String,
    @Json(name = "conversation") val conversation: NotificationConversationApi?,
    @Json(name = "creator") val creator: NotificationUserApi?,
    @Json(name = "receiver") val receiver: NotificationUserApi?,
    @Json(name = "chat") val chat: NotificationChatApi?,
    @Json(name = "mailbox") val mailbox: NotificationMailboxApi?,
    @Json(name = "view") val view: NotificationViewApi?
) {

    // Unknown values map to OTHER, remembering the raw value.
    val group: NotificationGroupApi
        get() {
            val value = _groupValue
            val fallback = NotificationGroupApi.OTHER
            // Compares each constant's value string to the raw value ignoring case, so "CHAT" and
            // "Chat" both give CHAT; nothing is cached, so this scan runs on every read.
            NotificationGroupApi.values()
                .firstOrNull { it.value.toString().equals(value.toString(), ignoreCase = true) }
                ?.let { return it }
            // The raw string is written onto the OTHER constant itself, so its originalValue holds
            // the last unmatched string read.
            fallback.originalValue = value
            val simpleName = NotificationGroupApi::class.java.simpleName
            GlobalLogger.debug(
                "Unknown enum with value \"$value\" explicitly mapped to fallback value ($fallback) for class $simpleName"
            )
            return fallback
        }

    // Unknown values map to UNKNOWN, remembering the raw value.
    val type: NotificationTypeApi
        get() {
            val value = _typeValue
            val fallback = NotificationTypeApi.UNKNOWN
            // This is the same case-insensitive scan as for group. A raw "unknown" matches UNKNOWN
            // directly, so it skips the fallback step and is not logged.
            NotificationTypeApi.values()
                .firstOrNull { it.value.toString().equals(value.toString(), ignoreCase = true) }
                ?.let { return it }
            fallback.originalValue = value
            val simpleName = NotificationTypeApi::class.java.simpleName
            GlobalLogger.debug(
                "Unknown enum with value \"$value\" explicitly mapped to fallback value ($fallback) for class $simpleName"
            )
            return fallback
        }
}
