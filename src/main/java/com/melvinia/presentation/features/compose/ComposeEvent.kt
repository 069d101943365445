/*
 * Defines, as one sealed hierarchy, every event a compose screen can receive: screen lifecycle,
 * navigation to pickers and choosers, dialogs, address suggestion loading, and messages given as
 * string resources. Because the class is sealed, a `when` over ComposeEvent can be exhaustive.
 * Nested sealed groups (DialogEvent, MessageResEvent) let a handler cover a whole group with one
 * branch.
 */
package com.melvinia.presentation.features.compose

import androidx.annotation.StringRes
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.features.compose.model.EmailTypeUi
import com.melvinia.presentation.model.BaseAddresseeUi
import com.melvinia.presentation.model.TagUi
import net.melvinia.android.R

sealed class ComposeEvent {

    object Idle : ComposeEvent()

    object Reset : ComposeEvent()

    object Refresh : ComposeEvent()

    object Dismiss : ComposeEvent()

    /**
     * Closes the screen handing the caller a message to show.
     */
    data class ResultIntent(@StringRes val messageResId: Int) : ComposeEvent()

    object OpenAttachmentPicker : ComposeEvent()

    object ScrollToEnd : ComposeEvent()

    data class OpenExternalLink(val link: String) : ComposeEvent()

    data class OpenAttachment(val fileUri: String) : ComposeEvent()

    /**
     * Carries ready text, unlike the message events that pass a resource id.
     */
    data class ShowAttachmentInFlightDialog(val message: String) :
        ComposeEvent()

    data class UpdateSendButtonStatus(val isEnabled: Boolean) : ComposeEvent()

    data class ShowSaveDraftDialog(val saveEnabled: Boolean, val messageResId: Int) :
        ComposeEvent()

    /**
     * A handler can match every dialog event with a single `is DialogEvent` branch.
     */
    sealed class DialogEvent : ComposeEvent() {
        data object DismissDialog : DialogEvent()

        data object ShowSendLaterDialog : DialogEvent()
        data object ShowSnoozeDialog : DialogEvent()
    }

    /**
     * This event and ShowCustomerEmailSuggestionsLoading are paired by emailType, so each field's
     * loading state switches on and off separately.
     */
    data class HideCustomerEmailSuggestionsLoading(val emailType: EmailTypeUi) :
        ComposeEvent()

    data class ShowCustomerEmailSuggestionsLoading(val emailType: EmailTypeUi) :
        ComposeEvent()

    data class ShowCustomerEmailSuggestions(
        val emailType: EmailTypeUi,
        val customers: List<BaseAddresseeUi>
    ) : ComposeEvent()

    /**
     * The subclasses are plain classes, not data classes, so they compare by identity: two events
     * with the same resource id are still unequal values.
     */
    sealed class MessageResEvent(@StringRes val messageResId: Int) : ComposeEvent() {
        class ResMessageFirst(messageResId: Int) : MessageResEvent(messageResId)
        class ResMessageSecond(messageResId: Int) : MessageResEvent(messageResId)
        class ResMessageThird(messageResId: Int) : MessageResEvent(messageResId)
        class ResMessageFourth(messageResId: Int) : MessageResEvent(messageResId)
    }

    /**
     * The star projection lets these accept an IdLong of any type argument.
     */
    data class OpenChangeAssignee(
        val mailboxId: IdLong<*>,
        val assigneeId: IdLong<*>
    ) : ComposeEvent()

    data class OpenCustomFields(val conversationId: IdLong<*>) : ComposeEvent()

    data class OpenTagsChooser(
        val conversationId: IdLong<*>,
        val selectedTags: List<TagUi>
    ) : ComposeEvent()

    data class OpenSavedReplies(
        val mailboxId: IdLong<*>,
        val conversationId: IdLong<*>,
        val customerId: IdLong<*>,
        val sourceType: TicketSourceType?,
    ) : ComposeEvent()

    /**
     * Defaults to the standard success message, so most callers pass no argument.
     */
    data class ShowCustomFieldsSavedMessage(
        val messageResId: Int = R.string.custom_fields_successfully_updated,
    ) : ComposeEvent()

    data class FormatBody(val option: EditorEvent) : ComposeEvent()

    data object ShowBottomSheet : ComposeEvent()
}
