/*
 * Reads and writes UpdateThreadBody as a JSON object with three string fields: op, path and value.
 * The options table maps each field name to an index, and fromJson branches on that index. One
 * String adapter from the Moshi instance handles every field in both directions. Decoding always
 * builds the base UpdateThreadBody, even when the JSON was written from a subclass.
 */
package net.melvinia.android.api.requests.conversations.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateThreadBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateThreadBody>() {
    /**
     * This order sets the indexes 0, 1 and 2 that selectName returns below, so reordering it would
     * swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("op", "path", "value")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
                kotlin.collections.emptySet(), "op")
    
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("UpdateThreadBody").append(')') }
    
    override fun fromJson(reader: JsonReader): UpdateThreadBody {
        var op: String? = null
        var path: String? = null
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a name appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> op = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("op",
                        "op", reader)
                1 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path",
                        "path", reader)
                2 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared is still null here and raises missingProperty, while an
        // explicit JSON null was already rejected by unexpectedNull.
        return UpdateThreadBody(
            op = op ?: throw Util.missingProperty("op", "op", reader),
            path = path ?: throw Util.missingProperty("path", "path", reader),
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: UpdateThreadBody?) {
        // A null body is refused, so callers that need null output must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("op")
        stringAdapter.toJson(writer, value_.op)
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
