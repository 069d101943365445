/*
 * Gson model of a conversation-creation response: the customer read from the JSON key "customer",
 * plus thread and conversation ids.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

class ApiCreateConversation(
    @SerializedName("customer") val apiSearchCustomer: ApiSearchCustomer,
    @SerializedName("threadId") val threadId: Long,
    @SerializedName("conversationId") val conversationId: Long,
)
