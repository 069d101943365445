/*
 * Wraps a Bundle that carries a conversation owner's id and name under private keys. from(userId,
 * userName) builds a new one, and from(bundle) rewraps a bundle that was received. Callers pass it
 * in an Intent under TAG.
 */
package net.melvinia.android.domain.conversations.users.model

import android.os.Bundle
import androidx.core.os.bundleOf
import net.melvinia.android.domain.conversations.ConversationBundle

class ConversationOwnerUpdateBundle private constructor(bundle: Bundle) : ConversationBundle(bundle) {

	companion object {

		private const val KEY_OWNER_ID = "KEY_OWNER_ID"
		private const val KEY_OWNER_NAME = "KEY_OWNER_NAME"
		const val TAG = "TAG_CONVERSATION_OWNER_UPDATE_BUNDLE"

		@JvmStatic
		fun from(bundle: Bundle) = ConversationOwnerUpdateBundle(bundle)

		fun from(userId: Long, userName: String): ConversationOwnerUpdateBundle {
			val bundle = bundleOf(
				KEY_OWNER_NAME to userName,
				KEY_OWNER_ID to userId
			)
			return from(bundle)
		}

	}

	/**
	 * A missing or null name yields an empty string, so callers never see null.
	 */
	fun ownerName() = asBundle().getString(KEY_OWNER_NAME) ?: ""

}
