package app.timeline

import com.melvinia.beacon.internal.domain.model.TimelineEvent

/**
 * A simple cache for Beacon timeline events.
 */
internal object TimelineCache {
  private const val ACTIVITY_LIST_SIZE = 15
  /**
   * Keeps insertion order; an event equal to one already held is ignored and keeps its old
   * position.
   */
  private val events = mutableSetOf<TimelineEvent>()

  fun clear() {
    events.clear()
  }

  fun addEvent(activity: TimelineEvent) {
    events.add(activity)
  }

  /**
   * Returns a list of the most recent events, at most 15.
   */
  fun getRecentEvents(): List<TimelineEvent> {
    val totalSize = events.size
    return if (totalSize > ACTIVITY_LIST_SIZE) {
      // With 20 events this drops the oldest 5 and returns the last 15 in insertion order.
      events.drop(totalSize - ACTIVITY_LIST_SIZE)
    } else {
      events.toList()
    }
  }
}
