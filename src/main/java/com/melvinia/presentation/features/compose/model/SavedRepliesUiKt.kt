/*
 * Converts domain saved-reply objects into their UI forms. Lists map element by element, and the
 * detail type keeps the id and full text.
 */
@file:JvmName("SavedRepliesUiKt")

package com.melvinia.presentation.features.compose.model

import com.melvinia.domain.model.mailbox.SavedReply
import com.melvinia.domain.model.mailbox.SavedReplyDetails

fun List<SavedReply>.toUi(): List<SavedReplyUi> {
    return map { it.toUi() }
}

/**
 * The private mapper keeps only the id and name and leaves out any other reply data.
 */
private fun SavedReply.toUi(): SavedReplyUi {
    return SavedReplyUi(id = id, name = name)
}

fun SavedReplyDetails.toUi(): SavedReplyDetailsUi =
    SavedReplyDetailsUi(id = id, text = text)
