/*
 * Describes a move operation whose op and path are fixed strings; the target mailboxId from
 * MoveConversationsParameters becomes value, and its conversation ids become ids.
 */
package net.melvinia.android.api.requests.conversations.body

import net.melvinia.android.api.requests.conversations.parameters.MoveConversationsParameters

class MoveConversationBody(parameters: MoveConversationsParameters) {
    private val op = "move"
    private val path = "/mailboxId"
    private val value: Long
    private val ids: List<Long>

    init {
        value = parameters.mailboxId
        ids = parameters.ids
    }

}
