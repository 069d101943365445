/*
 * Reads an SLA target from JSON member by member. For each element of the goals array it calls
 * parseGoal while the reader sits inside that array. Unknown keys are skipped. Missing keys keep
 * their defaults: 0, an empty string and an empty list. Writing always throws.
 */
package com.melvinia.data.realtime

import com.melvinia.api.model.response.conversation.SlaTargetApi
import com.melvinia.api.model.response.conversation.SlaTargetGoalApi
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Custom Moshi adapter that reads SlaTargetApi from JSON.
 *
 * The goals field is read as a JSON array; serialization is not supported.
 */
internal class SlaTargetApiAdapter {
  @FromJson
  fun fromJson(reader: JsonReader): SlaTargetApi? {
    // A JSON null gives a null target. nextNull consumes the token so the caller's reader stays
    // aligned.
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull()
    }

    var policyId = 0L
    var policyName = ""
    // Goals are appended in array order. An absent or empty array leaves this list empty.
    val goals = mutableListOf<SlaTargetGoalApi>()

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.nextName()) {
        "policyId" -> policyId = reader.nextLong()
        "policyName" -> policyName = reader.nextString()
        "goals" -> {
          reader.beginArray()
          while (reader.hasNext()) {
            // parseGoal must consume exactly one object, so that hasNext next sees either another
            // element or the end of the array.
            goals.add(parseGoal(reader))
          }
          reader.endArray()
        }
        else -> reader.skipValue()
      }
    }
    reader.endObject()

    return SlaTargetApi(
      policyId = policyId,
      policyName = policyName,
      goals = goals
    )
  }

  @ToJson
  fun toJson(writer: JsonWriter, value: SlaTargetApi?) {
    throw UnsupportedOperationException("SlaTargetApi serialization not needed")
  }

  private fun parseGoal(reader: JsonReader): SlaTargetGoalApi {
    // Defaults for a goal that omits a field: empty strings for type and breach time, and null for
    // goalMetAt.
    var type = ""
    var timeOfNextBreach = ""
    var goalMetAt: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.nextName()) {
        "type" -> type = reader.nextString()
        "timeOfNextBreach" -> timeOfNextBreach = reader.nextString()
        "goalMetAt" -> {
          // goalMetAt may be an explicit null. Peeking first avoids nextString, which throws on a
          // null token.
          goalMetAt = if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull()
          } else {
            reader.nextString()
          }
        }
        else -> reader.skipValue()
      }
    }
    reader.endObject()

    return SlaTargetGoalApi(
      _typeValue = type,
      timeOfNextBreach = timeOfNextBreach,
      goalMetAt = goalMetAt
    )
  }
}
