/*
 * Holds a channel's channel_data and auth strings.
 */
package net.melvinia.android.api.responses.realtime

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class ApiRealtimeChannelData(
    @SerializedName("channel_data") val channelData: String,
    @SerializedName("auth") val auth: String
) {
    /**
     * Re-serializes to JSON under the same two keys, creating a new Gson on each call.
     */
    fun asString(): String = Gson().toJson(this)
}
