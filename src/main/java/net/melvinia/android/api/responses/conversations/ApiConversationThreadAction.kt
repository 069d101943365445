/*
 * Gson fills ApiConversationThreadAction from a thread's action object, and its companion supplies
 * the fallback type that getActionType returns.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

data class ApiConversationThreadAction(
    @SerializedName("type")
    val type: String?,
    @SerializedName("text")
    val text: String
) {

    companion object {
        const val NO_ACTION_TYPE = "no-action"
    }
}
