package com.melvinia.presentation.features.compose.savedreplies

import com.melvinia.presentation.features.compose.model.SavedReplyDetailsUi

/**
 * One-off outputs of SavedRepliesReducer.
 */
sealed class SavedRepliesEffect {
    /**
     * The chosen reply's details are loaded and ready to be inserted.
     */
    data class ShowDetails(val savedReplyDetails: SavedReplyDetailsUi) : SavedRepliesEffect()
}
