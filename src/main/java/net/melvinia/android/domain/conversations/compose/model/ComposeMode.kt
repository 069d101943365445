/*
 * Names the ways the compose screen can be opened, with a check for each single mode and one for
 * any draft mode.
 */
package net.melvinia.android.domain.conversations.compose.model

enum class ComposeMode {
    REPLY, NOTE, REPLY_DRAFT, NEW_CONVO, NEW_CONVO_DRAFT, FORWARD, FORWARD_DRAFT;

    fun isForward() = this == FORWARD
    fun isForwardDraft() = this == FORWARD_DRAFT
    fun isNewConvo() = this == NEW_CONVO
    fun isNewConvoDraft() = this == NEW_CONVO_DRAFT
    fun isNote() = this == NOTE
    fun isReplyDraft() = this == REPLY_DRAFT

    /**
     * True for exactly the three draft modes and false for REPLY, NOTE, NEW_CONVO and FORWARD, so
     * from("reply_draft") yields a draft.
     */
    fun isDraft() = isForwardDraft() || isNewConvoDraft() || isReplyDraft()

    companion object {
        // Case-insensitive lookup by name, falling back to NOTE
        fun from(name: String?): ComposeMode =
            name?.let { value -> values().firstOrNull { it.name.equals(value, ignoreCase = true) } } ?: NOTE

        const val TAG = "TAG_COMPOSE_MODE"
    }
}
