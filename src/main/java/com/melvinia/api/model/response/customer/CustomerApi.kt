/*
 * Describes a customer decoded by Moshi from JSON, together with one entry from that customer's
 * previous conversations. Wire fields are stored in constructor properties, some under underscore
 * names, and are read through derived properties. These properties merge alternate keys, default
 * missing counts and map strings to enums. The gender and photo type lookups run on every read:
 * they match case-insensitively and fall back to UNKNOWN, which records the unmatched text and
 * logs it at debug level.
 */
package com.melvinia.api.model.response.customer

import app.logging.GlobalLogger
import com.melvinia.api.model.response.AddressApi
import com.melvinia.api.model.response.ChatEntryApi
import com.melvinia.api.model.response.CustomerPropertyApi
import com.melvinia.api.model.response.EmailApi
import com.melvinia.api.model.response.PhoneApi
import com.melvinia.api.model.response.WebsiteApi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter fills every constructor property, and displayName is the only
 * non-nullable one besides id, so a payload without it fails to parse.
 */
@JsonClass(generateAdapter = true)
data class CustomerApi(
    @Json(name = "id") val id: Long,
    @Json(name = "age") val age: String?,
    @Json(name = "firstName") val _firstName: String?,
    @Json(name = "first") val _first: String?,
    @Json(name = "lastName") val _lastName: String?,
    @Json(name = "last") val _last: String?,
    @Json(name = "gender") val _genderValue: String?,
    @Json(name = "jobTitle") val jobTitle: String?,
    @Json(name = "location") val location: String?,
    @Json(name = "organization") val organization: String?,
    @Json(name = "photoType") val _photoTypeValue: String?,
    @Json(name = "photoUrl") val photoUrl: String?,
    @Json(name = "createdAt") val createdAt: String?,
    @Json(name = "updatedAt") val updatedAt: String?,
    @Json(name = "background") val background: String?,
    @Json(name = "properties") val properties: List<CustomerPropertyApi>?,
    @Json(name = "emails") val emails: List<EmailApi>?,
    @Json(name = "phones") val phones: List<PhoneApi>?,
    @Json(name = "chats") val chats: List<ChatEntryApi>?,
    @Json(name = "socialProfiles") val socialProfiles: List<SocialProfileApi>?,
    @Json(name = "websites") val websites: List<WebsiteApi>?,
    @Json(name = "address") val address: AddressApi?,
    @Json(name = "previousConversations") val _conversations: CustomerConversationsApi?,
    @Json(name = "displayName") val displayName: String
) {

    /**
     * [_firstName], falling back to [_first] when it is null.
     */
    val firstName: String? = this._firstName ?: this._first
    /**
     * [_lastName], falling back to [_last] when it is null.
     */
    val lastName: String? = this._lastName ?: this._last

    /**
     * Yields 0 both when previousConversations is absent and when its count is null.
     */
    val conversationCount: Int
        get() = this._conversations?.count ?: 0

    val conversations: List<CustomerConversationApi>?
        get() = this._conversations?.items

    val gender: GenderApi
        get() {
            val value = this._genderValue

            // Compares each entry's value as text ignoring case, so a wire value that differs only
            // in letter case still matches.
            val gender =
                value?.let { mappedValue ->
                    GenderApi.values().find {
                        it.value.toString().equals(mappedValue, ignoreCase = true)
                    }
                }

            // A null wire value returns UNKNOWN without logging or touching originalValue. UNKNOWN
            // is one shared enum instance, so originalValue holds whichever unmatched text was
            // read last, across all customers.
            return gender ?: GenderApi.UNKNOWN.also { fallback ->
                value?.let {
                    fallback.originalValue = value

                    GlobalLogger.debug("Unknown enum with value \"$value\" explicitly mapped to fallback value ($fallback) for class ${GenderApi::class.java.simpleName}")
                }
            }
        }

    val hasEmails: Boolean get() = emails
        ?.map { it.value }
        ?.filter { it.isNotEmpty() }
        ?.let { it.isNotEmpty() }
        ?: false

    /**
     * Follows the same match-then-fallback steps as gender, including the shared originalValue on
     * UNKNOWN.
     */
    val photoType: PhotoTypeApi
        get() {
            val value = this._photoTypeValue

            val photoType =
                value?.let { mappedValue ->
                    PhotoTypeApi.values().find {
                        it.value.toString().equals(mappedValue, ignoreCase = true)
                    }
                }

            return photoType ?: PhotoTypeApi.UNKNOWN.also { fallback ->
                value?.let {
                    fallback.originalValue = value

                    GlobalLogger.debug("Unknown enum with value \"$value\" explicitly mapped to fallback value ($fallback) for class ${PhotoTypeApi::class.java.simpleName}")
                }
            }
        }
}

/**
 * One item of previousConversations; a missing displaySubject or displayDate makes parsing fail.
 */
@JsonClass(generateAdapter = true)
data class CustomerConversationApi(
    @Json(name = "id") val id: Long,
    @Json(name = "subject") val subject: String?,
    @Json(name = "displaySubject") val displaySubject: String,
    @Json(name = "preview") val preview: String?,
    @Json(name = "displayDate") val displayDate: String
)
