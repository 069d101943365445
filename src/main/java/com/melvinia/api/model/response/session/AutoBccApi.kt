/*
 * Moshi model of auto-BCC settings, holding optional lists of email addresses and mailbox ids.
 */
package com.melvinia.api.model.response.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoBccApi(
  @Json(name = "emails") val emails: List<String>?,
  @Json(name = "mailboxes") val mailboxes: List<Long>?,
)
