/*
 * Moshi wrapper that sends the mailbox as an object with a nullable id.
 */
package com.melvinia.api.model.request.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationDraftMailboxBody(
  @Json(name = "id")
  val mailboxId: Long?
)
