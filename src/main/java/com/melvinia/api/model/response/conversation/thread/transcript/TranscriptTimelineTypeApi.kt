package com.melvinia.api.model.response.conversation.thread.transcript

import com.melvinia.api.model.util.EnumApi

/**
 * Values must stay distinct ignoring case, since lookup takes the first case-insensitive match.
 */
enum class TranscriptTimelineTypeApi constructor(
  override val value: String,
  override var originalValue: Any = value
) : EnumApi<String> {
  CHAT_STARTED("chat-started"), // chat session started
  BEACON_OPENED("beacon-opened"), // user opens Beacon
  SEARCH("search"), // search performed
  ARTICLE_VIEWED("article-viewed"), // article opened
  ARTICLE_RATED("article-rated"), // article feedback given
  EMAIL_SENT("email-sent"),
  REPLY_SENT("reply-sent"),
  PAGE_VIEWED("page-viewed"), // page view event
  /**
   * Returned for any unmatched wire value.
   */
  UNKNOWN("unknown")
}
