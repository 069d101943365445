/*
 * Lists the outcomes of a compose action, and ties each one to a string resource for the message
 * shown to the user. TAG is a single fixed string constant kept in the companion, so every caller
 * uses the same key text.
 */
package net.melvinia.android.domain.conversations.compose.model

import androidx.annotation.StringRes
import net.melvinia.android.R

enum class ComposeResponse(@StringRes val message: Int) {
    DRAFT_CREATED(R.string.message_draft_created),
    DRAFT_UPDATED_OTHER_USER(R.string.message_draft_updated_other_user),
    DRAFT_DISCARDED_BUT_NEW_ONE_CREATED(R.string.message_draft_discarded_but_new_one_created),
    REPLY_SENT(R.string.message_reply_sent),
    NEW_CONVERSATION_CREATED(R.string.message_nc_created),
    NEW_CONVERSATION_DRAFT_CREATED(R.string.message_nc_draft_updated),
    NEW_CONVERSATION_DRAFT_UPDATED(R.string.message_nc_draft_updated),
    CONVERSATION_FORWARDED(R.string.message_conversation_forwarded),
    NOTE_SENT(R.string.message_note_sent);

    companion object{
        const val TAG = "net.melvinia.androidKEY_COMPOSE_RESPONSE"
    }
}
