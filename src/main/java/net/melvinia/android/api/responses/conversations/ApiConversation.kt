/*
 * Pairs a conversation's details with its threads, both declared non-null, as parsed from JSON.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

data class ApiConversation(
    @SerializedName("details") val details: ApiConversationDetails,
    @SerializedName("threads") val threads: ApiConversationThreads
)
