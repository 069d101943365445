/*
 * Another () -> Unit wrapper that calls onDismissDialog on a ConversationActionsView when invoked.
 */
package net.melvinia.android.domain.conversations.details.view

import app.conversation.details.ConversationActionsView

internal class DismissDialogCallback(
    private val receiver: ConversationActionsView
) : () -> Unit {

    override fun invoke() {
        receiver.onDismissDialog()
    }
}
