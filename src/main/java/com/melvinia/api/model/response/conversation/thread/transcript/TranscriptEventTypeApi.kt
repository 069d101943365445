/*
 * API enum of transcript event kinds, each carrying its wire string and a mutable original value.
 */
package com.melvinia.api.model.response.conversation.thread.transcript

import com.melvinia.api.model.util.EnumApi

enum class TranscriptEventTypeApi(
  override val value: String,
  override var originalValue: Any = value
) : EnumApi<String> {
  NOTE("note"),
  LINE_ITEM("line_item"),
  MESSAGE("message"),
  UNKNOWN("unknown")
}
