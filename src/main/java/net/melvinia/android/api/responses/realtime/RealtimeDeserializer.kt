/*
 * Gson first parses the JSON as a map from channel name to ApiRealtimeChannelMap. Each entry is
 * then flattened into an ApiRealtimeChannel that holds its key as the name.
 */
package net.melvinia.android.api.responses.realtime

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

// Turns a JSON object keyed by channel name into a list of channels
class RealtimeDeserializer : JsonDeserializer<ApiRealtimeChannelRoot?> {

    private val gson = Gson()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ApiRealtimeChannelRoot? {
        val channels = mutableListOf<ApiRealtimeChannel>()
        // The TypeToken keeps the Map's generic argument types, which erasure would otherwise
        // drop.
        val rootMapType = object : TypeToken<Map<String?, ApiRealtimeChannelMap?>?>() {}.type
        // JSON null yields a null map, and then the method returns null.
        val rootMap = gson.fromJson<Map<String, ApiRealtimeChannelMap>>(json, rootMapType)
        rootMap?.let {
            val channelIds = rootMap.keys
            channelIds.forEach {
                val mapToChannelData = rootMap[it]
                // A key whose value is JSON null makes this throw a NullPointerException.
                val status = mapToChannelData!!.status
                val data = mapToChannelData.data
                // For example, {"a":{"status":"s","data":{...}}} becomes
                // ApiRealtimeChannel("a","s",data).
                channels.add(ApiRealtimeChannel(it, status, data))
            }
            return ApiRealtimeChannelRoot(channels)
        }?: return null
    }
}
