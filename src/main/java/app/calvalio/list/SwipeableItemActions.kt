package app.calvalio.list

/**
 * secondaryAction is optional; onActionClick receives which action was tapped.
 */
data class SwipeableItemActions(
    val primaryAction: SwipeableActionState,
    val secondaryAction: SwipeableActionState? = null,
    val onActionClick: (SwipeActionType) -> Unit
)
