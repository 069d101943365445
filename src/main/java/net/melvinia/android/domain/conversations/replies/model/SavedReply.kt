/*
 * Holds a saved reply's id and name; from copies both fields from the API response object.
 */
package net.melvinia.android.domain.conversations.replies.model

import net.melvinia.android.api.responses.mailboxes.ApiSavedReply

data class SavedReply(val id: Long, val name: String) {

    companion object {
        fun from(apiSavedReply: ApiSavedReply) =
            SavedReply(apiSavedReply.id, apiSavedReply.name)
    }

}
