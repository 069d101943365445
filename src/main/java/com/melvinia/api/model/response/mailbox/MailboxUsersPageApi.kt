/*
 * Moshi-decoded page of mailbox users: the page and pages numbers and a count travel with the
 * MailboxUserApi entries in items.
 */
package com.melvinia.api.model.response.mailbox

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MailboxUsersPageApi(
    @Json(name = "page") val page: Int,
    @Json(name = "pages") val pages: Int,
    @Json(name = "count") val count: Int,
    @Json(name = "items") val items: List<MailboxUserApi>
)
