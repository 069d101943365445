/*
 * Keeps the previews screen state in a StateHolder and lets callers change only its bottom sheet
 * part through a transform.
 */
package app.conversation.previews

import com.melvinia.presentation.hsds.StateHolder

class ConversationPreviewsViewModel() : StateHolder<ConversationPreviewsScreenState>(
    initialState = ConversationPreviewsScreenState()
) {

    fun updateState(block: (ConversationPreviewsBottomSheetState) -> ConversationPreviewsBottomSheetState) {
        update {
            reduceBottomSheetState(block, it)
        }
    }

    /**
     * Applies block to the current bottom sheet state; view and dialog state stay as they were.
     */
    private fun reduceBottomSheetState(
        block: (ConversationPreviewsBottomSheetState) -> ConversationPreviewsBottomSheetState,
        state: ConversationPreviewsScreenState
    ) =
        state.copy(
            bottomSheetState = block(state.bottomSheetState)
        )
}
