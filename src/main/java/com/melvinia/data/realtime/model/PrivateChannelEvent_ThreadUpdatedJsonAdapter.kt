/*
 * Converts a thread-updated event to and from a JSON object whose only recognised key is data. The
 * nested value is handed to an adapter for the Data type, which Moshi supplies once when this
 * adapter is built. Unknown keys are skipped, and a missing data key gives an event whose data is
 * null.
 */
package com.melvinia.data.realtime.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PrivateChannelEvent_ThreadUpdatedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PrivateChannelEvent.ThreadUpdated>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableDataAdapter: JsonAdapter<PrivateChannelEvent.ThreadUpdated.Data?> =
      moshi.adapter(PrivateChannelEvent.ThreadUpdated.Data::class.java, emptySet(), "data")

  /**
   * 55 characters in all: 21 for the prefix, 33 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("PrivateChannelEvent.ThreadUpdated").append(')')
  }

  override fun fromJson(reader: JsonReader): PrivateChannelEvent.ThreadUpdated {
    var data: PrivateChannelEvent.ThreadUpdated.Data? = null

    reader.beginObject()
    while(reader.hasNext()) {
      when(reader.selectName(options)) {
        // A repeated data key replaces the earlier value, so only the last one is kept.
        0 -> data = nullableDataAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return PrivateChannelEvent.ThreadUpdated(
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value_: PrivateChannelEvent.ThreadUpdated?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
