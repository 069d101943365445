/*
 * Bundles a swipeable list item's optional actions, swipe toggle, anchored drag state and optional
 * click handler.
 */
package app.calvalio.list

import androidx.compose.foundation.gestures.AnchoredDraggableState

data class HsDsSwipeableItemState(
    val actions: SwipeableItemActions?,
    val swipeEnabled: Boolean,
    val draggableState: AnchoredDraggableState<SwipeAnchor>,
    val onClick: (() -> Unit)?,
)
