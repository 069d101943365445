/*
 * Holds a saved reply's id and body text. Unlike SavedReplyUi, it is not Parcelable.
 */
package com.melvinia.presentation.features.compose.model

import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.SavedReply

data class SavedReplyDetailsUi(
    val id: IdLong<SavedReply>,
    val text: String
)
