/*
 * Maps a label string to a reason, telling a missing label apart from an unrecognised one.
 */
package com.melvinia.domain.model.conversation

enum class NeedsAttentionReason(val label: String) {
  BOUNCE("bounce"),
  COLLISION_DETECTED("collision-detected"),
  UNKNOWN("unknown"),
  NONE("none");

  companion object {
    private val DEFAULT_WHEN_PRESENT = UNKNOWN
    private val DEFAULT_WHEN_ABSENT = NONE

    fun from(label: String?): NeedsAttentionReason {
      // Example: "bounce" gives BOUNCE, "spam" gives UNKNOWN, null gives NONE.
      return label?.let { value -> values().find { it.label == value } ?: DEFAULT_WHEN_PRESENT }
        ?: DEFAULT_WHEN_ABSENT
    }
  }
}
