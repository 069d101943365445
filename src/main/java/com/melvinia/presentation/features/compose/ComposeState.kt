/*
 * Holds the whole state of the compose screen as one immutable, parcelable snapshot, together with
 * the pure transitions that produce the next snapshot. Each with-method returns a copy with one
 * field group changed, and most of them also reset error to None so that an edit dismisses a shown
 * error. The derived flags in the class body are recomputed for every instance, including every
 * copy. The form hashes tie the state together: canSend and both unsaved-change flags compare the
 * current formDataState hash against a baseline taken at construction and against one taken on the
 * last withResetHash call.
 */
package com.melvinia.presentation.features.compose

import app.quickoptions.QuickOptionType
import android.os.Parcelable
import com.melvinia.domain.model.conversation.MessageDraftInfo
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.features.compose.attachments.AttachmentStatus
import com.melvinia.presentation.features.compose.attachments.AttachmentUi
import com.melvinia.presentation.features.compose.bottomsheet.ComposeBottomSheetType
import com.melvinia.presentation.features.compose.model.ComposeMode
import com.melvinia.presentation.features.compose.model.CustomFieldUi
import com.melvinia.presentation.features.compose.model.FromUi
import com.melvinia.presentation.features.compose.model.SavedReplyDetailsUi
import com.melvinia.presentation.features.compose.model.ScheduledWarningState
import com.melvinia.presentation.features.obmedex.ObmedexDialogState
import com.melvinia.presentation.model.BaseAddresseeUi
import com.melvinia.presentation.model.CustomerAddresseeUi
import com.melvinia.presentation.model.StatusUi
import com.melvinia.presentation.model.TagUi
import com.melvinia.presentation.model.UserUi
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import obmedex.ObmedexType
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/**
 * Because copy passes every current property value, defaults such as handleTimeStart,
 * userTimeZoneId and both hashes are evaluated only when a state is first built and then carried
 * unchanged through later copies; threadHistoryHtml is not parcelled and comes back as an empty
 * string after restore.
 */
@Parcelize
data class ComposeState(
    val composeMode: ComposeMode,
    val conversationId: IdLong<*> = composeMode.conversationId,
    val threadId: IdLong<*> = composeMode.threadId,
    val isNewDraft: Boolean = false,
    val shouldDeleteDraft: Boolean = false,
    val userTimeZoneId: ZoneId = ZoneId.systemDefault(),
    val isLoading: Boolean = false,
    val error: ComposeError = ComposeError.None,
    val formDataState: FormDataState = FormDataState(),
    val originalFormDataStateHash: Int = formDataState.hashCode(),
    val savedDraftFormDataStateHash: Int = originalFormDataStateHash,
    val mailboxId: IdLong<*> = IdLong<Any>(),
    val mailboxUsers: List<UserUi> = emptyList(),
    val mentionsEnabled: Boolean = false,
    val aliases: List<String> = emptyList(),
    val mostRecentCustomer: CustomerAddresseeUi? = null,
    val customers: List<CustomerAddresseeUi> = emptyList(),
    val conversationTags: List<TagUi> = emptyList(),
    val ticketStatusOptions: List<StatusUi> = emptyList(),
    val emailInputState: ComposeEmailInputState = ComposeEmailInputState.forMode(
        composeMode
    ),
    val composeBarFormattingActionsToggled: Boolean = false,
    val isThreadHistoryVisible: Boolean = false,
    val customFields: List<CustomFieldUi> = emptyList(),
    val showFrom: Boolean = false,
    val showCustomFields: Boolean = false,
    val showIncludePhoneAttachments: Boolean = false,
    val isCharacterBodyCountOverLimit: Boolean = false,
    val scheduledWarningState: ScheduledWarningState? = null,
    val snoozeFieldState: ObmedexFieldState = ObmedexFieldState(),
    val sendLaterFieldState: ObmedexFieldState = ObmedexFieldState(),
    val snoozeDialogState: ObmedexDialogState = ObmedexDialogState(ObmedexType.SNOOZE),
    val sendLaterDialogState: ObmedexDialogState = ObmedexDialogState(ObmedexType.SEND_LATER),
    val bottomSheetType: ComposeBottomSheetType = ComposeBottomSheetType.StatusChooser(),
    val handleTimeStart: ZonedDateTime = ZonedDateTime.now(),
    @IgnoredOnParcel
    val threadHistoryHtml: String = ""

) : Parcelable {

    // Body properties marked IgnoredOnParcel are not written to the parcel but are rebuilt from
    // constructor values whenever an instance is created, so they stay consistent with composeMode
    // and formDataState.
    @IgnoredOnParcel
    val isConversation: Boolean = composeMode is ComposeMode.Conversation
    @IgnoredOnParcel
    val isReply: Boolean = composeMode is ComposeMode.Reply
    @IgnoredOnParcel
    val isNotConversation: Boolean = !isConversation
    @IgnoredOnParcel
    val isNotSocialReply: Boolean = composeMode !is ComposeMode.Reply.Social
    // Receives this while the class body is still initialising, so only the constructor properties
    // and the body properties declared above this line have been assigned by then.
    @IgnoredOnParcel
    val resources: ComposeResources = ComposeResources.resourcesFor(this)
    @IgnoredOnParcel
    val isNotSocialCompose: Boolean = composeMode !is ComposeMode.Reply.Social
    @IgnoredOnParcel
    val isSocial: Boolean = composeMode is ComposeMode.Reply.Social

    @IgnoredOnParcel
    val sourceType: TicketSourceType? =
        if (composeMode is ComposeMode.Reply.Social) {
            (composeMode as ComposeMode.Reply.Social).sourceType
        } else {
            null
        }

    // True when any attachment has been flagged as a virus
    @IgnoredOnParcel
    val hasAttachments: Boolean = formDataState.attachments.any { it.status.isVirus }
    // Forward mode can address several customers, while every other mode has at most the single
    // replyTo addressee; a null replyTo gives an empty list rather than a list holding null.
    @IgnoredOnParcel
    val recipients: List<BaseAddresseeUi> = if (composeMode is ComposeMode.Forward) {
        formDataState.forwardCustomers
    } else {
        formDataState.replyTo?.let {
            listOf(it)
        } ?: emptyList()
    }

    // Returns the first FromUi whose isSelected flag is set, or null when none is selected.
    val selectedFrom: FromUi?
        get() = getSelectedFromIndex()?.let { index ->
            formDataState.fromEmails[index]
        }

    // Forward stores the whole list, but the other modes keep only the first entry as replyTo and
    // drop the rest; customers is replaced by only the CustomerAddresseeUi entries, so other
    // addressee types never become candidates for defaultCustomer.
    fun withToCustomers(toCustomers: List<BaseAddresseeUi>): ComposeState =
        this.copy(
            error = ComposeError.None,
            formDataState = when (composeMode) {
                is ComposeMode.Forward -> formDataState.copy(
                    forwardCustomers = toCustomers
                )
                else -> formDataState.copy(
                    replyTo = toCustomers.firstOrNull()
                )
            },
            customers = toCustomers.filterIsInstance<CustomerAddresseeUi>()
        )

    fun withError(errorMessage: String): ComposeState {
        return this.copy(
            isLoading = false,
            error = ComposeError.Snackbar(errorMessage)
        )
    }

    fun withFullScreenError(errorMessage: String, retryAction: RetryAction?): ComposeState {
        return this.copy(
            isLoading = false,
            error = ComposeError.FullScreen(errorMessage, retryAction)
        )
    }

    fun withLoading(): ComposeState {
        return this.copy(
            isLoading = true,
            error = ComposeError.None
        )
    }

    // The target attachment must already be in the list: an Uploading status is matched by uuid
    // because no id exists yet, and any other status is matched by attachmentId. If nothing
    // matches, indexOfFirst gives -1 and set throws.
    fun withAttachmentStatus(status: AttachmentStatus): ComposeState {
        val updatedAttachments = formDataState.attachments.toMutableList().apply {
            val index = indexOfFirst {
                if (status is AttachmentStatus.Uploading) {
                    it.uuid == status.uuid
                } else {
                    it.id == status.attachmentId
                }
            }

            set(
                index,
                get(index).copy(
                    id = status.attachmentId,
                    status = if (!status.inFlight && !status.isVirus) {
                        AttachmentStatus.Idle(status.attachmentId)
                    } else {
                        status
                    }
                )
            )
        }

        return this.copy(
            error = ComposeError.None,
            formDataState = formDataState.copy(
                attachments = updatedAttachments
            )
        )
    }

    fun withAttachment(attachment: AttachmentUi): ComposeState {
        val updatedAttachments = formDataState.attachments + attachment
        return this.copy(
            error = ComposeError.None,
            formDataState = formDataState.copy(
                attachments = updatedAttachments
            )
        )
    }

    // Removes every attachment whose id equals attachmentId, so duplicates all go; an unknown id
    // leaves the list unchanged but still clears the error.
    fun withoutAttachment(attachmentId: IdLong<*>): ComposeState {
        val updatedAttachments = formDataState.attachments.toMutableList().apply {
            removeAll {
                it.id == attachmentId
            }
        }
        return this.copy(
            error = ComposeError.None,
            formDataState = formDataState.copy(
                attachments = updatedAttachments
            )
        )
    }

    // Sets the draft baseline to the current form hash, so hasUnsavedDraftChanges reads false
    // until the form changes again; originalFormDataStateHash stays as it was, and
    // hasUnsavedChanges still compares against the opening state.
    fun withResetHash(): ComposeState {
        return this.copy(
            savedDraftFormDataStateHash = formDataState.hashCode()
        )
    }

    fun withSnoozeCleared(type: ObmedexType): ComposeState {
        return when (type) {
            ObmedexType.SNOOZE -> {
                this.copy(
                    snoozeFieldState = snoozeFieldState.copy(
                        displayText = "",
                        obmedexUntil = null
                    ),
                    snoozeDialogState = snoozeDialogState.copy(
                        selectedTime = null,
                        showRemoveObmedex = false
                    )
                )
            }
            // Clearing send-later also re-enables the snooze field, undoing the fieldDisabled flag
            // that withSnooze may set for send-later.
            ObmedexType.SEND_LATER -> {
                this.copy(
                    snoozeFieldState = snoozeFieldState.copy(
                        fieldDisabled = false
                    ),
                    sendLaterFieldState = sendLaterFieldState.copy(
                        displayText = "",
                        obmedexUntil = null
                    ),
                    sendLaterDialogState = sendLaterDialogState.copy(
                        selectedTime = null,
                        showRemoveObmedex = false
                    )
                )
            }
        }
    }

    fun withSnooze(
        type: ObmedexType,
        displayText: String,
        schnoozedUntil: ZonedDateTime,
        cancelOnCustomerReply: Boolean,
        quickoption: QuickOptionType?
    ): ComposeState {
        return when (type) {
            ObmedexType.SNOOZE -> {
                this.copy(
                    snoozeFieldState = snoozeFieldState.copy(
                        displayText = displayText,
                        obmedexUntil = schnoozedUntil,
                        cancelOnCustomerReply = cancelOnCustomerReply,
                        quickOption = quickoption
                    ),
                    snoozeDialogState = snoozeDialogState.copy(
                        selectedTime = displayText,
                        showRemoveObmedex = true
                    )
                )
            }
            // In Conversation mode a send-later time disables the snooze field, and in other modes
            // the field stays enabled; withSnoozeCleared turns it back on for every mode.
            ObmedexType.SEND_LATER -> {
                this.copy(
                    snoozeFieldState = snoozeFieldState.copy(
                        fieldDisabled = (composeMode is ComposeMode.Conversation)
                    ),
                    sendLaterFieldState = sendLaterFieldState.copy(
                        displayText = displayText,
                        obmedexUntil = schnoozedUntil,
                        cancelOnCustomerReply = cancelOnCustomerReply,
                        quickOption = quickoption
                    ),
                    sendLaterDialogState = sendLaterDialogState.copy(
                        selectedTime = displayText,
                        showRemoveObmedex = true
                    )
                )
            }
        }
    }

    // Adopts the server ids of the draft that was just created and marks it new, which can switch
    // isIdentityUninitialized from true to false.
    fun withMessageDraft(messageDraftInfo: MessageDraftInfo): ComposeState {
        return copy(
            conversationId = messageDraftInfo.conversationId,
            threadId = messageDraftInfo.threadId,
            isNewDraft = true,
            error = ComposeError.None
        )
    }

    // Note mode always reports true, Conversation mode depends on conversationId, and Forward and
    // Reply depend only on threadId.
    val isIdentityUninitialized: Boolean
        get() = when (composeMode) {
            is ComposeMode.Conversation, is ComposeMode.Note -> {
                if (composeMode is ComposeMode.Conversation) {
                    conversationId.isNotInitialized
                } else true
            }
            is ComposeMode.Forward, is ComposeMode.Reply -> {
                threadId.isNotInitialized
            }
        }

    val isMailboxInitialized: Boolean
        get() = mailboxId.isInitialized
    // Uses the customer at replyToSelectedPosition, and when that index is out of range (for
    // example -1 from withReplyTo) falls back to the first customer. If customers is empty,
    // first() throws NoSuchElementException.
    val defaultCustomer: CustomerAddresseeUi
        get() {
            val replyToCustomer = customers.getOrNull(
                formDataState.replyToSelectedPosition
            )
            return replyToCustomer ?: customers.first()
        }

    // In Conversation mode the exception defaultCustomer throws on an empty customer list is
    // caught and turned into an uninitialised IdLong; other modes read mostRecentCustomer and fall
    // back the same way when it is null.
    val customerId: IdLong<Customer>
        get() {
            val customerAddresseeUi =
                if (composeMode is ComposeMode.Conversation) {
                    runCatching { defaultCustomer }.getOrNull()
                } else {
                    mostRecentCustomer
                }

            return customerAddresseeUi?.customerId ?: IdLong()
        }

    // The checks run in order and the first one that matches decides the result. Example: a
    // Forward with an empty body and no virus attachment returns true at the Forward check, while
    // a Conversation with body "  " reaches the last check and returns false.
    val canSend: Boolean
        get() {
            if (hasAttachments) return false
            // Blocks sending when a send-later time was already set and nothing has changed since,
            // meaning no schedule change on either field and no unsaved form edits.
            if (!sendLaterFieldState.hasChangedSchedule &&
                sendLaterFieldState.hasOriginalSelectedTime &&
                !snoozeFieldState.hasChangedSchedule &&
                !hasUnsavedDraftChanges
            ) return false
            if (composeMode is ComposeMode.Forward) return true
            if (composeMode is ComposeMode.Reply && formDataState.attachments.isNotEmpty()) return true
            if (composeMode is ComposeMode.Note && formDataState.attachments.isNotEmpty()) return true
            return !formDataState.body.isBlank()
                && !isCharacterBodyCountOverLimit
        }

    fun getSelectedFromIndex(): Int? {
        val index = formDataState.fromEmails.indexOfFirst {
            it.isSelected
        }
        return if (index < 0) null else index
    }

    // indexOf compares by equality and gives -1 for a customer that is not in customers, and
    // defaultCustomer then falls back to the first customer.
    fun withReplyTo(replyTo: CustomerAddresseeUi): ComposeState {
        return copy(
            error = ComposeError.None,
            formDataState = formDataState.copy(
                replyToSelectedPosition = customers.indexOf(replyTo),
            )
        )
    }

    // Counts whole seconds from handleTimeStart to now, truncated toward zero, so 2.9 seconds
    // gives 2. handleTimeStart is kept across copies, so the count spans the life of the screen.
    fun getSecondsSinceHandleTimeStart(): Long {
        return ChronoUnit.SECONDS.between(handleTimeStart, ZonedDateTime.now())
    }

    // In Conversation mode, a rescheduled send-later makes this false even when snooze was
    // rescheduled too.
    val isSnoozeRescheduled: Boolean
        get() = if (composeMode is ComposeMode.Conversation && sendLaterFieldState.isRescheduled) {
            false
        } else {
            snoozeFieldState.isRescheduled
        }

    // Compares against the hash taken when the state was built, so changing a field and changing
    // it back reads as unchanged. A cleared send-later schedule counts as a change even when the
    // form hash matches.
    val hasUnsavedChanges: Boolean
        get() = formDataState.hashCode() != originalFormDataStateHash ||
            sendLaterFieldState.isScheduleCleared

    // Same test as hasUnsavedChanges, but against the baseline that withResetHash moves after each
    // draft save.
    val hasUnsavedDraftChanges: Boolean
        get() = formDataState.hashCode() != savedDraftFormDataStateHash ||
            sendLaterFieldState.isScheduleCleared

    fun withIncludeAttachments(includeAttachments: Boolean): ComposeState {
        return this.copy(
            error = ComposeError.None,
            formDataState = formDataState.copy(
                includePhoneAttachments = includeAttachments
            )
        )
    }

    val hasMissingCustomFields: Boolean
        get() = customFields.any { it.isMissing }

    val isFormattingToggled: Boolean
        get() = isNotSocialReply && composeBarFormattingActionsToggled

    // Marks every status whose type matches the form's ticketStatus, and leaves the others as they
    // are, so an isSelected already true on a non-matching entry is kept.
    val ticketStatusOptionsWithSelection: List<StatusUi>
        get() = ticketStatusOptions.map { status ->
            if (status.type == formDataState.ticketStatus.type)
                status.copy(isSelected = true)
            else
                status
        }

    // Selection is by email equality, so two entries with the same email both become selected and
    // getSelectedFromIndex reports the first.
    fun withFromSelected(from: FromUi): ComposeState {
        val updatedFromEmails = formDataState.fromEmails.map {
            it.copy(
                isSelected = (it.email == from.email),
            )
        }
        return this.copy(
            error = ComposeError.None,
            formDataState = formDataState.copy(fromEmails = updatedFromEmails)
        )
    }

    // Records the saved reply id and appends its text to the current body with no separator; the
    // final withBody call also clears the error.
    fun withSavedReply(savedReply: SavedReplyDetailsUi): ComposeState {
        return this.copy(
            formDataState = formDataState.copy(
                savedReplyId = savedReply.id
            )
        ).withBody(formDataState.body + savedReply.text)
    }

    fun withStatus(status: StatusUi): ComposeState {
        return copy(
            error = ComposeError.None,
            formDataState = formDataState.copy(ticketStatus = status)
        )
    }

    fun withSubject(subject: String): ComposeState {
        return copy(
            error = ComposeError.None,
            formDataState = formDataState.copy(subject = subject)
        )
    }

    fun withAssignee(assignee: UserUi): ComposeState {
        return copy(
            error = ComposeError.None,
            formDataState = formDataState.copy(assignee = assignee)
        )
    }

    fun withBccCustomers(bccCustomers: List<BaseAddresseeUi>): ComposeState {
        return copy(
            error = ComposeError.None,
            formDataState = formDataState.copy(bccCustomers = bccCustomers)
        )
    }

    fun withBody(body: String): ComposeState {
        return copy(
            error = ComposeError.None,
            formDataState = formDataState.copy(body = body)
        )
    }

    fun withCcCustomers(ccCustomers: List<BaseAddresseeUi>): ComposeState {
        return copy(
            error = ComposeError.None,
            formDataState = formDataState.copy(ccCustomers = ccCustomers)
        )
    }

    // Unlike the other field setters, this keeps the current error.
    fun withCustomFields(customFields: List<CustomFieldUi>): ComposeState {
        return copy(customFields = customFields)
    }
}
