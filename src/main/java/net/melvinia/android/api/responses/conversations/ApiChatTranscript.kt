/*
 * Gson model of a chat transcript: an id plus lists of events and agents, any of which may be
 * null.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

data class ApiChatTranscript(
    @SerializedName("id") val id: String?,
    @SerializedName("events") val events: List<ApiChatTranscriptEvent>?,
    @SerializedName("agents") val agents: List<ApiChatTranscriptAgent>?
)
