/*
 * One entry's value in the name-keyed channel JSON, before RealtimeDeserializer attaches the key
 * as the name.
 */
package net.melvinia.android.api.responses.realtime

import com.google.gson.annotations.SerializedName

class ApiRealtimeChannelMap(
    @SerializedName("data") val data: ApiRealtimeChannelData,
    @SerializedName("status") val status: String
)
