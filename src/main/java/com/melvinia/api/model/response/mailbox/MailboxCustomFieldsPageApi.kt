/*
 * One page of a paged custom field listing, carrying the page number, the total pages, a count and
 * the fields decoded for that page.
 */
package com.melvinia.api.model.response.mailbox

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MailboxCustomFieldsPageApi(
    @Json(name = "page")
    val page: Int,
    @Json(name = "pages")
    val pages: Int,
    @Json(name = "count")
    val count: Int,
    @Json(name = "items")
    val items: List<MailboxCustomFieldApi>
)
