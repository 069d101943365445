/*
 * Defines the closed set of events that the conversation previews screen sends to its handler, so
 * a when over this type can cover every case. The data object cases are plain signals with no
 * payload, while the data class cases carry the value the handler needs.
 */
package app.conversation.previews

import com.melvinia.presentation.features.inappmessaging.model.InAppMessage
import ids.BoxedLongId
import ids.MailboxId
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogMarker
import com.melvinia.presentation.model.StatusUi
import com.melvinia.presentation.permissions.PermissionAction
import intro.FeatureIntroEvent

sealed class ConversationPreviewsAction {

    data object ConversationsLoaded : ConversationPreviewsAction()

    /**
     * Internal, so only this module can create it; the bottom sheet wraps every permission result
     * and rationale dismissal in this case.
     */
    internal data class NotificationsPermissionAction(
        val notificationsAction: PermissionAction
    ) : ConversationPreviewsAction()

    data object NavigateToNotificationCenter : ConversationPreviewsAction()

    data object ShowConversationPreviews : ConversationPreviewsAction()

    data object ShowNotificationsPermissionBottomSheet : ConversationPreviewsAction()

    data class BulkSnoozeDialogAction(val dateTimeDialogAction: DateTimeDialogMarker) : ConversationPreviewsAction()

    data class ShowInAppMessage(
        val inAppMessageAction: InAppMessage
    ) : ConversationPreviewsAction()

    data class NavigateToView(val viewId: BoxedLongId, val mailboxId: MailboxId) : ConversationPreviewsAction()

    data class NavigateToConversationPreview(val conversationId: MailboxId) : ConversationPreviewsAction()

    data class StatusSelectedAction(val newStatus: StatusUi) : ConversationPreviewsAction()

    data class FeatureIntro(val event: FeatureIntroEvent) : ConversationPreviewsAction()

    /**
     * Groups the menu actions that act on a bulk selection. Each case carries the selected ids as
     * a list of Long.
     */
    sealed class SelectedAction : ConversationPreviewsAction() {
        data class SnoozeMenuItemSelectedAction(val selectedIds: List<Long>) : SelectedAction()
        data class StatusMenuItemSelectedAction(val selectedIds: List<Long>) : SelectedAction()
        data class ManualWorkflowsSelectedAction(val selectedIds: List<Long>) : SelectedAction()
    }
}
