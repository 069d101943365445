/*
 * Holds a saved reply's text, keyed by the same IdLong<SavedReply> type that SavedReply uses.
 */
package com.melvinia.domain.model.mailbox

import com.melvinia.domain.model.id.IdLong

data class SavedReplyDetails(
    val id: IdLong<SavedReply>,
    val text: String,
)
