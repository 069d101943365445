/*
 * Moshi adapter for the data block of the SLA-updated event. The block carries only a nullable
 * conversation, which is read and written through a conversation adapter looked up from Moshi at
 * construction. It follows the outer event adapter: one known key at index 0, and every other key
 * is skipped on read.
 */
package com.melvinia.data.realtime.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PrivateChannelEvent_SlaUpdated_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PrivateChannelEvent.SlaUpdated.Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("conversation")

  /**
   * Obtained once when this adapter is built, so each fromJson and toJson call reuses it.
   */
  private val nullableConversationAdapter: JsonAdapter<PrivateChannelEvent.SlaUpdated.Data.Conversation?> =
      moshi.adapter(PrivateChannelEvent.SlaUpdated.Data.Conversation::class.java, emptySet(),
      "conversation")

  override fun toJson(writer: JsonWriter, value_: PrivateChannelEvent.SlaUpdated.Data?) {
    // Null input is rejected, and a nullSafe() wrapper is needed to write a null Data.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversation")
    nullableConversationAdapter.toJson(writer, value_.conversation)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): PrivateChannelEvent.SlaUpdated.Data {
    // Null when the key is absent. For example, {"other":1} decodes to Data(null) after the
    // unknown member is skipped.
    var conversation_: PrivateChannelEvent.SlaUpdated.Data.Conversation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If conversation appears twice, the later value replaces the earlier one.
        0 -> conversation_ = nullableConversationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PrivateChannelEvent.SlaUpdated.Data(
        conversation_
    )
  }

  override fun toString(): String {
    val result = StringBuilder(57)
    result.append("GeneratedJsonAdapter(").append("PrivateChannelEvent.SlaUpdated.Data").append(')')
    return result.toString()
  }
}
