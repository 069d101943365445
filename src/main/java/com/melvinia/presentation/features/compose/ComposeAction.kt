/*
 * Lists every event the compose screen can raise as one sealed hierarchy, so a handler's `when`
 * over it can be checked for exhaustiveness. Events without data are singleton objects, compared
 * by identity. Events with data are data classes, so two instances with equal fields are equal.
 * Attachment events sit under their own sealed subclass, which lets a handler match them as one
 * group or one by one.
 */
package com.melvinia.presentation.features.compose

import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.features.compose.model.EmailTypeUi
import com.melvinia.presentation.features.compose.model.FromUi
import com.melvinia.presentation.features.compose.model.SavedReplyDetailsUi
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogMarker
import com.melvinia.presentation.model.BaseAddresseeUi
import com.melvinia.presentation.model.CustomerAddresseeUi
import com.melvinia.presentation.features.compose.model.CustomFieldUi
import com.melvinia.presentation.model.StatusUi
import com.melvinia.presentation.model.TagUi
import com.melvinia.presentation.model.UserUi
import obmedex.ObmedexType

/**
 * Adding a subclass here makes any exhaustive `when` over ComposeAction fail to compile until the
 * new case is handled.
 */
sealed class ComposeAction {

    object BackPressed : ComposeAction()

    object ToolbarClicked : ComposeAction()

    object ToggleFormatting : ComposeAction()

    object SendClicked : ComposeAction()

    object SendLaterClicked : ComposeAction()

    object ScheduleClicked : ComposeAction()

    object PreviewClicked : ComposeAction()

    object CancelClicked : ComposeAction()

    object SignatureClicked : ComposeAction()

    object ReplyClicked : ComposeAction()

    object ForwardClicked : ComposeAction()

    object AttachClicked : ComposeAction()

    object AddCustomerClicked : ComposeAction()

    object StatusClicked : ComposeAction()

    object AssignClicked : ComposeAction()

    object CustomFieldsClicked : ComposeAction()

    object ShowTags : ComposeAction()

    object SavedRepliesClicked : ComposeAction()

    object ThreadHistoryExpandClicked : ComposeAction()

    object ExpandRecipientsClicked : ComposeAction()

    object SendConfirmed : ComposeAction()

    data class StatusChanged(
        val status: StatusUi
    ) : ComposeAction()

    data class AssigneeChanged(
        val assignee: UserUi
    ) : ComposeAction()

    data class TagsChanged(
        val tags: List<TagUi>
    ) : ComposeAction()

    data class ThreadHistoryLinkClicked(
        val link: String
    ) : ComposeAction()

    data class ObmedexFieldClicked(
        val obmedexDialogType: ObmedexType
    ) : ComposeAction()

    data class IncludePhoneAttachmentsChecked(
        val include: Boolean
    ) : ComposeAction()

    data class FormattingOptionClicked(
        val formattingOption: EditorEvent
    ) : ComposeAction()

    data class FromSelected(
        val from: FromUi
    ) : ComposeAction()

    data class ReplyToSelected(
        val customer: CustomerAddresseeUi
    ) : ComposeAction()

    /**
     * The wrapped RetryAction is the only thing that tells one retry event apart from another.
     */
    data class Retry(
        val retryAction: RetryAction
    ) : ComposeAction()

    data class SubjectChanged(
        val subject: String
    ) : ComposeAction()

    data class BodyChanged(
        val text: String
    ) : ComposeAction()

    /**
     * This event carries only whether the limit is passed, not the count itself, so the receiver
     * cannot tell by how much the text is over.
     */
    data class CharacterCountUpdate(
        val isOverLimit: Boolean
    ) : ComposeAction()

    /**
     * Because one action class serves every address field, emailType is what says which field the
     * query was typed into.
     */
    data class CustomerEmailQueryChanged(
        val emailType: EmailTypeUi,
        val query: String
    ) : ComposeAction()

    data class EmailCustomersSelected(
        val emailType: EmailTypeUi,
        val customers: List<BaseAddresseeUi>
    ) : ComposeAction()

    data class CustomFieldsChanged(
        val customFields: List<CustomFieldUi>
    ) : ComposeAction()

    data class SavedReplySelected(
        val savedReplyDetails: SavedReplyDetailsUi
    ) : ComposeAction()

    /**
     * This nested sealed subtype lets a single `is AttachmentAction` branch catch all four
     * attachment events at once.
     */
    sealed class AttachmentAction : ComposeAction() {
        // The star projection lets the event carry an IdLong of any type argument.
        data class AttachmentDeleted(
            val attachmentId: IdLong<*>
        ) : AttachmentAction()

        data class AttachmentSelected(
            val fileUri: String
        ) : AttachmentAction()

        // This event has the same fields as AttachmentClicked, so only its type tells a handler
        // that the attachment came from thread history.
        data class ThreadHistoryAttachmentClicked(
            val attachmentId: IdLong<*>,
            val filename: String
        ) : AttachmentAction()

        data class AttachmentClicked(
            val attachmentId: IdLong<*>,
            val filename: String
        ) : AttachmentAction()
    }

    /**
     * Pairs the dialog result with the obmedex type it belongs to, since this one class serves
     * every obmedex dialog.
     */
    data class ComposeObmedexDialogAction(
        val dialogType: ObmedexType,
        val dateTimeDialogAction: DateTimeDialogMarker
    ) : ComposeAction()

    /**
     * Like the other objects, this event is a single instance, so `==` and `is` match it alike.
     */
    object DraftSaved : ComposeAction()

    object DraftDiscarded : ComposeAction()
}
