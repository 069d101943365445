/*
 * Lists the conversation redirect targets as integer codes for the EnumApi contract.
 */
package com.melvinia.api.model.response.conversation

import com.melvinia.api.model.util.EnumApi

enum class ConversationRedirectTypeApi(
    override val value: Int,
    override var originalValue: Any = value
) : EnumApi<Int> {
    NEXT_CONVERSATION(0),
    FOLDER(1),
    SAME_CONVERSATION(2),
    ;

    companion object {
        /**
         * Holds the Int code 0, not the enum constant.
         */
        val DEFAULT = NEXT_CONVERSATION.value
    }
}
