/*
 * Moshi adapter for the SLA-removed event, which has no properties. Reading walks the object and
 * discards every member. Writing emits {}.
 */
package com.melvinia.data.realtime.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PrivateChannelEvent_SlaRemovedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PrivateChannelEvent.SlaRemoved>() {
  /**
   * With no names registered, selectName returns -1 for every key, so each member reaches the skip
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toJson(writer: JsonWriter, value_: PrivateChannelEvent.SlaRemoved?) {
    // Null is rejected here. A caller that needs to write null wraps this adapter with nullSafe(),
    // as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): PrivateChannelEvent.SlaRemoved {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // The name and its value are skipped as a pair to keep the reader on the next member.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PrivateChannelEvent.SlaRemoved()
  }

  override fun toString(): String {
    val result = StringBuilder(52)
    result.append("GeneratedJsonAdapter(").append("PrivateChannelEvent.SlaRemoved").append(')')
    return result.toString()
  }
}
