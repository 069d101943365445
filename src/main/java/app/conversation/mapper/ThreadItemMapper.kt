/*
 * Converts one API conversation thread into a display model: a line item, note, beacon chat or
 * message, chosen by the thread's type string. toThreadItem is the only public entry point, and it
 * hands off to one private extension builder for each kind. The builders share helpers for the
 * creator, assignee name, attachments and source type. Only the message path uses the caller's
 * customer-replying flag, mailbox timezone and closed state, for the most-recent-customer flag and
 * the scheduled-send text. The mapper keeps no mutable state between calls.
 */
package app.conversation.mapper

import app.conversation.html.HtmlEncoder
import formatting.NameFormatter
import app.net.DateUtils
import app.mapper2.ConversationThreadMapper2.TextUtils.isValidPhotoUrl
import app.mapper2.ConversationThreadMapper2.TextUtils.toPlainText
import app.time.FutureTimeFormatter
import com.melvinia.api.model.response.conversation.thread.ScheduledApi
import com.melvinia.api.model.response.conversation.thread.ThreadAttachmentStateApi
import com.melvinia.api.model.response.conversation.thread.ThreadChangeTypeApi
import com.melvinia.library.sydalio.model.AttachmentItem
import com.melvinia.library.sydalio.model.BeaconChatItem
import com.melvinia.library.sydalio.model.BouncedThreadItem
import com.melvinia.library.sydalio.model.CreatorItem
import com.melvinia.library.sydalio.model.LineItem
import com.melvinia.library.sydalio.model.MessageItem
import com.melvinia.library.sydalio.model.NoteItem
import com.melvinia.library.sydalio.model.ThreadActionItem
import com.melvinia.library.sydalio.model.ThreadCustomApp
import com.melvinia.library.sydalio.model.ThreadModule
import net.melvinia.android.api.responses.conversations.ApiAssignee
import net.melvinia.android.api.responses.conversations.ApiAttachment
import net.melvinia.android.api.responses.conversations.ApiBounce
import net.melvinia.android.api.responses.conversations.ApiConversationThread
import net.melvinia.android.api.responses.conversations.ApiConversationThreadAction
import java.time.ZonedDateTime

/**
 * The three collaborators do the HTML encoding of attachment filenames, the wording of future
 * times and the mapping of source types.
 */
class ThreadItemMapper(
    private val htmlEncoder: HtmlEncoder,
    private val futureTimeFormatter: FutureTimeFormatter,
    private val sourceTypeItemMapper: SourceTypeMapper,
) {

    companion object {

        /**
         * Gives the formatted assignee name, or an empty string when there is no assignee. Beacon
         * chats, messages and notes call this through the ThreadItemMapper qualifier.
         */
        private fun assigneeName(assignee: ApiAssignee?) = if (assignee != null) {
            NameFormatter.format(assignee.first, assignee.last, assignee.id)
        } else {
            ""
        }
    }

    /**
     * Same result as the companion version. The unqualified call in toLineItem resolves to this
     * member, because the instance scope outranks the companion.
     */
    private fun assigneeName(assignee: ApiAssignee?) = assignee?.let {
        NameFormatter.format(it.first, it.last, it.id)
    } ?: ""

    /**
     * A null list becomes an empty list. Invalid attachments are dropped here, and
     * toAttachmentItem also returns null for them, which mapNotNull discards.
     */
    private fun attachmentItems(attachments: List<ApiAttachment>?): List<AttachmentItem> {
        return attachments?.filter { it.isValid() }?.mapNotNull {
            it.toAttachmentItem()
        } ?: emptyList()
    }

    /**
     * The type is matched by exact, case-sensitive string, so a value such as "Note" falls through
     * to the message branch.
     */
    fun toThreadItem(
        apiConversationThread: ApiConversationThread,
        isConversationCustomerReplying: Boolean,
        timezone: String,
        isMailboxClosed: Boolean
    ): ThreadModule {

        // Any thread type other than line items, notes and beacon chats is shown as a message
        return when (apiConversationThread.type) {
            "lineitem" -> apiConversationThread.toLineItem()
            "note" -> apiConversationThread.toNoteItem()
            "beaconchat" -> apiConversationThread.toBeaconChatItem()
            else -> apiConversationThread.toMessageItem(
                isConversationCustomerReplying = isConversationCustomerReplying,
                mailboxTimezone = timezone,
                isMailboxClosed = isMailboxClosed
            )
        }
    }

    /**
     * The photo check reads the thread's current creator, while the creator item may come from
     * originalCreator when the thread is a draft.
     */
    private fun ApiConversationThread.toBeaconChatItem(): ThreadModule {
        return BeaconChatItem(
            threadId = id,
            messageType = type,
            message = body ?: "",
            date = DateUtils.parseMillis(createdAt),
            creator = buildCreatorItem(),
            validPhoto = isValidPhotoUrl(creator.photoUrl),
            status = status,
            assignee = ThreadItemMapper.assigneeName(assignee),
            source = sourceTypeItemMapper.toSourceTypeItem(source.type),
        )
    }

    /**
     * Returns null for a missing bounce. It also returns null when the subtype or the diagnostic
     * code is null or blank, even if a bounce type is present.
     */
    private fun ApiBounce?.toBouncedThreadItem(
        threadId: Long
    ): BouncedThreadItem? {
        val bounce = this
        return if (bounce == null) {
            null
        } else {
            // Destructuring goes by ApiBounce's component order: type, subtype, then diagnostic
            // code.
            val (bounceType, bounceSubType, diagnosticCode) = bounce

            if (bounceSubType != null && !bounceSubType.isBlank() && diagnosticCode != null && !diagnosticCode.isBlank()) {
                BouncedThreadItem(
                    threadId = threadId,
                    code = bounceType,
                    reason = bounceSubType,
                    error = diagnosticCode
                )
            } else {
                null
            }
        }
    }

    /**
     * Builds a new ArrayList, so the model does not share the API's list instance. A null list
     * stays null.
     */
    private fun List<String>?.copyList() = this?.let { ArrayList<String>(this) }

    /**
     * For a draft that has an originalCreator, the original author is shown; otherwise the current
     * creator is. A missing id becomes -1.
     */
    private fun ApiConversationThread.buildCreatorItem(): CreatorItem {
        return (originalCreator?.takeIf { isDraft() }
            ?: creator).let {
            CreatorItem(
                id = it.id ?: -1,
                name = it.alias,
                email = it.email,
                type = it.type,
                photoUrl = it.photoUrl,
                displayName = it.displayName
            )
        }
    }

    /**
     * Gives the editor of a draft. It returns null when the thread is not a draft or when creator
     * equals originalCreator. For example, if A starts a draft and B edits it, the creator is A
     * and editedBy is B.
     */
    private fun ApiConversationThread.buildDraftCreatorItem(): CreatorItem? {
        if (!isDraft()) return null

        val creatorToUse = creator.takeIf { it != originalCreator }
            ?: return null
        return creatorToUse.let {
            CreatorItem(
                id = it.id ?: -1,
                name = it.alias,
                email = it.email,
                type = it.type,
                photoUrl = it.photoUrl,
                displayName = it.displayName
            )
        }
    }

    /**
     * A line item carries no thread id, creator or attachments. Its text comes from the thread
     * action, converted to plain text.
     */
    private fun ApiConversationThread.toLineItem(): ThreadModule {
        val conversationAction = action

        return LineItem(
            source = sourceTypeItemMapper.toSourceTypeItem(source.type),
            message = conversationAction?.text.toPlainText(),
            date = DateUtils.parseMillis(createdAt),
            status = status,
            assignee = assigneeName(assignee)
        )
    }

    private fun ApiConversationThread.toMessageItem(
        isConversationCustomerReplying: Boolean,
        mailboxTimezone: String,
        isMailboxClosed: Boolean
    ): ThreadModule {
        // Computed once before building, because the recipients may fall back to the customer's
        // email.
        val recipients = recipients()
        // When openedAt is null, isOpened is false and openedAt becomes 0. scheduledFor stays null
        // unless the thread has schedule data.
        return MessageItem(
            threadId = id,
            messageType = type,
            message = body ?: "",
            state = state ?: "",
            status = status,
            assignee = ThreadItemMapper.assigneeName(assignee),
            to = recipients,
            cc = cc.copyList(),
            bcc = bcc.copyList(),
            aliasUsed = aliasUsed,
            date = DateUtils.parseMillis(createdAt),
            creator = buildCreatorItem(),
            editedBy = buildDraftCreatorItem(),
            isOpened = openedAt != null,
            openedAt = openedAt.parseTimeMillis(),
            hasPhoto = isValidPhotoUrl(creator.photoUrl),
            hasAttachments = hasAttachments,
            attachments = attachmentItems(attachments),
            threadAction = action.toThreadActionItem(),
            isMostRecentCustomer = isConversationCustomerReplying,
            linkedConversationId = linkedConversationId,
            bounce = bounce.toBouncedThreadItem(id),
            ratingButtonHtml = rating?.html?.default,
            aiGenerated = isAiDraftEdit(),
            scheduledFor = scheduled.formatScheduledTime(isMailboxClosed, mailboxTimezone),
            source = sourceTypeItemMapper.toSourceTypeItem(source.type),
        )
    }

    /**
     * scheduledFor must be an ISO-8601 date-time with an offset. ZonedDateTime.parse throws
     * DateTimeParseException otherwise. Returns null when the thread is not scheduled.
     */
    private fun ScheduledApi?.formatScheduledTime(isMailboxClosed: Boolean, mailboxTimezone: String): String? {
        return this?.let {
            val scheduledTime = ZonedDateTime.parse(it.scheduledFor)
            futureTimeFormatter.format(scheduledTime, mailboxTimezone, isMailboxClosed)
        }
    }


    private fun ApiConversationThread.toNoteItem(): ThreadModule {

        return NoteItem(
            threadId = id,
            messageType = type,
            message = body ?: "",
            date = DateUtils.parseMillis(createdAt),
            creator = buildCreatorItem(),
            hasPhoto = isValidPhotoUrl(creator.photoUrl),
            hasAttachments = hasAttachments,
            attachments = attachmentItems(attachments),
            status = status,
            assignee = ThreadItemMapper.assigneeName(assignee),
            customApp = customApp?.let { customApp ->
                ThreadCustomApp.values().find {
                    // The enum is matched by name, ignoring case, against the API value's
                    // toString. A null value or an unmatched value yields ThreadCustomApp.UNKNOWN.
                    it.name.equals(customApp.toString(), ignoreCase = true)
                }
            } ?: ThreadCustomApp.UNKNOWN,
            source = sourceTypeItemMapper.toSourceTypeItem(source.type),
        )
    }

    /**
     * A missing action maps to the shared EMPTY_THREAD_ACTION constant, never to null.
     */
    private fun ApiConversationThreadAction?.toThreadActionItem(): ThreadActionItem {
        val threadAction = this
        return if (threadAction == null) {
            ThreadActionItem.EMPTY_THREAD_ACTION
        } else {
            ThreadActionItem(threadAction.type, threadAction.text)
        }
    }

    private fun ApiConversationThread.recipients(): List<String?> {
        val conversationCustomer = customer
        val threadRecipients = to
        return when {
            // A non-empty explicit "to" list is used as it is.
            threadRecipients != null && threadRecipients.isNotEmpty() -> threadRecipients
            // Only threads of type "message" fall back to the customer's email. For example, with
            // to = [] and a customer present, the result is [customer.email]. That email may be
            // null, hence List<String?>.
            conversationCustomer != null && type == "message" -> listOf(conversationCustomer.email)
            else -> emptyList()
        }
    }

    private fun ApiConversationThread.isAiDraftEdit(): Boolean {
        return when {
            // A null changes list makes this branch evaluate to false rather than true.
            changes?.any { change -> change.type == ThreadChangeTypeApi.EDITED_SUPPORT_AGENT_AI_DRAFT } == true -> true

            // Any thread whose source reports a support-agent AI origin counts as AI-generated,
            // even with no edit change recorded.
            source.isSupportAgentAi() -> true

            else -> false
        }
    }

    /**
     * id and size are read with !!, so this conversion depends on isValid ruling out null for
     * both.
     */
    private fun ApiAttachment.toAttachmentItem(): AttachmentItem? {
        val apiAttachment = this
        return if (apiAttachment.isValid()) {
            AttachmentItem(
                id = apiAttachment.id!!,
                filename = htmlEncoder.encode(apiAttachment.filename ?: ""),
                mimeType = apiAttachment.mimeType,
                size = apiAttachment.size!!,
                state = (apiAttachment.state ?: ThreadAttachmentStateApi.VALID).name.lowercase()
            )
        } else {
            null
        }
    }

    /**
     * A null timestamp gives 0, which message items use for unopened threads.
     */
    private fun String?.parseTimeMillis(): Long {
        return if (this != null) {
            DateUtils.parseMillis(this)
        } else {
            0
        }
    }
}
