package app.calvalio.list

/**
 * A swipe state's settled and target anchors, observed together.
 */
data class SwipeAnchorPair(
    val settled: SwipeAnchor,
    val target: SwipeAnchor,
)
