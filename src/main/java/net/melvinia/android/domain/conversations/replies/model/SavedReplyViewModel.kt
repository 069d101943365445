/*
 * Holds a transformed reply's text and id for the view; from builds one from a
 * TransformedSavedReply.
 */
package net.melvinia.android.domain.conversations.replies.model

data class SavedReplyViewModel(val text: String, val id: Long) {

    companion object {
        fun from(savedReply: TransformedSavedReply) =
                SavedReplyViewModel(savedReply.text, savedReply.id)
    }

}
