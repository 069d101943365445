/*
 * Immutable record of one transcript timeline event, tagged by type.
 */
package com.melvinia.domain.model.conversation.thread.transcript

data class TranscriptTimeline(
  val type: TranscriptTimelineType,
  val url: String,
  val name: String?,
  val title: String,
  val timestamp: String
)
