/*
 * Adapts onDismissDialog on a ConversationActionsView into a () -> Unit callback.
 */
package net.melvinia.android.domain.conversations.details.view

import app.conversation.details.ConversationActionsView

internal class DismissDialogAction(
    private val receiver: ConversationActionsView
) : () -> Unit {

    override fun invoke() {
        receiver.onDismissDialog()
    }
}
