/*
 * Wraps the list of saved replies shown on screen; from passes that list straight through.
 */
package net.melvinia.android.domain.conversations.replies.model

data class SavedRepliesViewModel(val savedReplies: List<SavedReply>) {

    companion object {
        fun from(savedReplies: List<SavedReply>) = SavedRepliesViewModel(savedReplies)
    }

}
