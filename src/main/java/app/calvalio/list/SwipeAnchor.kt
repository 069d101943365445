package app.calvalio.list

/**
 * Positions a swipeable list item settles at.
 */
enum class SwipeAnchor {
    NotSwiped,
    HalfSwiped,
    FullySwiped
}
