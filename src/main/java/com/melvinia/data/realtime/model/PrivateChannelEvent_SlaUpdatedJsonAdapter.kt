/*
 * Moshi adapter for the SLA-updated event. It maps the event's one "data" member to a nested Data
 * object through an adapter taken from the Moshi instance at construction. Reading ignores every
 * other member. Writing always emits the data key and then delegates its value.
 */
package com.melvinia.data.realtime.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PrivateChannelEvent_SlaUpdatedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PrivateChannelEvent.SlaUpdated>() {
  /**
   * selectName returns index 0 for "data" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Looked up once here and reused on every read and write.
   */
  private val nullableDataAdapter: JsonAdapter<PrivateChannelEvent.SlaUpdated.Data?> =
      moshi.adapter(PrivateChannelEvent.SlaUpdated.Data::class.java, emptySet(), "data")

  override fun toJson(writer: JsonWriter, value_: PrivateChannelEvent.SlaUpdated?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): PrivateChannelEvent.SlaUpdated {
    // Stays null when the object has no data key. For example, {} decodes to SlaUpdated(null).
    var data_: PrivateChannelEvent.SlaUpdated.Data? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated data key overwrites the earlier value, so the last one wins.
        0 -> data_ = nullableDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PrivateChannelEvent.SlaUpdated(
        data_
    )
  }

  override fun toString(): String {
    val result = StringBuilder(52)
    result.append("GeneratedJsonAdapter(").append("PrivateChannelEvent.SlaUpdated").append(')')
    return result.toString()
  }
}
