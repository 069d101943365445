/*
 * Carries a conversation Status in a Bundle, stored as a Serializable by from(status) or taken as
 * is from an existing Bundle by from(bundle).
 */
package net.melvinia.android.domain.conversations.model

import android.os.Bundle
import net.melvinia.android.data.model.conversations.Status

class ConversationStatusUpdateBundle private constructor(bundle: Bundle) : ConversationUpdateBundle(bundle) {

    /**
     * The safe cast gives null when the key is missing or holds another type.
     */
    fun status(): Status? = bundle.get(KEY_STATUS) as? Status

    companion object {
        private const val KEY_STATUS = "KEY_STATUS"

        fun from(status: Status): ConversationStatusUpdateBundle {
            return ConversationStatusUpdateBundle(
                Bundle().apply {
                    putSerializable(KEY_STATUS, status)
                }
            )
        }

        fun from(bundle: Bundle) =
            ConversationStatusUpdateBundle(bundle)

        const val TAG: String = "TAG_CONVERSATION_STATUS_UPDATE_BUNDLE"
    }
}
