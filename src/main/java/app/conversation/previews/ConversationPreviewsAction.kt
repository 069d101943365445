package app.conversation.previews

import app.inappmessage.InAppMessage2
import app.model.BoxedLongId
import app.model.MailboxId
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogMarker
import com.melvinia.presentation.model.StatusUi
import com.melvinia.presentation.permissions.PermissionAction

/**
 * Every event the previews screen sends through handleAction.
 */
sealed class ConversationPreviewsAction {

    data object ConversationsLoaded : ConversationPreviewsAction()

    data class NotificationsPermissionAction(
        val notificationsAction: PermissionAction
    ) : ConversationPreviewsAction()

    data object NavigateToNotificationCenter : ConversationPreviewsAction()

    data object ShowConversationPreviews : ConversationPreviewsAction()

    data object ShowNotificationsPermissionBottomSheet : ConversationPreviewsAction()

    data class BulkSnoozeDialogAction(val dateTimeDialogAction: DateTimeDialogMarker) : ConversationPreviewsAction()

    data class ShowInAppMessage(
        val inAppMessageAction: InAppMessage2
    ) : ConversationPreviewsAction()

    data class NavigateToView(val viewId: BoxedLongId, val mailboxId: MailboxId) : ConversationPreviewsAction()

    data class NavigateToConversationPreview(val conversationId: MailboxId) : ConversationPreviewsAction()

    data class StatusSelectedAction(val newStatus: StatusUi) : ConversationPreviewsAction()

    /**
     * Menu actions that carry the ids selected when the menu item was chosen.
     */
    sealed class SelectedAction : ConversationPreviewsAction() {
        data class SnoozeMenuItemSelectedAction(val selectedIds: List<MailboxId>) : SelectedAction()
        data class StatusMenuItemSelectedAction(val selectedIds: List<MailboxId>) : SelectedAction()
        /**
         * Workflow selections carry BoxedLongId values, unlike the MailboxId lists of the other
         * two menu actions.
         */
        data class ManualWorkflowsSelectedAction(val selectedIds: List<BoxedLongId>) : SelectedAction()
    }
}
