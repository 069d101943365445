/*
 * Holds one mailbox user decoded by a Moshi-generated adapter; role and type stay raw strings and
 * are resolved to enum constants by getters on every read.
 */
package com.melvinia.api.model.response.mailbox

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class MailboxUserApi(
    @Json(name = "id") val id: Long,
    @Json(name = "initials") val initials: String,
    @Json(name = "first") val firstName: String,
    @Json(name = "last") val lastName: String,
    @Json(name = "email") val email: String?,
    @Json(name = "mention") val mention: String,
    @Json(name = "type") val _typeValue: String,
    @Json(name = "photo") val photoUrl: String?,
    @Json(name = "role") val _roleValue: String,
    @Json(name = "timezone") val timezone: String,
    @Json(name = "createdAt") val createdAt: String,
    @Json(name = "updatedAt") val updatedAt: String
) {
    // Unknown values map to USER and keep the raw value as the fallback's original value
    val role: UserRoleApi
        get() {
            val fallback = UserRoleApi.USER
            // Matches case-insensitively, so "Admin" gives ADMIN and "light user" gives
            // LIGHT_USER, but "light_user" falls through to the fallback.
            UserRoleApi.values().firstOrNull { entry ->
                entry.value.equals(_roleValue, ignoreCase = true)
            }?.let { return it }
            // USER is a single shared constant, so every holder of UserRoleApi.USER sees this
            // value until the next unknown role overwrites it.
            fallback.originalValue = _roleValue
            GlobalLogger.debug(
                "Unknown enum with value \"$_roleValue\" explicitly mapped to fallback value ($fallback) for class " +
                    UserRoleApi::class.java.simpleName
            )
            return fallback
        }

    // Unknown values map to USER and keep the raw value as the fallback's original value
    val type: UserTypeApi
        get() {
            val fallback = UserTypeApi.USER
            // Nothing is cached: each read repeats the search and, for an unmatched string such as
            // "bot", writes and logs again.
            UserTypeApi.values().firstOrNull { entry ->
                entry.value.equals(_typeValue, ignoreCase = true)
            }?.let { return it }
            // Same shared-state write as for role, here on UserTypeApi.USER.
            fallback.originalValue = _typeValue
            GlobalLogger.debug(
                "Unknown enum with value \"$_typeValue\" explicitly mapped to fallback value ($fallback) for class " +
                    UserTypeApi::class.java.simpleName
            )
            return fallback
        }
}
