package app.calvalio.list

/**
 * Which of a swipeable item's actions was triggered.
 */
enum class SwipeActionType {
    Primary,
    Secondary
}
