/*
 * Wraps an existing Bundle as a conversation-deleted update without reading or checking any of its
 * keys.
 */
package net.melvinia.android.domain.conversations.model

import android.os.Bundle

class ConversationDeletedBundle private constructor(bundle: Bundle) : ConversationUpdateBundle(bundle) {

    companion object {
        fun from(bundle: Bundle): ConversationDeletedBundle =
            ConversationDeletedBundle(bundle)

        const val TAG: String = "TAG_CONVERSATION_DELETED_BUNDLE"
    }
}
