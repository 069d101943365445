/*
 * Reads and writes a thread-added event that carries no fields. Any incoming object is consumed
 * key by key and thrown away, and the output is always an empty object.
 */
package com.melvinia.data.realtime.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PrivateChannelEvent_ThreadAddedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PrivateChannelEvent.ThreadAdded>() {
  /**
   * No names are registered, so selectName returns -1 for every key and each key is skipped
   * together with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  /**
   * 53 is the exact length of the built string: a prefix of 21, a type name of 31 and a closing
   * parenthesis of 1.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("PrivateChannelEvent.ThreadAdded").append(')')
  }

  override fun fromJson(reader: JsonReader): PrivateChannelEvent.ThreadAdded {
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
    reader.endObject()
    return PrivateChannelEvent.ThreadAdded()
  }

  override fun toJson(writer: JsonWriter, value_: PrivateChannelEvent.ThreadAdded?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
