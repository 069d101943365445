/*
 * Moshi adapter that reads and writes TokenKeyApi, imported as KeyApi, as a JSON object with a
 * string "key" and a long "ttlSeconds". Reading skips unknown names and demands both fields.
 * Writing always emits both fields in a fixed order.
 */
package net.melvinia.android.api.model

import com.melvinia.api.model.response.session.TokenKeyApi as KeyApi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KeyApiJsonAdapter(moshi: Moshi) : JsonAdapter<KeyApi>() {
  /**
   * The order here sets the indexes that selectName returns: 0 for "key", 1 for "ttlSeconds" and
   * -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "ttlSeconds")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "key")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "ttlSeconds")

  override fun fromJson(reader: JsonReader): KeyApi {
    var key: String? = null
    var ttlSeconds: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws unexpectedNull. If a name appears twice, the later value
        // overwrites the earlier one.
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
            reader)
        1 -> ttlSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ttlSeconds",
            "ttlSeconds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that never appeared is still null here and throws missingProperty. For example,
    // {"key":"k"} fails on ttlSeconds.
    return KeyApi(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        ttlSeconds = ttlSeconds ?: throw Util.missingProperty("ttlSeconds", "ttlSeconds",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: KeyApi?) {
    if (value == null) {
      // A null value is rejected. Nullable values need nullSafe() around this adapter.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("ttlSeconds")
    longAdapter.toJson(writer, value.ttlSeconds)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(KeyApi)"
}
