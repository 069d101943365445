/*
 * Gson model of who wrote a transcript event: an id plus a type that is either customer or agent.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

class ApiChatTranscriptAuthor(
    @SerializedName("id") val id: Long?,
    @SerializedName("type") val type: Type?
) {
    enum class Type {
        CUSTOMER,

        AGENT,
    }
}
