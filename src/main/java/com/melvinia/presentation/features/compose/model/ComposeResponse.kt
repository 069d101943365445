/*
 * Ties each compose outcome to a string resource id for the message the user sees, and turns a
 * ComposeEvent into one of those outcomes.
 */
package com.melvinia.presentation.features.compose.model

import androidx.annotation.StringRes

import com.melvinia.presentation.features.compose.ComposeEvent

enum class ComposeResponse(@StringRes val message: Int) {
    DRAFT_CREATED(R.string.conversation_draft_saved),
    DRAFT_UPDATED_BY_ANOTHER_USER(R.string.conversation_draft_saved_notification),
    REPLY_SENT(R.string.conversation_sent),
    NEW_CONVERSATION_CREATED(R.string.conversation_new_sent),
    NEW_CONVERSATION_DRAFT_CREATED(R.string.conversation_new_draft_saved),
    /**
     * Shares its resource with NEW_CONVERSATION_DRAFT_CREATED, so both outcomes show the same
     * text.
     */
    NEW_CONVERSATION_DRAFT_UPDATED(R.string.conversation_new_draft_saved),
    CONVERSATION_FORWARDED(R.string.conversation_forward_sent),
    NOTE_SENT(R.string.conversation_note_sent),
    MESSAGE_SENT(2131886243),
    MESSAGE_DISCARDED(R.string.conversation_discarded);

    companion object {
        const val TAG = "net.melvinia.androidKEY_COMPOSE_RESPONSE"

        /**
         * Only three events have a mapping. Any other ComposeEvent throws
         * IllegalArgumentException, so callers must pass only DraftCreated, MessageDiscarded or
         * MessageSent.
         */
        fun mapToComposeResponse(event: ComposeEvent): ComposeResponse {
            return when (event) {
                ComposeEvent.DraftCreated -> DRAFT_CREATED
                ComposeEvent.MessageDiscarded -> MESSAGE_DISCARDED
                ComposeEvent.MessageSent -> MESSAGE_SENT
                else -> throw IllegalArgumentException("Invalid ComposeEvent type $event")
            }
        }
    }
}
