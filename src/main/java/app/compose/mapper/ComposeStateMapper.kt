/*
 * Builds the compose screen's state from a freshly loaded ComposeDataResult, merged into the
 * previous ComposeState. buildComposeState is the entry point. It takes the compose mode from the
 * previous state, resolves each form value through the helper methods below, and copies the
 * results over the previous state. Most helpers are public and stateless. They depend only on
 * their arguments and the injected UI mappers, so they can also be called one at a time. Per-mode
 * rules, such as dropping snooze for forwards and scheduling for notes, are applied first, and
 * only then are the snooze and send-later field and dialog states built.
 */
package app.compose.mapper

import app.result2.isToday
import app.datetime.DateFormatOptions
import app.datetime.RelativeDateFormatter
import app.presentation.mapper.AddresseeUiMapper
import app.presentation.mapper.CustomFieldUiMapper
import app.presentation.mapper.SnoozeUiMapper
import app.presentation.mapper.StatusUiMapper
import app.presentation.mapper.TagUiMapper
import app.presentation.mapper.UserAttachmentUiMapper
import obmedex.ObmedexType
import app.snooze.state.SnoozeDialogStateMapper
import app.strings.StringProvider
import app.time.AutoBccRecipients
import app.time.FutureTimeFormatter
import com.melvinia.common.extensions.hasContent
import com.melvinia.domain.model.Email
import com.melvinia.domain.model.conversation.SnoozeDetails
import com.melvinia.domain.model.conversation.TicketStatus
import com.melvinia.domain.model.conversation.TicketType
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ForwardSourceType
import com.melvinia.domain.model.conversation.thread.Scheduled
import com.melvinia.domain.model.conversation.thread.ThreadCustomer
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.mailbox.MailboxUser
import com.melvinia.domain.model.session.CompanyFeature
import com.melvinia.domain.model.session.TimeFormat
import com.melvinia.domain.model.session.User
import com.melvinia.domain.model.session.UserInfo
import com.melvinia.domain.model.session.UserPermission
import com.melvinia.domain.model.session.UserPermissions
import com.melvinia.domain.usecase.ComposeDataResult
import com.melvinia.presentation.features.compose.ComposeError
import com.melvinia.presentation.features.compose.ComposeState
import com.melvinia.presentation.features.compose.FormDataState
import com.melvinia.presentation.features.compose.ObmedexFieldState
import com.melvinia.presentation.features.compose.attachments.AttachmentUi
import com.melvinia.presentation.features.compose.model.ComposeMode
import com.melvinia.presentation.features.compose.model.FromUi
import com.melvinia.presentation.features.compose.model.ScheduledWarningState
import com.melvinia.presentation.model.AddresseeUi
import com.melvinia.presentation.model.CustomerAddresseeUi
import com.melvinia.presentation.model.EmailUi
import com.melvinia.presentation.model.StatusUi
import com.melvinia.presentation.model.UserUi
import com.melvinia.domain.model.mailbox.findByUserId
import com.melvinia.domain.model.mailbox.alias
import com.melvinia.domain.model.id.getOrDefault
import java.time.DateTimeException
import java.time.ZoneId
import java.time.ZonedDateTime
import net.melvinia.android.R
import java.util.Comparator

/**
 * Holds no mutable state of its own; every call reads only its arguments and the injected mappers,
 * formatters and string provider.
 */
class ComposeStateMapper(
    private val domainToUiMapper: UserAttachmentUiMapper,
    private val addresseeUiMapper: AddresseeUiMapper,
    private val customFieldUiMapper: CustomFieldUiMapper,
    private val statusUiMapper: StatusUiMapper,
    private val tagUiMapper: TagUiMapper,
    private val futureTimeFormatter: FutureTimeFormatter,
    private val prettyDateFormatter: RelativeDateFormatter,
    private val snoozeDetailsPreferenceTextMapper: SnoozeUiMapper,
    private val obmedexDialogStateProvider: SnoozeDialogStateMapper,
    private val androidResources: StringProvider,
) {

    /**
     * Produces a state that has finished loading and has no error. Every form value comes from
     * composeData, while the compose mode, the emailInputState base and a missing thread id are
     * taken from previousState.
     */
    fun buildComposeState(
        composeData: ComposeDataResult,
        previousState: ComposeState,
    ): ComposeState {
        // The mode is not part of the loaded data, so the caller must set it on previousState
        // before this call, because almost every branch below depends on it.
        val composeMode = previousState.composeMode
        val conversation = composeData.conversation
        val draft = composeData.thread
        // The aliases are a union, so a duplicate that appears in both the conversation and the
        // draft shows up once, and the conversation's order comes first.
        val fromEmails = buildFromList(
            composeMode = composeMode,
            mailboxEmail = composeData.mailbox.email,
            userEmail = composeData.currentUser.email,
            forwardFromType = draft?.fromForwardType,
            aliasUsed = conversation.aliasUsed,
            emailAliases = conversation.aliases.union(draft?.aliases ?: emptyList()).toList(),
        )
        val mostRecent = conversation.mostRecentCustomer
        // The most recent customer is always shown with their primary email. If that email is
        // null, the addressee is blank but still has the customer's name and photo.
        val mostRecentCustomerUi =
            toCustomerAddressee(mostRecent, mostRecent.primaryEmail)
        // The draft's customer is used only if it can still be found among the conversation's
        // customers with a matching email; otherwise the most recent customer is the reply target.
        val replyTo: CustomerAddresseeUi =
            resolveToCustomer(draft?.customer, mostRecentCustomerUi, conversation.customers)
        val body = draft?.body.orEmpty()
        val ticketStatus: TicketStatus = resolveTicketStatus(
            mailbox = composeData.mailbox,
            thread = draft,
        )

        // Available customers for the "To" field
        val availableCustomers = if (composeMode is ComposeMode.Reply.Social) {
            // A social reply offers exactly one recipient, the reply target, with its email
            // replaced by an empty EmailUi.
            listOf(
                replyTo.copy(addressee = replyTo.addressee.copy(email = EmailUi())),
            )
        } else {
            buildCustomerAddressees(composeData)
        }

        // A missing draft or null cc list both give an empty list, and each entry is parsed from
        // raw text.
        val cc: List<AddresseeUi> = draft?.ccEmails.orEmpty().map { addresseeUiMapper.toAddresseeUiFromText(it) }
        val bcc: List<AddresseeUi> = buildBccAddresses(
            thread = draft,
            currentUser = composeData.currentUser,
            mailbox = composeData.mailbox,
        )
        val subject = conversation.subject.orEmpty()
        val toEmails: List<AddresseeUi> = draft?.toEmails.orEmpty().map { addresseeUiMapper.toAddresseeUiFromText(it) }
        val ticketStatusUi: StatusUi = statusUiMapper.toTicketStatusUi(ticketStatus)
        val assignee: UserUi = resolveAssigneeUi(
            draft = draft,
            conversationAssigneeId = conversation.assignee.id,
            currentUserId = composeData.currentUser.id,
            mailbox = composeData.mailbox,
            mailboxUsers = composeData.mailboxUsers,
        )
        // This is -1 when the reply target is not among availableCustomers, because indexOfFirst
        // finds no match.
        val selectedPosition = indexOfCustomer(replyTo, availableCustomers)

        // Map attachments from threadDraft to UI
        val attachments: List<AttachmentUi> = draft?.attachments.orEmpty().map { AttachmentUi(it) }

        val formDataState = FormDataState(
            replyTo = replyTo,
            forwardCustomers = toEmails,
            ccCustomers = cc,
            bccCustomers = bcc,
            subject = subject,
            ticketStatus = ticketStatusUi,
            assignee = assignee,
            replyToSelectedPosition = selectedPosition,
            body = body,
            fromEmails = fromEmails,
            attachments = attachments,
        )
        // Both hashes below are set from this one value, so a freshly built form starts out equal
        // to both its original and its saved-draft snapshot.
        val hash = formDataState.hashCode()

        val scheduledWarningState: ScheduledWarningState? = buildScheduledWarning(
            currentSchedule = conversation.nextSchedule,
            ongoingSchedule = draft?.scheduled,
            composeMode = composeMode,
            currentUser = composeData.currentUser,
            mailboxUsers = composeData.mailboxUsers,
        )

        // Both are filtered by mode before use, so the field states and the dialog states built
        // below see the same, already filtered, values.
        val resolvedSnoozeDetails = resolveSnoozeDetails(conversation.snoozeDetails, composeMode)
        val resolvedScheduled = resolveScheduled(draft?.scheduled, composeMode)

        // With no draft, the thread id stays whatever the previous state held. Cc/Bcc starts
        // expanded when either list is non-empty, and the From selector is shown only when
        // buildFromList returned entries.
        return previousState.copy(
            threadId = draft?.id ?: previousState.threadId,
            userTimeZoneId = zoneIdOrDefault(composeData.currentUser.timezone),
            isLoading = false,
            error = ComposeError.None,
            formDataState = formDataState,
            originalFormDataStateHash = hash,
            savedDraftFormDataStateHash = hash,
            mailboxId = composeData.mailbox.id,
            mailboxUsers = toMailboxUserUis(composeData.mailboxUsers),
            mentionsEnabled = composeMode is ComposeMode.Note &&
                composeData.companyFeatures.hasFeature(CompanyFeature.MENTIONS),
            aliases = conversation.aliases,
            mostRecentCustomer = mostRecentCustomerUi,
            customers = availableCustomers,
            conversationTags = tagUiMapper.toTagUisFromTags(conversation.tags),
            ticketStatusOptions = availableStatuses(composeMode = composeMode),
            emailInputState = previousState.emailInputState.copy(
                expandCcBcc = cc.isNotEmpty() || bcc.isNotEmpty(),
            ),
            customFields = customFieldUiMapper.toUiList(conversation.customFields),
            showFrom = fromEmails.isNotEmpty(),
            showCustomFields = shouldShowCustomFields(composeMode, conversation.customFields),
            showIncludePhoneAttachments = isPhoneForward(composeMode, conversation.type),
            scheduledWarningState = scheduledWarningState,
            snoozeFieldState = buildSnoozeField(
                details = resolvedSnoozeDetails,
                timezone = composeData.currentUser.timezone,
                userPermissions = composeData.userPermissions,
            ),
            sendLaterFieldState = buildScheduleField(
                scheduled = resolvedScheduled,
                timezone = composeData.currentUser.timezone,
                composeMode = composeMode,
                userPermissions = composeData.userPermissions,
            ),
            snoozeDialogState = obmedexDialogStateProvider.forSnooze(resolvedSnoozeDetails),
            sendLaterDialogState = obmedexDialogStateProvider.forSendLater(resolvedScheduled),
            threadHistoryHtml = composeData.threadHistoryHtml,
        )
    }

    /**
     * The `when` covers every ComposeMode branch, so adding a mode forces a choice of status set
     * here.
     */
    fun availableStatuses(composeMode: ComposeMode): List<StatusUi> {
        val statuses = when (composeMode) {
            is ComposeMode.Conversation -> TicketStatus.conversation()
            is ComposeMode.Reply -> TicketStatus.reply()
            is ComposeMode.Forward -> TicketStatus.forward()
            is ComposeMode.Note -> TicketStatus.note()
        }
        return statusUiMapper.toTicketStatusUis(statuses)
    }

    /**
     * If email is null, the result is an empty AddresseeUi. In both cases the name and photo come
     * from the customer, replacing whatever the email mapping set; a null photo URL becomes an
     * empty string.
     */
    fun toCustomerAddressee(
        customer: Customer,
        email: Email?,
    ): CustomerAddresseeUi =
        CustomerAddresseeUi(
            customerId = customer.id,
            addressee = (email?.let(addresseeUiMapper::toAddresseeUi)
                ?: AddresseeUi())
                .copy(
                    name = customer.name,
                    photoUrl = customer.photoUrl.orEmpty(),
                ),
        )

    /**
     * Maps field by field, keeping the input order and size.
     */
    fun toMailboxUserUis(mailboxUsers: List<MailboxUser>): List<UserUi> {
        return mailboxUsers.map { user ->
            UserUi(
                id = user.id,
                name = user.name.fullName,
                initials = user.name.nameInitials,
                photoUrl = user.photoUrl,
                mention = user.mention,
            )
        }
    }

    /**
     * Only email replies and forwards get a From list; every other mode gets an empty list, and
     * buildComposeState then hides the selector.
     */
    fun buildFromList(
        composeMode: ComposeMode,
        mailboxEmail: String,
        userEmail: String,
        forwardFromType: ForwardSourceType?,
        aliasUsed: String?,
        emailAliases: List<String>,
    ): List<FromUi> {
        return when (composeMode) {
            is ComposeMode.Reply.Email -> {
                // An email reply with no aliases has nothing to choose between, so the list is
                // empty rather than holding only the mailbox address.
                if (emailAliases.isEmpty()) {
                    emptyList() // No aliases means no from selection
                } else {
                    // The used alias is selected only if it is non-blank and exactly equals one of
                    // the aliases. For example, with aliases [a, b] and aliasUsed "b", the list is
                    // [mailbox, a, b] with b selected; with aliasUsed "c", the mailbox is
                    // selected.
                    val selectedEmailFrom =
                        if (aliasUsed.isNullOrBlank() || !emailAliases.any { it == aliasUsed }) {
                            mailboxEmail
                        } else {
                            aliasUsed
                        }
                    (listOf(mailboxEmail) + emailAliases).map { email ->
                        FromUi(
                            email = email,
                            isSelected = email == selectedEmailFrom,
                        )
                    }
                }
            }

            is ComposeMode.Forward -> {
                // A null or non-USER forward source selects the mailbox address, so exactly one of
                // the two entries is always selected.
                val selectedEmailFrom = forwardFromType == ForwardSourceType.USER
                listOf(
                    FromUi(
                        email = mailboxEmail,
                        isSelected = !selectedEmailFrom,
                    ),
                    FromUi(
                        email = userEmail,
                        isSelected = selectedEmailFrom,
                    ),
                )
            }

            else -> emptyList()
        }
    }

    // region Assignee resolution

    fun resolveAssigneeUi(
        draft: ConversationThread?,
        conversationAssigneeId: IdLong<User>,
        currentUserId: IdLong<User>,
        mailbox: Mailbox,
        mailboxUsers: List<MailboxUser>,
    ): UserUi {
        // An AI draft ignores any assignee stored on the draft and asks the mailbox to choose
        // between the current user and the conversation's assignee.
        val id: IdLong<User> = if (draft?.isAiDraft() == true) {
            mailbox.getAssignee(currentUserId, conversationAssigneeId)
        } else {
            // A draft without an assignee, or no draft at all, falls back through getOrDefault to
            // the conversation's assignee.
            draft?.assignee?.id.getOrDefault { conversationAssigneeId } as IdLong<User>
        }
        val mailboxUserUis = domainToUiMapper.toUserUis(
            mailboxUsers = mailboxUsers,
            currentUserId = currentUserId,
            currentAssigneeId = id,
        )
        // If the resolved id is not among the mapped users, the "Anyone" entry is used. If that
        // entry is also missing, first throws NoSuchElementException.
        return mailboxUserUis.firstOrNull { it.id == id }
            ?: mailboxUserUis.first { it.id == User.Anyone.id }
    }

    // endregion

    // region Ticket status resolution

    fun resolveTicketStatus(
        mailbox: Mailbox,
        thread: ConversationThread?,
    ): TicketStatus {
        // A draft whose status is NONE is treated like having no draft, so the mailbox's default
        // status fills the field.
        return if (thread == null || thread.status == TicketStatus.NONE) {
            mailbox.defaultTicketStatus
        } else {
            thread.status
        }
    }

    // endregion

    // region Customer mapping

    fun resolveToCustomer(
        draftCustomer: ThreadCustomer?,
        mostRecentCustomer: CustomerAddresseeUi,
        customers: List<Customer>,
    ): CustomerAddresseeUi {
        // Without a draft customer there is nothing to verify, so the most recent customer is
        // returned at once.
        val threadCustomer = draftCustomer ?: return mostRecentCustomer
        // Both lookups must succeed. If the customer has left the conversation, or their saved
        // email no longer exists, the result falls back to the most recent customer.
        val matchingEmail = customers
            .findCustomerById(threadCustomer.id)
            ?.findMatchingEmail(threadCustomer.email)

        return matchingEmail?.let { email -> buildThreadCustomerUi(email, threadCustomer) } ?: mostRecentCustomer
    }

    private fun List<Customer>.findCustomerById(id: IdLong<Customer>): Customer? {
        return find { it.id == id }
    }

    private fun Customer.findMatchingEmail(emailValue: String): Email? {
        // Case is ignored, so a saved email differing only in letter case still matches. A
        // customer with null emails yields null.
        return emails?.find { it.value.equals(emailValue, ignoreCase = true) }
    }

    private fun buildThreadCustomerUi(
        email: Email,
        threadCustomer: ThreadCustomer,
    ): CustomerAddresseeUi {
        // Unlike toCustomerAddressee, the name and photo here come from the thread's copy of the
        // customer, not from the Customer record.
        return email.let { emailUi ->
            CustomerAddresseeUi(
                customerId = threadCustomer.id,
                addressee = addresseeUiMapper.toAddresseeUi(emailUi).copy(
                    name = threadCustomer.name,
                    photoUrl = threadCustomer.photoUrl.orEmpty(),
                ),
            )
        }
    }

    /**
     * Flattens customers into one entry per email. The most recent customer's emails come first,
     * and within each customer the default email leads. For example, customers [A, B] with B most
     * recent and B's emails [x, y(default)] give [B:y, B:x, A:…].
     */
    fun buildCustomerAddressees(
        composeData: ComposeDataResult,
    ): List<CustomerAddresseeUi> {
        // sortedWith is stable, so customers other than the most recent keep their original
        // relative order.
        val allCustomers = composeData.conversation.mostRecentCustomer.let { mostRecent ->
            composeData.conversation.customers.sortedWith(
                MostRecentCustomerComparator(mostRecent),
            )
        }

        return buildList<CustomerAddresseeUi> {
            allCustomers.forEach { customer ->
                customer.emails.sortedWith(DefaultEmailComparator()).map { email ->
                    toCustomerAddressee(customer, email)
                }.also { ui -> addAll(ui) }
            }
        }
    }

    /**
     * false sorts before true in compareValues, so swapping the arguments puts the matching
     * customer first. For o1 matching and o2 not, compareValues(false, true) is -1.
     */
    private class MostRecentCustomerComparator(private val customer: Customer) : Comparator<Customer> {
        override fun compare(
            o1: Customer,
            o2: Customer,
        ): Int {
            val o1Equals = o1.id == customer.id
            val o2Equals = o2.id == customer.id
            return compareValues(o2Equals, o1Equals)
        }
    }

    /**
     * Same swapped-argument trick: an email with isDefault true sorts ahead of one without it.
     */
    private class DefaultEmailComparator : Comparator<Email> {
        override fun compare(
            o1: Email,
            o2: Email,
        ): Int = compareValues(o2.isDefault, o1.isDefault)
    }

    // endregion

    // region BCC resolution

    private fun buildBccAddresses(
        thread: ConversationThread?,
        currentUser: UserInfo,
        mailbox: Mailbox,
    ): List<AddresseeUi> {
        // Without a draft there are no Bcc addresses, not even automatic ones.
        return if (thread == null) {
            emptyList()
        } else {
            // An AI draft takes its Bcc list from the current user's and mailbox's auto-Bcc
            // settings instead of the draft's stored list.
            val bccEmails = if (thread.isAiDraft()) {
                AutoBccRecipients.collectAutoBccEmails(currentUser, mailbox)
            } else {
                thread.bccEmails
            }

            // A null list from either source becomes an empty list.
            bccEmails?.map { addresseeUiMapper.toAddresseeUiFromText(it) } ?: emptyList()
        }
    }

    // endregion

    // region Schedule resolution

    fun buildScheduledWarning(
        currentSchedule: Scheduled?,
        ongoingSchedule: Scheduled?,
        composeMode: ComposeMode,
        currentUser: UserInfo,
        mailboxUsers: List<MailboxUser>,
    ): ScheduledWarningState? {
        // A warning is possible only when the conversation already has a schedule and the user is
        // replying.
        if (currentSchedule == null) return null
        if (composeMode !is ComposeMode.Reply) return null

        // This also counts as a conflict when the draft has no schedule. `!=` uses
        // ZonedDateTime.equals, which compares the zone as well, so the same instant stored with
        // different zones also counts as different.
        val conflict = ongoingSchedule?.scheduledFor != currentSchedule.scheduledFor
        if (!conflict) return null

        // schedulerName is null when the scheduler is not among the mailbox users. The localized
        // "you" string is passed so the current user can be shown by that text.
        return ScheduledWarningState(
            schedulerName = mailboxUsers.findByUserId(currentSchedule.scheduledBy)?.alias(
                currentUserId = currentUser.id,
                currentUserText = androidResources.getString(R.string.you),
            ),
            scheduledFor = futureTimeFormatter.format(
                futureTime = currentSchedule.scheduledFor,
                timezone = zoneIdOrDefault(currentUser.timezone).id,
                is12Hour = currentUser.timeFormat == TimeFormat.FORMAT_12H,
            ),
            isToday = currentSchedule.scheduledFor.isToday(),
        )
    }

    fun resolveSnoozeDetails(
        conversationDetails: SnoozeDetails?,
        composeMode: ComposeMode,
    ): SnoozeDetails? {
        // Forwards never carry the conversation's snooze into the form.
        return if (conversationDetails == null || composeMode is ComposeMode.Forward) {
            null
        } else {
            conversationDetails
        }
    }

    fun resolveScheduled(
        draftScheduled: Scheduled?,
        composeMode: ComposeMode,
    ): Scheduled? {
        // Notes cannot be sent later, so a draft's schedule is dropped in note mode.
        return if (draftScheduled == null || composeMode is ComposeMode.Note) {
            null
        } else {
            draftScheduled
        }
    }

    // endregion

    fun shouldShowCustomFields(
        composeMode: ComposeMode,
        customFields: List<*>,
    ): Boolean {
        // Notes never show custom fields, even when the conversation has some.
        return composeMode !is ComposeMode.Note && customFields.isNotEmpty()
    }

    /**
     * The phone-attachments option applies only when forwarding a phone-type conversation.
     */
    fun isPhoneForward(
        composeMode: ComposeMode,
        ticketType: TicketType,
    ): Boolean = ticketType == TicketType.PHONE && composeMode is ComposeMode.Forward

    fun indexOfCustomer(
        toCustomer: CustomerAddresseeUi,
        customers: List<CustomerAddresseeUi>,
    ): Int {
        // A match needs both the same customer and the same email id, so a customer listed once
        // per email is located by the exact email chosen.
        return customers.indexOfFirst { it.customerId == toCustomer.customerId && it.email.id == toCustomer.email.id }
    }

    fun buildScheduleField(
        scheduled: Scheduled?,
        timezone: String,
        composeMode: ComposeMode,
        userPermissions: UserPermissions,
    ): ObmedexFieldState {
        // The send-later field is shown only with reply permission and in email reply, forward or
        // new conversation mode. Social replies and notes hide it whatever the permissions.
        val showField = canReply(composeMode, userPermissions)
        val displayText = scheduled?.let {
            formatScheduleText(
                wakeUpTime = it.scheduledFor,
                unSnoozeOnCustomerReply = it.unscheduleOnCustomerReply,
                timezone = timezone,
            )
        } ?: ""
        // With nothing scheduled, the text is empty and both times are null. Otherwise both times
        // start at the scheduled instant.
        return ObmedexFieldState(
            showField = showField,
            dialogType = ObmedexType.SEND_LATER,
            displayText = displayText,
            obmedexUntil = scheduled?.scheduledFor,
            originalSelectedTime = scheduled?.scheduledFor,
        )
    }

    fun buildSnoozeField(
        details: SnoozeDetails?,
        timezone: String,
        userPermissions: UserPermissions,
    ): ObmedexFieldState {
        // Unlike send-later, visibility here depends only on the snooze permission, not on the
        // mode.
        val showField = userPermissions.hasPermission(UserPermission.CAN_SNOOZE_CONVERSATIONS)
        val displayText = details?.let {
            formatScheduleText(
                wakeUpTime = it.snoozedUntil,
                unSnoozeOnCustomerReply = it.unsnoozeOnCustomerReply,
                timezone = timezone,
            )
        } ?: ""
        return ObmedexFieldState(
            showField = showField,
            dialogType = ObmedexType.SNOOZE,
            displayText = displayText,
            obmedexUntil = details?.snoozedUntil,
            originalSelectedTime = details?.snoozedUntil,
        )
    }

    private fun canReply(mode: ComposeMode, userPermissions: UserPermissions): Boolean {
        return userPermissions.hasPermission(UserPermission.CAN_REPLY_TO_CONVERSATIONS) &&
            (
                mode is ComposeMode.Reply.Email ||
                    mode is ComposeMode.Forward ||
                    mode is ComposeMode.Conversation
                )
    }

    // A time zone id that is not recognised falls back to the device's zone.
    private fun zoneIdOrDefault(timezone: String): ZoneId = try {
        // ZoneId.of throws a DateTimeException subtype for both malformed and unknown ids, so this
        // single catch covers both.
        ZoneId.of(timezone)
    } catch (e: DateTimeException) {
        ZoneId.systemDefault()
    }

    private fun formatScheduleText(
        wakeUpTime: ZonedDateTime,
        unSnoozeOnCustomerReply: Boolean,
        timezone: String,
    ): String {
        val zoneId = zoneIdOrDefault(timezone)
        // Only the displayed zone changes, not the instant, so the text shows the wake-up moment
        // in the user's own zone.
        val displayTime = wakeUpTime.withZoneSameInstant(zoneId)
        val date = prettyDateFormatter.formatDateTime(
            dateTime = displayTime,
            options = DateFormatOptions(
                dateFormat = DateFormatOptions.DateStyle.RELATIVE_DATE,
                showTime = true,
            ),
        )
        // The text changes depending on whether the snooze or schedule ends early on a customer
        // reply.
        val time = snoozeDetailsPreferenceTextMapper.getSnoozeIfNoReplyText(unSnoozeOnCustomerReply)
        return buildString {
            append(date)
            // The space and suffix are appended only when hasContent accepts the text, so an empty
            // suffix leaves just the date and time.
            if (time.hasContent()) {
                append(" $time")
            }
        }
    }
}
