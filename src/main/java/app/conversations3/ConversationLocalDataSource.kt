/*
 * Caches conversation data from API responses in the local SQL database and rebuilds it as
 * ConversationWithExtra objects for reading. Most write methods delete a conversation's existing
 * rows in a table and then insert the new ones, so a save replaces the previous set rather than
 * merging with it. This holds for threads, tags, customers and custom fields, and for attachments
 * per thread. Folder listings are stored as conversation rows keyed by viewId: saveConversations
 * clears a folder on page 1 and records paging in FoldersLocalCache. getConversationsByQuery reads
 * those rows back only while that cache still returns the folder. Every read of a full
 * conversation goes through buildConversation, which joins rows from several tables with custom
 * fields taken from CustomFieldsCache.
 */
package app.conversations3

import app.storage.AppDatabase
import app.cash.sqldelight.TransactionWithoutReturn
import app.folders2.FoldersLocalCache
import app.net.DateUtils
import app.net.toJsonOrEmpty
import app.conversation.mapper.ReplyTarget
import customfields.CustomFieldsCache
import formatting.NameFormatter
import app.users.DefaultEntities
import com.melvinia.api.model.response.StyleTypeApi
import com.melvinia.api.model.response.customer.CustomerApi
import com.melvinia.api.model.response.tag.TagStyleApi
import com.melvinia.domain.model.conversation.NeedsAttentionReason
import com.melvinia.domain.model.conversation.NextEvent
import com.melvinia.domain.model.conversation.NextEventType
import com.melvinia.domain.model.conversation.SnoozeDetails
import com.melvinia.domain.model.id.IdLong
import java.time.ZonedDateTime
import net.melvinia.android.api.responses.conversations.ApiAssignee
import net.melvinia.android.api.responses.conversations.ApiConversationCustomField
import net.melvinia.android.api.responses.conversations.ApiConversationDetails
import net.melvinia.android.api.responses.conversations.ApiConversationThread
import net.melvinia.android.api.responses.conversations.ApiConversationThreadSource
import net.melvinia.android.api.responses.conversations.ApiConversations
import net.melvinia.android.api.responses.conversations.ApiExpiration
import net.melvinia.android.api.responses.conversations.ApiPrimaryCustomer
import net.melvinia.android.api.responses.conversations.ApiTag
import net.melvinia.android.common.extensions.orFalse
import net.melvinia.android.data.ConversationsThreads
import net.melvinia.android.data.Conversations
import net.melvinia.android.data.User3
import net.melvinia.android.data.model.conversations.ConversationWithExtra
import net.melvinia.android.data.model.conversations.ConversationsWrapper
import net.melvinia.android.data.model.conversations.PresenceType
import net.melvinia.android.data.model.conversations.State
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.data.model.conversations.TicketType
import net.melvinia.android.domain.conversations.model.FollowStatus
import net.melvinia.android.domain.realtime.model.RealtimeEvent

/**
 * All table access goes through the generated query objects on database. The two caches are used
 * only for custom field lookup, folder lookup and page bookkeeping.
 */
internal class ConversationLocalDataSource(
    private val database: AppDatabase,
    private val customFieldsLocalCache: CustomFieldsCache,
    private val foldersLocalCache: FoldersLocalCache,
) : ConversationStore {
    /**
     * Saves a list of conversation threads into the database.
     * This is called within a transaction.
     */
    private fun saveThreads(conversationId: Long, threads: List<ApiConversationThread>, transaction: TransactionWithoutReturn) {
        // Clearing first makes the given list the complete set for the conversation, so a thread
        // missing from the new list is gone afterwards.
        database.conversationsThreadsQueries.deleteByConversationId(conversationId)
        // A missing assignee or linked conversation is stored as -1 rather than null. Scheduling
        // columns stay null when the thread has no scheduled block.
        threads.forEach { thread ->
            database.conversationsThreadsQueries.insertThread(
                id = thread.id,
                conversationId = conversationId,
                message = thread.body,
                cc = thread.cc.toJsonOrEmpty(),
                bcc = thread.bcc.toJsonOrEmpty(),
                aliasUsed = thread.aliasUsed,
                aliases = thread.aliases.toJsonOrEmpty(),
                assigneeId = thread.assignee?.id ?: -1,
                status = Status.from(thread.status),
                linkedConversationId = thread.linkedConversationId?.toLong() ?: -1,
                type = thread.type,
                source = thread.source.type,
                actionType = thread.action?.type,
                fromType = thread.fromType,
                toEmails = thread.to.toJsonOrEmpty(),
                state = thread.state,
                scheduledBy = thread.scheduled?.scheduledBy,
                scheduledSendAsId = thread.scheduled?.sendAsId,
                scheduledCreatedAt = thread.scheduled?.createdAt,
                scheduledFor = thread.scheduled?.scheduledFor,
                scheduledUnscheduleOnCustomerReply = thread.scheduled?.unscheduleOnCustomerReply,
                customApp = thread.customApp.value,
            )

            // Each thread's attachments are replaced as a set. An attachments value of null leaves
            // the thread with none after this delete.
            database.attachmentsQueries.deleteByThreadId(thread.id)
            // Only attachments passing isValid are written. The non-null assertions on id,
            // filename and size throw NullPointerException if any of them is null.
            thread.attachments?.filter { it.isValid() }?.forEach { attachment ->
                database.attachmentsQueries.insert(
                    id = attachment.id!!,
                    conversationId = conversationId,
                    threadId = thread.id,
                    filename = attachment.filename!!,
                    filesize = attachment.size!!,
                )
            }
        }
    }

    /**
     * Loads a user by its ID. Returns the empty default if the ID is null or not found.
     */
    private fun loadMailbox(mailboxId: Long?): User3 {
        // Both a null id and an id with no user row fall back to the same empty default user, so
        // callers never receive null.
        return mailboxId?.let {
            database.usersQueries.selectById(mailboxId)
                .executeAsOneOrNull() ?: DefaultEntities.Empty.user()
        } ?: DefaultEntities.Empty.user()
    }

    /**
     * Builds a complete [ConversationWithExtra] object from the database.
     * This is the main reconstruction logic, pulling all related data together.
     */
    private fun buildConversation(conversation: Conversations): ConversationWithExtra {
        // Each helper below runs its own query against the conversation id, so building one
        // conversation costs several queries.
        val tags = getTagRows(conversation.id)

        // Custom fields come from the cache keyed by mailbox and conversation, not from the
        // conversationFields rows written by saveCustomFields in this class.
        val customFields = customFieldsLocalCache.getFieldsWithOptions(
            mailboxId = conversation.mailboxId,
            conversationId = conversation.id,
        )

        val customers = getCustomerRows(conversation.id)
        val assignee = loadMailbox(conversation.assigneeId)
        val viewers = getViewerRows(conversation.id)
        val attachments = getAttachmentRows(conversation.id)

        val threads = getThreadRows(conversation.id)
        // The draft is the first thread whose state equals the DRAFT label ignoring case, so
        // "draft" and "DRAFT" both match. If no thread matches, draftThreadId is null.
        val draftId = threads.firstOrNull {
            it.state.equals(State.DRAFT.label, ignoreCase = true)
        }?.id

        // SnoozeDetails is built only when all three snooze columns are non-null. For example, a
        // set snoozeBy and snoozeUntil with a null unsnoozeOnCustomerReply yields null
        // snoozeDetails.
        val snoozeDetails = conversation.snoozeBy?.let { snoozeBy ->
            conversation.snoozeUntil?.let { snoozeUntil ->
                conversation.unsnoozeOnCustomerReply?.let { snoozeOnCustomerReply ->
                    SnoozeDetails(
                        snoozedByUserId = snoozeBy,
                        snoozedUntil = snoozeUntil,
                        unsnoozeOnCustomerReply = snoozeOnCustomerReply
                    )
                }
            }
        }

        // The same all-or-nothing rule applies here: any one of the four next-event columns being
        // null makes nextEvent null.
        val nextEvent = conversation.nextEventTime?.let { nextEventTime ->
            conversation.nextEventType?.let { nextEventType ->
                conversation.nextEventUserId?.let { nextEventUserId ->
                    conversation.nextEventCancelOnCustomerReply?.let { nextEventCancelOnCustomerReply ->
                        NextEvent(
                            time = nextEventTime,
                            type = nextEventType,
                            userId = nextEventUserId,
                            cancelOnCustomerReply = nextEventCancelOnCustomerReply
                        )
                    }
                }
            }
        }
        return ConversationWithExtra(
            conversation = conversation,
            tags = tags,
            fields = customFields,
            assignee = assignee,
            customers = customers,
            presence = viewers,
            attachments = attachments,
            draftThreadId = draftId,
            snoozeDetails = snoozeDetails,
            nextEvent = nextEvent
        )
    }

    /**
     * Rows come back in whatever order the selectByConversationId query defines. draftThreadId and
     * findThread's fallback depend on that order.
     */
    private fun getThreadRows(id: Long) = database.conversationsThreadsQueries.selectByConversationId(id).executeAsList()

    private fun getAttachmentRows(conversationId: Long) =
        database.attachmentsQueries.selectByConversationId(conversationId).executeAsList()

    private fun getCustomerRows(id: Long) =
        database.customersQueries.selectByConversationId(id).executeAsList()

    private fun getViewerRows(id: Long) =
        database.presenceQueries.selectByConversationId(id).executeAsList()

    private fun getTagRows(id: Long) =
        database.tagsQueries.selectByConversationId(id).executeAsList()

    /**
     * Resolves the primary customer's chosen email in two steps: first the customer whose id
     * matches, then that customer's email entry whose id equals entryId.
     */
    fun getPrimaryCustomerEmail(
        primaryCustomer: ApiPrimaryCustomer,
        customers: List<CustomerApi>
    ): String {
        val selectedCustomer = customers.firstOrNull { it.id == primaryCustomer.id }
        val emailProps = selectedCustomer?.emails
        // A null entryId skips the lookup entirely, even when the customer has emails.
        val emailProp = primaryCustomer.entryId?.let { entryId ->
            emailProps?.firstOrNull { it.id == entryId }
        }
        // The result is an empty string when there is no matching customer, no emails, no entryId
        // or no matching entry. For example, entryId 9 against emails with ids 3 and 4 gives "".
        return emailProp?.value ?: ""
    }

    /**
     * If it's the first page of the API response, clear the old data in that folder.
     */
    private fun clearFolderIfFirstPage(folderId: String, apiConversations: ApiConversations) {
        // Later pages append to what page 1 left. Rows stored under other viewIds are untouched.
        if (apiConversations.page == 1) {
            database.conversationsQueries.deleteByViewId(folderId)
        }
    }

    private fun insertTags(conversationId: Long, mailboxId: Long, apiTags: List<ApiTag>?) {
        // A null tag list still clears the conversation's tags, leaving it untagged.
        database.tagsQueries.deleteByConversationId(conversationId)
        // Styles are looked up by the style type's value. A missing key gives null colours, and a
        // value of another type makes the cast throw ClassCastException.
        apiTags?.forEach { apiTag ->
            val stylesDefault = apiTag.styles[StyleTypeApi.DEFAULT.value] as TagStyleApi?
            val stylesDark = apiTag.styles[StyleTypeApi.DARK.value] as TagStyleApi?
            database.tagsQueries.insert(
                id = apiTag.id,
                conversationId = conversationId,
                mailboxId = mailboxId,
                name = apiTag.name,
                bgColorDefault = stylesDefault?.background?.fill,
                textColorDefault = stylesDefault?.text?.fill,
                bgColorDark = stylesDark?.background?.fill,
                textColorDark = stylesDark?.text?.fill,
            )
        }
    }

    /**
     * The target's id goes into mostRecentCustomerId and its emailTo into aliasUsed on the
     * conversation row.
     */
    override fun saveReplyTarget(conversationId: Long, replyThreadInfo: ReplyTarget) {
        database.conversationsQueries.updateReplyInfo(
            mostRecentCustomerId = replyThreadInfo.id,
            aliasUsed = replyThreadInfo.emailTo,
            id = conversationId,
        )
    }

    /**
     * Returns true when at least one conversation row is stored under this viewId; the full list
     * is loaded to decide.
     */
    override fun exists(folderId: String): Boolean {
        return database.conversationsQueries.selectByViewId(folderId).executeAsList().isNotEmpty()
    }

    /**
     * Writes only the mostRecentCustomerId column and leaves the rest of the row as it was.
     */
    override fun saveMostRecentCustomerId(conversationId: Long, details: ApiConversationDetails) {
        database.conversationsQueries.updateMostRecentCustomerId(details.mostRecentCustomerId, conversationId)
    }

    override fun findThread(
        conversationId: Long,
        threadId: Long
    ): ConversationsThreads {
        // Lookup order: first the thread with this id in any conversation, then the conversation's
        // own threads, then the shared empty thread.
        return database.conversationsThreadsQueries.selectByThreadId(threadId).executeAsOneOrNull()
            ?: (
                database.conversationsThreadsQueries.selectByConversationId(conversationId).executeAsList()
                    .let {
                        // A threadId of -1 means "any thread". When no thread has id -1, the
                        // conversation's first thread is returned, or emptyThread if it has none.
                        if (threadId != -1L)
                            it.firstOrNull { it.id == threadId }
                        else
                            it.firstOrNull()
                    }
                    ?: ConversationStore.defaults.emptyThread
                )
    }

    override fun saveThreads(conversationId: Long, threads: List<ApiConversationThread>) {
        // Runs every delete and insert for threads and attachments in one SQLDelight transaction,
        // so a failure partway through rolls back the whole batch.
        database.conversationsThreadsQueries.transaction {
            saveThreads(
                conversationId = conversationId,
                threads = threads,
                transaction = this
            )
        }
    }

    override fun updateStatus(conversationId: Long, value: String) {
        // The raw string is converted through Status.from before it is stored.
        val status = Status.from(value)
        database.conversationsQueries.updateStatus(status, conversationId)
    }

    /**
     * This replaces the conversation's customer rows, writing one row per email
     * address. A customer with no emails gets no row at all.
     */
    override fun saveCustomers(conversationId: Long, customers: List<CustomerApi>) {
        database.customersQueries.deleteByConversationId(conversationId)
        customers.forEach { customer ->
            val customerId = customer.id
            // The formatted name is computed once per customer and repeated on each of that
            // customer's email rows. For example, two emails give two rows with the same name and
            // customerId.
            val customerName = NameFormatter.format(
                customer.firstName,
                customer.lastName,
                customer.id
            )
            (customer.emails ?: listOf()).forEach { email ->
                database.customersQueries.insertCustomer(
                    conversationId = conversationId,
                    customerId = customerId,
                    customerName = customerName,
                    emailId = email.id,
                    email = email.value,
                    isDefault = email.isDefault,
                    photoUrl = customer.photoUrl
                )
            }
        }
    }

    /**
     * Removes every presence row for this user in this conversation.
     */
    override fun deletePresence(conversationId: Long, userId: Long) {
        database.presenceQueries.deleteByConversationAndUser(conversationId, userId)
    }

    override fun getConversationsByQuery(folderId: String): ConversationsWrapper {
        // If the folder is not in FoldersLocalCache, an empty wrapper is returned even when
        // conversation rows exist for that viewId.
        val folder = foldersLocalCache.getFolder(folderId) ?: return ConversationsWrapper.empty()
        val conversations = database.conversationsQueries.selectByViewId(folderId).executeAsList()
        // Each row goes through buildConversation, so the number of queries grows with the number
        // of conversations in the folder.
        val preparedConversations = conversations.map { buildConversation(it) }

        return ConversationsWrapper.from(
            preparedConversations,
            folder
        )
    }

    override fun handleRealtimeEvent(conversationId: Long, event: RealtimeEvent) {
        // Deleting before inserting keeps this path to at most one presence row per user and
        // conversation. A user who switches from viewing to another presence type ends up with
        // only the newer type.
        deletePresence(conversationId, event.userId)
        // A LEFT_CONVERSATION event stops after the delete, so the user no longer appears as
        // present.
        if (event.eventType != PresenceType.LEFT_CONVERSATION) {
            database.presenceQueries.insert(
                conversationId = conversationId,
                userId = event.userId,
                type = event.eventType,
                photoUrl = event.photoUrl
            )
        }
    }

    override fun getConversationWithExtra(conversationId: Long): ConversationWithExtra {
        return database.conversationsQueries.selectById(conversationId)
            .executeAsOneOrNull()
            .let {
                // A missing row maps to the shared invalidConversationWithExtra value instead of
                // null.
                it?.let { conversation ->
                    buildConversation(conversation)
                } ?: ConversationWithExtra.invalidConversationWithExtra
            }
    }

    /**
     * Only aliasUsed and the JSON-encoded aliases are changed; all other columns are kept.
     */
    override fun updateAliases(conversationId: Long, details: ApiConversationDetails) {
        database.conversationsQueries.updateAliases(
            aliasUsed = details.aliasUsed,
            aliases = details.aliases.toJsonOrEmpty(),
            id = conversationId
        )
    }

    override fun saveThreadSource(conversationId: Long, source: ApiConversationThreadSource?) {
        // A null source leaves the stored source columns as they were rather than clearing them.
        if (source == null) return
        database.conversationsQueries.updateSource(
            threadCountType = source.type,
            threadCountVia = source.via,
            id = conversationId
        )
    }

    /**
     * Runs the same query as getAttachmentRows, covering every thread of the conversation.
     */
    override fun getAttachments(conversationId: Long) =
        database.attachmentsQueries.selectByConversationId(conversationId)
            .executeAsList()

    override fun replaceTags(conversationId: Long, mailboxId: Long, apiTags: List<ApiTag>?) {
        // Delegates to insertTags, so the stored tags become exactly apiTags, or none when it is
        // null.
        insertTags(conversationId, mailboxId, apiTags)
    }

    override fun saveConversations(folderId: String, apiConversations: ApiConversations) {
        // Following flags are collected before the page-1 clear deletes the rows, because the
        // insert below takes following only from this set. For example, conversation 42 that is
        // followed locally is deleted on a page-1 refresh and reinserted with following = true.
        val followed = apiConversations.items.filter { database.conversationsQueries.selectById(it.id).executeAsList().any { row -> row.following == true } }.map { it.id }
        // The clear runs after the following flags are read and before any inserts, so the new
        // page is not wiped.
        clearFolderIfFirstPage(folderId, apiConversations)
        // cc, bcc, aliases, mostRecentCustomerId and source are written as blanks here.
        // refreshDetails, updateAliases, saveMostRecentCustomerId and saveThreadSource fill them
        // later.
        apiConversations.items.forEach { apiConversation ->
            database.conversationsQueries.insert(
                id = apiConversation.id,
                viewId = folderId,
                mailboxId = apiConversation.mailboxId,
                folderId = apiConversation.folderId,
                type = TicketType.from(apiConversation.type),
                subject = apiConversation.subject,
                preview = apiConversation.preview,
                threadCount = apiConversation.threads,
                hasAttachments = apiConversation.attachments.orFalse(),
                assigneeId = apiConversation.assignee.id,
                customerId = apiConversation.customer?.id ?: 0,
                customerEmail = apiConversation.customer?.email ?: "",
                assigneeName = NameFormatter.format(
                    apiConversation.assignee.first,
                    apiConversation.assignee.last,
                    apiConversation.assignee.id
                ),
                customerName = apiConversation.customer?.displayName ?: "",
                status = Status.from(apiConversation.status),
                updatedAt = DateUtils.parseIsoToMillis(
                    apiConversation.updatedAt
                ),
                displayDate = apiConversation.displayDate ?: "",
                cc = "",
                bcc = "",
                number = apiConversation.number.toLong(),
                following = apiConversation.id in followed,
                state = State.from(apiConversation.state),
                mostRecentCustomerId = -1L,
                aliasUsed = "",
                aliases = "",
                needsAttentionReason = NeedsAttentionReason.from(apiConversation.needsAttentionReason),
                originalSubject = apiConversation.displaySubject,
                source = null, // We don't populate this here.
                threadCountVia = null,
                snoozeExpirationStatus = null,
                snoozedBy = apiConversation.snooze?.snoozedBy?.let { IdLong(it.toLong()) } ?: IdLong(),
                snoozeUntil = apiConversation.snooze?.snoozedUntil?.let {
                    // ZonedDateTime.parse throws DateTimeParseException on a malformed timestamp,
                    // which aborts the save of the remaining items.
                    ZonedDateTime.parse(it)
                },
                unsnoozeOnCustomerReply = apiConversation.snooze?.unsnoozeOnCustomerReply,
                nextEventTime = apiConversation.nextEvent?.time?.let {
                    ZonedDateTime.parse(it)
                },
                nextEventUserId = apiConversation.nextEvent?.userId?.let {
                    IdLong(it.toLong())
                } ?: IdLong(),
                nextEventType = apiConversation.nextEvent?.type?.let {
                    // The type is matched against enum constant names ignoring case, so "snooze"
                    // gives SNOOZE. Any unmatched string also falls back to SNOOZE, while a
                    // missing type stays null.
                    NextEventType.values().firstOrNull { nt->
                        nt.name.equals(it.toString(), ignoreCase = true)
                    } ?: NextEventType.SNOOZE
                },
                nextEventCancelOnCustomerReply = apiConversation.nextEvent?.cancelOnCustomerReply
            )
            // Tags are replaced for each conversation right after its row is written.
            insertTags(
                conversationId = apiConversation.id,
                mailboxId = apiConversation.mailboxId,
                apiTags = apiConversation.tags
            )
        }

        // A page of 0 or less is recorded as page 1. For example, page 3 of 5 stores hasPages 5
        // and fetchedPages 3.
        val folderPage = if (apiConversations.page > 0) apiConversations.page.toLong() else 1L
        foldersLocalCache.updatePages(
            id = folderId,
            hasPages = apiConversations.pages.toLong(),
            fetchedPages = folderPage,
        )
    }

    override fun saveCustomFields(conversationId: Long, fields: List<ApiConversationCustomField>?) {
        // Replaces the stored fields. A null list leaves the conversation with no stored custom
        // fields.
        database.conversationFieldsQueries.deleteByConversationId(conversationId)
        // Only fields passing isValid are written. The non-null assertions on id and name throw
        // NullPointerException if either is null.
        fields?.filter { it.isValid() }?.forEach {
            database.conversationFieldsQueries.insert(
                id = it.id!!,
                conversationId = conversationId,
                value_ = it.value,
                name = it.name!!
            )
        }
    }

    override fun setSnoozeExpiration(conversationId: Long, expiration: ApiExpiration?) {
        // A null expiration writes a null status, which clears any stored snooze expiration
        // status.
        database.conversationsQueries.updateExpirationStatus(
            expirationStatus = expiration?.status,
            id = conversationId
        )
    }

    override fun getConversationIds(folderId: String): List<Long> {
        // Ids come back in the order the selectByViewId query returns them.
        return database.conversationsQueries.selectByViewId(folderId).executeAsList()
            .map { it.id }
    }

    override fun hasConversation(conversationId: Long): Boolean {
        // Checks by conversation id across all views, unlike exists, which checks by viewId.
        return database.conversationsQueries.selectById(conversationId).executeAsList().isNotEmpty()
    }

    override fun setAssignee(conversationId: Long, assignee: ApiAssignee) {
        // The id and the formatted name are updated together, so the two assignee columns stay in
        // step.
        database.conversationsQueries.updateAssignee(
            assigneeId = assignee.id,
            assigneeName = NameFormatter.format(
                assignee.first,
                assignee.last,
                assignee.id
            ),
            id = conversationId
        )
    }

    override fun refreshDetails(
        details: ApiConversationDetails,
        conversationCacheData: ConversationCacheData
    ) {
        // The existing row is read before it is deleted, because the insert takes
        // needsAttentionReason only from that row. When there is no row, NONE is used.
        val existingConversation = database.conversationsQueries.selectById(details.id).executeAsOneOrNull()
        val needsAttentionReason = existingConversation?.needsAttentionReason
            ?: NeedsAttentionReason.NONE
        // Replaces the row wholesale. Columns that details does not supply come from
        // conversationCacheData.
        database.conversationsQueries.deleteById(details.id)
        // viewId and folderId are both set from details.viewId. customerEmail falls back to ""
        // when the primary customer's email cannot be resolved.
        database.conversationsQueries.insert(
            id = details.id,
            viewId = details.viewId,
            mailboxId = details.mailboxId,
            folderId = details.viewId,
            type = TicketType.from(details.type),
            subject = details.subject,
            preview = conversationCacheData.preview,
            threadCount = details.threads,
            hasAttachments = conversationCacheData.hasAttachments,
            assigneeId = details.assignee.id,
            customerId = conversationCacheData.customerId,
            customerEmail = getPrimaryCustomerEmail(
                details.primaryCustomer,
                details.customers
            ),
            assigneeName = NameFormatter.format(
                details.assignee.first,
                details.assignee.last,
                details.assignee.id
            ),
            customerName = conversationCacheData.customerName,
            status = Status.from(details.status),
            updatedAt = conversationCacheData.updatedAt,
            displayDate = conversationCacheData.displayDate,
            cc = details.cc.toJsonOrEmpty(),
            bcc = details.bcc.toJsonOrEmpty(),
            number = details.number.toLong(),
            following = details.following,
            state = State.from(details.state),
            mostRecentCustomerId = details.mostRecentCustomerId,
            aliasUsed = details.aliasUsed,
            aliases = details.aliases.toJsonOrEmpty(),
            needsAttentionReason = needsAttentionReason,
            originalSubject = details.displaySubject,
            source = details.source?.type,
            threadCountVia = details.source?.via,
            snoozeExpirationStatus = details.expiration?.status,
            snoozedBy = details.snooze?.snoozedBy
                ?.let { IdLong(it.toLong()) } ?: IdLong(),
            snoozeUntil = details.snooze?.snoozedUntil?.let {
                ZonedDateTime.parse(it)
            },
            unsnoozeOnCustomerReply = details.snooze?.unsnoozeOnCustomerReply,
            nextEventTime = details.nextEvent?.time?.let {
                ZonedDateTime.parse(it)
            },
            nextEventUserId = details.nextEvent?.userId?.let {
                IdLong(it.toLong())
            } ?: IdLong(),
            nextEventType = details.nextEvent?.type?.let {
                // Uses the same case-insensitive name match as saveConversations, with SNOOZE for
                // unknown types and null when the type is absent.
                NextEventType.values().firstOrNull { nt->
                    nt.name.equals(it.toString(), ignoreCase = true)
                } ?: NextEventType.SNOOZE
            },
            nextEventCancelOnCustomerReply = details.nextEvent?.cancelOnCustomerReply
        )
    }

    override fun setFollowStatus(
        conversationId: Long,
        followStatus: FollowStatus
    ) {
        // Any status other than FOLLOWING is stored as false.
        database.conversationsQueries.updateFollowing(
            following = followStatus == FollowStatus.FOLLOWING,
            id = conversationId
        )
    }

    override fun updateTags(conversationId: Long, added: List<String>?, removed: List<String>?) {
        // Writes the added and removed lists as JSON onto the conversation row only. The tag rows
        // written by insertTags are not changed.
        database.conversationsQueries.updateTags(
            addedTags = added.toJsonOrEmpty(),
            removedTags = removed.toJsonOrEmpty(),
            id = conversationId
        )
    }
}
