/*
 * Forwards each DateTimeDialogAction to handleObmedexDialogAction on a ConversationActionsView;
 * invoke and handleSnoozeDialogAction follow the same path, so either may be handed to a dialog.
 */
package net.melvinia.android.domain.conversations.details.view

import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogAction
import app.conversation.details.ConversationActionsView

internal class SnoozeDialogActionHandler(
    private val receiver: ConversationActionsView
) : (DateTimeDialogAction) -> Unit {

    override fun invoke(action: DateTimeDialogAction) {
        handleSnoozeDialogAction(action)
    }

    fun handleSnoozeDialogAction(action: DateTimeDialogAction) {
        receiver.handleObmedexDialogAction(action)
    }
}
