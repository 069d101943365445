/*
 * Handles the innermost object of a thread-updated payload, which holds only a numeric id. Reading
 * keeps the last id value seen and skips all other keys; writing emits an object with the id name
 * followed by its value.
 */
package com.melvinia.data.realtime.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PrivateChannelEvent_ThreadUpdated_Data_ThreadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PrivateChannelEvent.ThreadUpdated.Data.Thread>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  /**
   * javaObjectType selects the boxed Long type, so this adapter's type can hold null, which
   * matches the nullable id.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * 67 characters: 21 for the prefix, 45 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("PrivateChannelEvent.ThreadUpdated.Data.Thread").append(')')
  }

  override fun fromJson(reader: JsonReader): PrivateChannelEvent.ThreadUpdated.Data.Thread {
    var id: Long? = null

    reader.beginObject()
    while(reader.hasNext()) {
      when(reader.selectName(options)) {
        // If the id key is absent, id stays null. If it appears more than once, the later value
        // overwrites the earlier one.
        0 -> id = nullableLongAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return PrivateChannelEvent.ThreadUpdated.Data.Thread(
        id = id
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: PrivateChannelEvent.ThreadUpdated.Data.Thread?,
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
