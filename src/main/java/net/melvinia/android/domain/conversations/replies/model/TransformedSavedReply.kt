/*
 * Domain form of an API transformed saved reply; from copies its text and id, and
 * SavedReplyViewModel.from later takes this pair on to the view.
 */
package net.melvinia.android.domain.conversations.replies.model

import net.melvinia.android.api.responses.mailboxes.ApiSavedReplyTransformed

data class TransformedSavedReply(val text: String, val id: Long) {

    companion object {
        fun from(apiSavedReply: ApiSavedReplyTransformed) =
                TransformedSavedReply(apiSavedReply.text, apiSavedReply.id)
    }

}
