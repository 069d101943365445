package app.coroutines2

object SegmentOps {
    /**
     * Returns [moveResult] as a segment, failing if it is the closed marker.
     */
    @JvmStatic
    fun asSegment(moveResult: Any?): Segment {
        // Only the shared closed marker is rejected, by identity; any other non-Segment value
        // fails the cast.
        if (moveResult === ApiModule.closedSentinel()) throw IllegalStateException("Does not contain segment")
        return moveResult as Segment
    }

    @JvmStatic
    fun isClosedSentinel(moveResult: Any?) = moveResult === ApiModule.closedSentinel()

    @JvmStatic
    fun identity(moveResult: Any?): Any? = moveResult

}
