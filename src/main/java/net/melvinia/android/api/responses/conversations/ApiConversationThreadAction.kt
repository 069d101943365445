package net.melvinia.android.api.responses.conversations

import o2.c_2

data class ApiConversationThreadAction(
    @c_2("type")
    val type: String?,
    @c_2("text")
    val text: String
) {

    companion object {
        /**
         * Sentinel getActionType returns when the action or its type is null.
         */
        const val NO_ACTION_TYPE = "no-action"
    }
}
