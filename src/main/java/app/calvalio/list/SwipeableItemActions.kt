package app.calvalio.list

/**
 * secondaryAction is optional; onActionClick receives the tapped action's state.
 */
data class SwipeableItemActions(
    val primaryAction: SwipeableActionState,
    val secondaryAction: SwipeableActionState? = null,
    val onActionClick: (SwipeableActionState) -> Unit
)
