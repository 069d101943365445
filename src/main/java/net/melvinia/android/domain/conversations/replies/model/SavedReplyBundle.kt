/*
 * Wraps an Android Bundle that carries a saved reply's text and id, so a reply can be built from
 * raw values or an existing Bundle and read back through typed accessors.
 */
package net.melvinia.android.domain.conversations.replies.model

import android.os.Bundle
import androidx.core.os.bundleOf

data class SavedReplyBundle(private val bundle: Bundle) {

    /**
     * Bundle.getLong returns 0 when KEY_ID is absent, so a Bundle built without from(text, id)
     * yields id 0.
     */
    fun id(): Long = bundle.getLong(KEY_ID)

    fun savedReply(): String? = bundle.getString(KEY_REPLY_TEXT)

    fun asBundle() = bundle

    companion object {
        const val TAG = "TAG_SAVED_REPLY_BUNDLE"
        private const val KEY_REPLY_TEXT = "KEY_REPLY_TEXT"
        private const val KEY_ID = "KEY_ID"

        fun from(text: String, id: Long) = SavedReplyBundle(bundleOf(KEY_REPLY_TEXT to text, KEY_ID to id))

        fun from(bundle: Bundle) = SavedReplyBundle(bundle)

    }

}
