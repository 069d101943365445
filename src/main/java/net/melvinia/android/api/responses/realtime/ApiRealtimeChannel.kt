/*
 * One realtime channel's name, status and data; RealtimeDeserializer takes the name from the JSON
 * key.
 */
package net.melvinia.android.api.responses.realtime

import com.google.gson.annotations.SerializedName

class ApiRealtimeChannel(
    @SerializedName("name") val name: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("data") val data: ApiRealtimeChannelData?
)
