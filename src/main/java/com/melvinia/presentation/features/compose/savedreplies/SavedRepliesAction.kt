package com.melvinia.presentation.features.compose.savedreplies

import com.melvinia.domain.model.id.IdLong

/**
 * What the user does in the saved replies dialog, handled by SavedRepliesReducer.
 */
sealed class SavedRepliesAction {
    data class ShowDetails(val id: IdLong<*>) : SavedRepliesAction()
    data class FilterQuery(val query: String) : SavedRepliesAction()
}
