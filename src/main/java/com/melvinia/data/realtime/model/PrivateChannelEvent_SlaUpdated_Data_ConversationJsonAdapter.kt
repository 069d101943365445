/*
 * Converts the conversation part of an SLA update event to and from a JSON object whose only
 * recognised key is slaTarget. That value is read and written by a nullable adapter that the Moshi
 * instance supplies when this adapter is built, so the lookup happens once and not on every call.
 * Reading skips any other key, and writing emits an object with just that one key.
 */
package com.melvinia.data.realtime.model

import com.melvinia.api.model.response.conversation.SlaTargetApi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PrivateChannelEvent_SlaUpdated_Data_ConversationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PrivateChannelEvent.SlaUpdated.Data.Conversation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("slaTarget")

  private val nullableSlaTargetApiAdapter: JsonAdapter<SlaTargetApi?> =
      moshi.adapter(SlaTargetApi::class.java, emptySet(), "slaTarget")

  /**
   * The capacity 70 is the exact length of the result: 21 characters of prefix, 48 of type name
   * and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("PrivateChannelEvent.SlaUpdated.Data.Conversation").append(')')
  }

  override fun fromJson(reader: JsonReader): PrivateChannelEvent.SlaUpdated.Data.Conversation {
    var slaTarget: SlaTargetApi? = null

    reader.beginObject()
    while(reader.hasNext()) {
      when(reader.selectName(options)) {
        // A repeated slaTarget key overwrites the earlier value, so the last one wins; if the key
        // is absent, slaTarget stays null.
        0 -> slaTarget = nullableSlaTargetApiAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return PrivateChannelEvent.SlaUpdated.Data.Conversation(
        slaTarget = slaTarget
    )
  }

  override fun toJson(writer: JsonWriter, value_: PrivateChannelEvent.SlaUpdated.Data.Conversation?)
      {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slaTarget")
    nullableSlaTargetApiAdapter.toJson(writer, value_.slaTarget)
    writer.endObject()
  }
}
