/*
 * Builds a Bundle holding a user id and name under private keys, or wraps an existing Bundle as it
 * is; only the name is read back.
 */
package net.melvinia.android.domain.conversations.model

import android.os.Bundle
import androidx.core.os.bundleOf

class ConversationOwnerUpdateBundle private constructor(bundle: Bundle) : ConversationUpdateBundle(bundle) {

    /**
     * Gives an empty string when the name key is absent, for example in a wrapped Bundle that
     * lacks it.
     */
    fun ownerName(): String = asBundle().getString(KEY_OWNER_NAME).orEmpty()

    companion object {
        private const val KEY_OWNER_NAME = "KEY_OWNER_NAME"
        private const val KEY_OWNER_ID = "KEY_OWNER_ID"
        fun from(userId: Long, userName: String) = ConversationOwnerUpdateBundle(
            bundleOf(
                KEY_OWNER_NAME to userName,
                KEY_OWNER_ID to userId
            )
        )

        @JvmStatic
        fun from(bundle: Bundle) =
            ConversationOwnerUpdateBundle(bundle)

        const val TAG: String = "TAG_CONVERSATION_OWNER_UPDATE_BUNDLE"
    }
}
