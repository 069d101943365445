/*
 * Enumerates kinds of transcript timeline events, including an UNKNOWN entry.
 */
package com.melvinia.domain.model.conversation.thread.transcript

enum class TranscriptTimelineType {
  CHAT_STARTED,
  BEACON_OPENED,
  SEARCH,
  ARTICLE_VIEWED,
  ARTICLE_RATED,
  EMAIL_SENT,
  REPLY_SENT,
  PAGE_VIEWED,
  UNKNOWN
}
