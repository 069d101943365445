/*
 * Holds the state of a message compose screen and lets it survive being flattened into an Android
 * Parcel. The companion's from gathers the session, mailbox, optional conversation, thread and
 * attachments. It hands assignee, auto-BCC and cc/bcc selection to use cases, then derives
 * customers, recipient, status, body and attachments from the ComposeMode. writeToParcel and
 * Creator.createFromParcel share a positional layout, with an int presence flag before each
 * nullable object or number. Any field added, removed or reordered must change in both places, or
 * every later read is misaligned.
 */
package net.melvinia.android.domain.conversations.compose.model

import android.os.Parcel
import android.os.Parcelable
import net.melvinia.android.api.util.EmailListParser
import net.melvinia.android.common.extensions.orFalse
import net.melvinia.android.data.model.conversations.ConversationWithExtra
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.data.model.session.SessionInfo
import net.melvinia.android.domain.conversations.attachments.model.AttachmentAction
import net.melvinia.android.entities.AttachmentModel
import net.melvinia.android.entities.ConversationData
import net.melvinia.android.entities.ConversationThread
import net.melvinia.android.entities.ConversationUser
import net.melvinia.android.entities.CustomerData
import net.melvinia.android.entities.Mailbox

/**
 * A null mentions list means mentions are switched off, which is different from an empty list; the
 * parcel layout keeps the two apart.
 */
data class ComposeViewModel(
    val conversation: ConversationUi?,
    val customFieldsEnabled: Boolean,
    val requiredCustomFieldsMissing: Boolean,
    val assignee: LegacyAssigneeUi,
    val status: Status,
    val toCustomer: CustomerUi?,
    val customers: List<CustomerUi>,
    val conversationThreadId: Long?,
    val cc: List<String>,
    val bcc: List<String>,
    val attachmentActions: List<AttachmentAction>,
    val mentions: List<Mention>?,
    val mostRecentCustomerId: Long?,
    val aliasUsed: String?,
    val aliases: List<String>,
    val mailboxEmail: String?,
    val loggedInUserEmail: String,
    val fromType: LegacyFromType,
    val forwardToEmails: List<String>,
    val body: String
) : Parcelable {

    /**
     * Finds the position of toCustomer in customers by matching id. It falls back to 0 when
     * toCustomer is null or not in the list. With customer ids [5, 9, 12], a toCustomer with id 9
     * gives 1 and one with id 7 gives 0. It also returns 0 for an empty list, so a caller that
     * indexes customers with the result must check the size first.
     */
    fun getReplyToCustomerIndex(): Int {
        return toCustomer?.let { customerUi ->
            val customerIndex = customers.indexOfFirst { it.id == customerUi.id }
            // indexOfFirst yields -1 when nothing matches, which is mapped to the first slot.
            if (customerIndex >= 0)
                customerIndex
            else
                0
        } ?: 0
    }

    /**
     * The flattened form holds no file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order here is the read order in Creator.createFromParcel. Booleans go out as 1/0 ints
     * and nullable values as a 1/0 flag followed by the value only when it is present.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        conversation?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (customFieldsEnabled) 1 else 0)
        parcel.writeInt(if (requiredCustomFieldsMissing) 1 else 0)
        // assignee is non-null, so it is written with no presence flag.
        assignee.writeToParcel(parcel, 0)
        // Enums travel by name and are restored with valueOf, so renaming a Status constant makes
        // an earlier parcel fail to restore.
        parcel.writeString(status.name)
        toCustomer?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        // The count comes first because the reader loops that many times to rebuild the list.
        parcel.writeInt(customers.size)
        customers.forEach {
            it.writeToParcel(parcel, 0)
        }
        conversationThreadId?.let {
            parcel.writeInt(1)
            parcel.writeLong(conversationThreadId)
        } ?: parcel.writeInt(0)
        parcel.writeStringList(cc)
        parcel.writeStringList(bcc)
        parcel.writeInt(attachmentActions.size)
        attachmentActions.forEach {
            // writeParcelable stores the concrete class name with each action, so mixed
            // AttachmentAction subtypes can be rebuilt.
            parcel.writeParcelable(it, flags)
        }
        // Two ints go out when mentions is present, the flag and then the size, so an empty list
        // reads back as empty rather than null.
        mentions?.let { mentionList ->
            parcel.writeInt(1)
            parcel.writeInt(mentionList.size)
            mentionList.forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        mostRecentCustomerId?.let {
            parcel.writeInt(1)
            parcel.writeLong(mostRecentCustomerId)
        } ?: parcel.writeInt(0)
        // writeString accepts null, so the nullable strings need no presence flag of their own.
        parcel.writeString(aliasUsed)
        parcel.writeStringList(aliases)
        parcel.writeString(mailboxEmail)
        parcel.writeString(loggedInUserEmail)
        parcel.writeString(fromType.name)
        parcel.writeStringList(forwardToEmails)
        parcel.writeString(body)
    }

    /**
     * Rebuilds a ComposeViewModel by reading values in exactly the order writeToParcel wrote them.
     */
    class Creator : Parcelable.Creator<ComposeViewModel> {
        override fun createFromParcel(parcel: Parcel): ComposeViewModel {
            // Kotlin evaluates named arguments in the order they appear at the call site, so the
            // order of these arguments is the read order and must match the write order.
            return ComposeViewModel(
                conversation = if (parcel.readInt() != 0) ConversationUi.CREATOR.createFromParcel(parcel) else null,
                customFieldsEnabled = parcel.readInt() != 0,
                requiredCustomFieldsMissing = parcel.readInt() != 0,
                assignee = (LegacyAssigneeUi::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as LegacyAssigneeUi,
                status = Status.valueOf(parcel.readString()),
                toCustomer = if (parcel.readInt() != 0) CustomerUi.CREATOR.createFromParcel(parcel) else null,
                customers = ArrayList<CustomerUi>().apply {
                    // The range is built once, so the count is read a single time before the items
                    // that follow it.
                    for (i in 0 until parcel.readInt()) {
                        add(CustomerUi.CREATOR.createFromParcel(parcel))
                    }
                },
                conversationThreadId = if (parcel.readInt() != 0) parcel.readLong() else null,
                cc = parcel.createStringArrayList(),
                bcc = parcel.createStringArrayList(),
                attachmentActions = ArrayList<AttachmentAction>().apply {
                    // This class's loader is passed so readParcelable can resolve the
                    // AttachmentAction subclass named in the stream.
                    for (i in 0 until parcel.readInt()) {
                        add(
                            parcel.readParcelable(
                                ComposeViewModel::class.java.classLoader
                            )
                        )
                    }
                },
                mentions = if (parcel.readInt() != 0) {
                    ArrayList<Mention>().apply {
                        for (i in 0 until parcel.readInt()) {
                            // Each Mention is rebuilt through its static CREATOR field, looked up
                            // by reflection.
                            add((Mention::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as Mention)
                        }
                    }
                } else null,
                mostRecentCustomerId = if (parcel.readInt() != 0) parcel.readLong() else null,
                aliasUsed = parcel.readString(),
                aliases = parcel.createStringArrayList(),
                mailboxEmail = parcel.readString(),
                loggedInUserEmail = parcel.readString(),
                fromType = LegacyFromType.valueOf(parcel.readString()),
                forwardToEmails = parcel.createStringArrayList(),
                body = parcel.readString()
            )
        }

        /**
         * Gives arrays of the requested length with every slot null.
         */
        override fun newArray(size: Int): Array<ComposeViewModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ComposeViewModel> = Creator()

        /**
         * Starts a fresh conversation with no existing conversation, thread or attachments. When a
         * customer is given, it becomes both the only entry in customers and the recipient.
         */
        fun newConversation(
            sessionInfo: SessionInfo,
            mailbox: Mailbox,
            users: List<ConversationUser>,
            customFieldsEnabled: Boolean,
            missingCustomFields: Boolean,
            customer: CustomerUi? = null
        ): ComposeViewModel {
            return from(
                conversation = null,
                sessionInfo = sessionInfo,
                mailbox = mailbox,
                composeMode = ComposeMode.NEW_CONVO,
                conversationThread = null,
                attachmentsModels = emptyList(),
                users = users,
                customFieldsEnabled = customFieldsEnabled,
                missingCustomFields = missingCustomFields,
                prepopulatedCustomerUi = customer
            )
        }

        /**
         * Assembles the compose state for any ComposeMode. Nullable inputs are tolerated
         * throughout, and each missing source collapses to null, an empty list, an empty string or
         * a mailbox default.
         */
        @Suppress("LongParameterList")
        fun from(
            conversation: ConversationWithExtra?,
            sessionInfo: SessionInfo,
            mailbox: Mailbox,
            composeMode: ComposeMode,
            conversationThread: ConversationThread?,
            attachmentsModels: List<AttachmentModel>,
            users: List<ConversationUser>,
            customFieldsEnabled: Boolean,
            missingCustomFields: Boolean,
            prepopulatedCustomerUi: CustomerUi?
        ): ComposeViewModel {

            // Candidate auto-BCC entries for the user and the mailbox are built here; the use case
            // decides which of them apply in this compose mode.
            val userAutoBcc = UserAutoBcc(
                name = sessionInfo.userInfo.name,
                email = sessionInfo.userInfo.email
            )

            val mailboxAutoBcc = MailboxAutoBcc(
                id = mailbox.id,
                email = mailbox.autoBccEmail
            )

            val autoBccList = GetComposeModeAutoBccUseCase(
                userAutoBcc = userAutoBcc,
                mailboxAutoBcc = mailboxAutoBcc,
                composeMode = composeMode
            ).invoke()

            val assigneeUser = conversation?.assignee
            val conversationThreadAssigneeId = conversationThread?.assignedTo
            val mailboxDefaultAssignee = mailbox.defaultAssignee
            val loggedInUserId = sessionInfo.userInfo.id

            val isNote = composeMode.isNote

            // Assignee precedence between the conversation assignee, the thread's assignedTo, the
            // mailbox default and the logged-in user is decided inside the use case; isNote is
            // passed so notes can be treated differently.
            val assignee = GetComposeModeAssigneeUseCase(
                assignee = assigneeUser,
                assignedTo = conversationThreadAssigneeId,
                mailboxDefaultAssignee = mailboxDefaultAssignee,
                loggedInUserId = loggedInUserId,
                teammates = users,
                isNote = isNote
            ).invoke()

            // mentions are only offered when writing a note
            val isMentionsEnabled = sessionInfo.userInfo.noteEnabled.orFalse() && isNote
            // The full teammate list is mapped even when mentions end up disabled; it is then
            // dropped in favour of null.
            val mentionList = users.map { Mention(it.firstName, it.lastName, it.email, it.photoUrl) }
            val mentions = if (isMentionsEnabled) mentionList else null

            // The conversation's alias emails are parsed into a list; they also go to the cc/bcc
            // use case, not just into the aliases field.
            val aliases = EmailListParser.parse(conversation?.conversation?.aliasEmails)

            // Conversation-level and thread-level cc addresses are paired so the use case can pick
            // or merge them per mode; bcc below follows the same pattern.
            val ccEmails = CarbonCopyConversationEmails(
                conversation?.conversation?.ccEmails,
                conversationThread?.cc
            )

            val bccEmails = CarbonCopyConversationEmails(
                conversation?.conversation?.bccEmails,
                conversationThread?.bcc
            )

            val ccBccEmails = GetComposeModeCcBccEmailsUseCase(
                composeMode,
                ccEmails,
                bccEmails,
                autoBccList,
                aliases
            ).invoke()

            val conversationUi = defineConversationUi(conversation?.conversation)

            val customersList = conversation?.customers ?: emptyList()
            // The raw most-recent customer id is used both to order the customer list and as a
            // field of the result.
            val mostRecentCustomerIdRaw = conversation?.conversation?.mostRecentCustomerId
            val customers = defineCustomersUi(
                composeMode = composeMode,
                customers = customersList,
                mostRecentCustomerId = mostRecentCustomerIdRaw,
                prepopulatedCustomerUi = prepopulatedCustomerUi
            )

            val toEmail = conversation?.conversation?.toEmail
            val toCustomerId = conversation?.conversation?.toCustomerId
            // defineToCustomer runs after the customers list is built because it searches that
            // list.
            val toCustomer = defineToCustomer(
                composeMode = composeMode,
                customers = customers,
                customerEmail = toEmail,
                customerId = toCustomerId,
                prepopulatedCustomerUi = prepopulatedCustomerUi
            )

            val status = defineStatus(
                composeMode = composeMode,
                conversation = conversation?.conversation,
                mailbox = mailbox,
                conversationThread = conversationThread
            )
            // Stored forward addresses are only restored when reopening a forward draft; every
            // other mode starts with none.
            val forwardToEmails = if (composeMode.isForwardDraft) {
                EmailListParser.parse(conversationThread?.forwardToEmails)
            } else emptyList()

            // Only draft modes restore the saved body, and a draft whose thread or body is null
            // gets an empty string.
            val body = if (composeMode.isDraft) conversationThread?.body ?: "" else ""
            val conversationThreadId = conversationThread?.id
            val attachmentActions = defineAttachments(attachmentsModels, composeMode)

            // loggedInUserEmail falls back to an empty string because the field is non-null.
            return ComposeViewModel(
                conversation = conversationUi,
                customFieldsEnabled = customFieldsEnabled,
                requiredCustomFieldsMissing = missingCustomFields,
                assignee = assignee,
                status = status,
                toCustomer = toCustomer,
                customers = customers,
                cc = ccBccEmails.cc,
                bcc = ccBccEmails.bcc,
                attachmentActions = attachmentActions,
                mentions = mentions,
                mostRecentCustomerId = mostRecentCustomerIdRaw,
                aliasUsed = conversation?.conversation?.aliasUsed,
                aliases = aliases,
                mailboxEmail = mailbox.email,
                loggedInUserEmail = sessionInfo.userInfo.loggedInUserEmail ?: "",
                fromType = LegacyFromType.from(conversationThread?.fromType),
                forwardToEmails = forwardToEmails,
                conversationThreadId = conversationThreadId,
                body = body
            )
        }

        /**
         * Draft attachments are restored as already-completed actions; every other mode starts
         * with no attachments.
         */
        private fun defineAttachments(
            attachmentsModelList: List<AttachmentModel>,
            composeMode: ComposeMode
        ): List<AttachmentAction> {
            return if (composeMode.isDraft) {
                attachmentsModelList.map { AttachmentAction.Completed.from(it) }
            } else {
                emptyList()
            }
        }

        /**
         * Returns the mailbox default status whenever either the conversation or the thread is
         * missing, even in draft modes. With both present, a new-conversation draft uses the
         * conversation's status, and reply or forward drafts use the thread's status. Plain reply
         * and forward use the mailbox default, and any other mode is OPEN.
         */
        private fun defineStatus(
            composeMode: ComposeMode,
            conversation: ConversationData?,
            mailbox: Mailbox,
            conversationThread: ConversationThread?
        ): Status {
            return if (conversation == null || conversationThread == null) {
                Status.orDefault(mailbox.defaultStatus)
            } else {
                when (composeMode) {
                    ComposeMode.NEW_CONVO_DRAFT -> {
                        Status.orDraftDefault(conversation.status)
                    }
                    ComposeMode.REPLY_DRAFT, ComposeMode.FORWARD_DRAFT -> {
                        Status.orDraftDefault(conversationThread.status)
                    }
                    ComposeMode.REPLY, ComposeMode.FORWARD -> {
                        Status.orDefault(mailbox.defaultStatus)
                    }
                    else -> {
                        Status.OPEN
                    }
                }
            }
        }

        /**
         * Picks the recipient. A new conversation uses the prepopulated customer, which may be
         * null. With no stored to-email, the first customer flagged isDefaultEmail wins, else the
         * first customer, else null. Otherwise an exact email match is used. For example, a
         * to-email of a@x with no matching customer yields a new CustomerUi carrying toCustomerId,
         * a@x and an empty name.
         */
        private fun defineToCustomer(
            composeMode: ComposeMode,
            customers: List<CustomerUi>,
            customerEmail: String?,
            customerId: Long?,
            prepopulatedCustomerUi: CustomerUi?
        ): CustomerUi? {
            return if (composeMode.isNewConvo) {
                prepopulatedCustomerUi
            } else if (customerEmail.isNullOrEmpty()) {
                customers.firstOrNull { it.isDefaultEmail }
                    ?: customers.firstOrNull()
            } else {
                customers.firstOrNull { it.email == customerEmail } ?: CustomerUi.from(
                    id = customerId,
                    chatId = null,
                    email = customerEmail,
                    name = "",
                    isDeleted = false
                )
            }
        }

        /**
         * A new conversation lists only the prepopulated customer, giving zero or one entries.
         * Other modes convert every conversation customer and pass the list to orderBy with the
         * most recent customer id.
         */
        private fun defineCustomersUi(
            composeMode: ComposeMode,
            customers: List<CustomerData>,
            mostRecentCustomerId: Long?,
            prepopulatedCustomerUi: CustomerUi?
        ): List<CustomerUi> {
            return if (composeMode.isNewConvo) {
                listOfNotNull(prepopulatedCustomerUi)
            } else {
                customers.map { CustomerUi.from(it) }.orderBy(mostRecentCustomerId)
            }
        }

        /**
         * A missing conversation gives a null ConversationUi instead of an error.
         */
        private fun defineConversationUi(conversation: ConversationData?): ConversationUi? {
            return conversation?.let { ConversationUi.from(it) }
        }

    }
}
