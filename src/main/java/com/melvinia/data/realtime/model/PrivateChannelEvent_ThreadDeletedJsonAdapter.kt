/*
 * Reads and writes a thread-deleted event that has no fields. The reader must be positioned at a
 * JSON object, which is consumed whole and discarded, and writing always produces an empty object.
 */
package com.melvinia.data.realtime.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PrivateChannelEvent_ThreadDeletedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PrivateChannelEvent.ThreadDeleted>() {
  /**
   * With an empty name list, selectName never returns a match, so the loop only ever takes the -1
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("PrivateChannelEvent.ThreadDeleted").append(')')
  }

  override fun fromJson(reader: JsonReader): PrivateChannelEvent.ThreadDeleted {
    reader.beginObject()
    while(reader.hasNext()) {
      when(reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before returning, so the reader is left just past this object
    // for whatever reads next.
    reader.endObject()
    return PrivateChannelEvent.ThreadDeleted()
  }

  override fun toJson(writer: JsonWriter, value_: PrivateChannelEvent.ThreadDeleted?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
