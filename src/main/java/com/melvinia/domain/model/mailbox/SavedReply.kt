/*
 * Pairs a saved reply's typed id with its name, without the reply text.
 */
package com.melvinia.domain.model.mailbox

import com.melvinia.domain.model.id.IdLong

data class SavedReply(
    val id: IdLong<SavedReply>,
    val name: String,
)
