/*
 * Handles the middle layer of a thread-updated payload: an object with a single thread key whose
 * value goes to an adapter for the Thread type that Moshi supplies. Reading takes the last thread
 * value seen and ignores other keys. Writing always emits the thread name and then defers to the
 * same adapter for the value, even when that value is null.
 */
package com.melvinia.data.realtime.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PrivateChannelEvent_ThreadUpdated_DataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PrivateChannelEvent.ThreadUpdated.Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("thread")

  /**
   * The adapter is requested with an empty annotation set, so only an unqualified adapter for
   * Thread is used.
   */
  private val nullableThreadAdapter: JsonAdapter<PrivateChannelEvent.ThreadUpdated.Data.Thread?> =
      moshi.adapter(PrivateChannelEvent.ThreadUpdated.Data.Thread::class.java, emptySet(), "thread")

  /**
   * 60 is the exact length of the built string: 21 for the prefix, 38 for the type name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("PrivateChannelEvent.ThreadUpdated.Data").append(')')
  }

  override fun fromJson(reader: JsonReader): PrivateChannelEvent.ThreadUpdated.Data {
    var thread: PrivateChannelEvent.ThreadUpdated.Data.Thread? = null

    reader.beginObject()
    while(reader.hasNext()) {
      when(reader.selectName(options)) {
        0 -> thread = nullableThreadAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return PrivateChannelEvent.ThreadUpdated.Data(
        thread = thread
    )
  }

  override fun toJson(writer: JsonWriter, value_: PrivateChannelEvent.ThreadUpdated.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Whether a null thread then appears as a null in the output or is dropped along with its name
    // depends on the writer's serializeNulls setting.
    writer.name("thread")
    nullableThreadAdapter.toJson(writer, value_.thread)
    writer.endObject()
  }
}
