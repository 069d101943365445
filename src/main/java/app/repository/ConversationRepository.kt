/*
 * Backs the conversation screens with five lazily built caches over one local and one remote data
 * source, and turns user actions into remote calls followed by cache updates. Reads go through the
 * accessor methods. Fetching a conversation first clears that conversation's thread and
 * thread-list entries and every single-thread entry. It then loads the conversation remotely,
 * merges the mailbox custom fields and saves any embedded thread page. The thread store has no
 * remote fetcher and serves only what the conversation fetch and the page store wrote locally; the
 * list and single-thread stores read from it. Most mutating methods call the remote side first,
 * then write the conversation id to the message store.
 */
package app.repository

import com.melvinia.domain.model.mailbox.Mailbox

import app.store.StoreAccessor as CachedStore
import app.keys.ConversationThreadKey
import app.keys.ConversationThreadsPageKey
import app.keys.ConversationsRepository
import app.keys.MailboxRepository
import datasource.ConversationsLocalDataSource
import d3.SessionLocalDataSource
import d3.UserPermissionsLocalDataSource
import app.mapper2.ConversationThreadMapper2
import app.mapper2.CustomFieldMapper
import remote.ConversationsRemoteDataSource
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.CustomField
import com.melvinia.domain.model.conversation.MessageDraft
import com.melvinia.domain.model.conversation.MessageDraftInfo
import com.melvinia.domain.model.conversation.MessagePublish
import com.melvinia.domain.model.conversation.MessageUpdate
import com.melvinia.domain.model.tag.Tag
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ConversationThreadPage
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User
import com.melvinia.domain.model.session.UserPermission
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.StoreBuilder

/**
 * The stores call one another inside their fetchers, so each store is built on first use through
 * lazy, and the cross-references resolve only when a fetch runs.
 */
class ConversationRepository(
    private val conversationsLocalDataSource: ConversationsLocalDataSource,
    private val conversationsRemoteDataSource: ConversationsRemoteDataSource,
    private val sessionLocalDataSource: SessionLocalDataSource,
    private val userPermissionsLocalDataSource: UserPermissionsLocalDataSource,
    private val mailboxRepository: MailboxRepository,
    private val sydalioThreadMapper: ConversationThreadMapper2,
    private val customFieldMapper: CustomFieldMapper,
    private val coroutineScope: CoroutineScope
) : ConversationsRepository {

    // Serializes thread creation
    private val mutex = Mutex()

    // Conversation store: fetches the conversation, merges the mailbox custom fields and saves its thread page
    private val conversationStoreLazy = lazy {
        // Keyed by conversation id and exposed through getMessageStore; it has no source of truth,
        // so the conversation itself stays only in the store's cache.
        CachedStore(
            StoreBuilder.from(
                Fetcher.of { id: IdLong<Conversation> ->
                    loadConversationThreads(id)
                    // The caches are cleared before the remote call, so the single-thread and list
                    // stores can't serve threads from before this load.
                    conversationsRemoteDataSource.getConversation(id)
                        .let {
                            // The mailbox's field definitions are looked up with the mailboxId the
                            // conversation carries, so this call can't start until the
                            // conversation has arrived.
                            val mailboxCustomFields = mailboxRepository.getCustomFields(it.mailboxId)
                            // The mapper combines the mailbox definitions with the conversation's
                            // own values, and the result replaces the conversation's custom
                            // fields.
                            val customFields = customFieldMapper.buildCustomFieldDetails(mailboxCustomFields, it.customFields)
                            // A conversation without a thread page saves nothing, and the thread
                            // store then keeps whatever local pages it already had.
                            it.threadPage?.let { threadPage ->
                                conversationsLocalDataSource.savePage(it.id, threadPage)
                            }
                            // copy leaves the remote object untouched and hands the store a
                            // conversation whose only change is the merged custom fields.
                            it.copy(customFields = customFields)
                        }
                }
            ).scope(coroutineScope)
        )
    }

    // Single thread store: looks the thread up locally first, then remotely
    private val conversationThreadStoreLazy = lazy {
        // Keyed by ConversationThreadKey and exposed through getConversationStore, despite that
        // accessor's name.
        CachedStore(
            StoreBuilder.from(
                Fetcher.of { key: ConversationThreadKey ->
                    val fromLocalDs = getThreadStore().get(key.conversationId)?.find { it.id == key.threadId }
                    fromLocalDs ?: conversationsRemoteDataSource.getThread(key.conversationId, key.threadId)
                }
            ).scope(coroutineScope)
        )
    }

    // Mapped thread list store for a conversation
    private val listStoreLazy = lazy {
        // Builds the displayable thread list for one conversation, using the message store for the
        // conversation and the thread store for its threads.
        CachedStore(
            StoreBuilder.from(
                Fetcher.of { id: IdLong<Conversation> ->
                    val conversation = getMessageStore().getOrThrow(id)
                    // With no stored threads the mapper gets an empty list instead of null.
                    val threads = getThreadStore().get(id).orEmpty()
                    val session = sessionLocalDataSource.getUserInfo()
                    // first() waits for the first emission of permissions; a null permission set
                    // counts as no reply permission, so replies are off by default.
                    val canReplyToConversationsPermission = userPermissionsLocalDataSource.observePermissions().first()?.hasPermission(UserPermission.CAN_REPLY_TO_CONVERSATIONS) ?: false
                    sydalioThreadMapper.renderThreads(
                        threads,
                        conversation.mostRecentCustomerId,
                        session.timeFormat,
                        session.timezone,
                        canReplyToConversationsPermission
                    )
                }
            ).scope(coroutineScope)
        )
    }

    // Thread page store; the first page clears the stored threads before fetching
    private val mailboxStoreLazy = lazy {
        // Thread pages are persisted through the local data source, and the store reads them back
        // from that same source.
        CachedStore(
            StoreBuilder.from(
                fetcher = Fetcher.of { key: ConversationThreadsPageKey ->
                    if (key.page.isFirstPage()) {
                        conversationsLocalDataSource.removeConversation(key.conversationId)
                    }
                    conversationsRemoteDataSource.getConversationThreadPage(key.conversationId, key.page)
                },
                sourceOfTruth = SourceOfTruth.of(
                    reader = { key: ConversationThreadsPageKey ->
                        conversationsLocalDataSource.observePage(key.conversationId, key.page)
                    },
                    writer = { key: ConversationThreadsPageKey, data: ConversationThreadPage ->
                        conversationsLocalDataSource.savePage(key.conversationId, data)
                    },
                    delete = { key: ConversationThreadsPageKey ->
                        conversationsLocalDataSource.removePage(key.conversationId, key.page)
                    },
                    deleteAll = {
                        conversationsLocalDataSource.clear()
                    }
                )
            ).scope(coroutineScope)
        )
    }

    // Conversation threads store; served from local storage only, the fetcher emits nothing
    private val threadStoreLazy = lazy {
        // The fetcher emits nothing, so reads return only pages written locally by the
        // conversation fetcher or the page store. Removing an entry drops the whole conversation
        // locally.
        CachedStore(
            StoreBuilder.from(
                fetcher = Fetcher.ofFlow { _: IdLong<Conversation> -> emptyFlow<ConversationThreadPage>() },
                sourceOfTruth = SourceOfTruth.of(
                    reader = conversationsLocalDataSource::observePages,
                    writer = conversationsLocalDataSource::savePage,
                    delete = conversationsLocalDataSource::removeConversation,
                    deleteAll = conversationsLocalDataSource::clear
                )
            ).scope(coroutineScope)
        )
    }

    override fun getConversationStore() = conversationThreadStoreLazy.value

    override fun getMessageStore() = conversationStoreLazy.value

    override fun getThreadStore() = threadStoreLazy.value

    override fun getMailboxStore() = mailboxStoreLazy.value

    override fun getConversationListStore() = listStoreLazy.value

    /**
     * The snooze is removed remotely, and the message store write follows, so the removal comes
     * before the conversation is refreshed.
     */
    override suspend fun syncConversation(conversationId: IdLong<Conversation>) {
        conversationsRemoteDataSource.removeSnooze(conversationId)
        getMessageStore().write(conversationId)
    }

    override suspend fun saveTags(conversationId: IdLong<Conversation>, tags: List<Tag>) {
        // The tags are saved through the tags API; this refreshes the cached conversation that
        // carries them.
        getMessageStore().write(conversationId)
    }

    /**
     * For each id, the cached conversation and its threads, list and all single threads are
     * cleared. After that, one bulk call removes the snooze for the deduplicated set of raw ids,
     * and that call is made even when the list is empty.
     */
    override suspend fun refreshConversations(ids: List<IdLong<Conversation>>) {
        ids.forEach {
            getMessageStore().clear(it)
            loadConversationThreads(it)
        }
        conversationsRemoteDataSource.bulkRemoveSnooze(ids.map { it.requireValue() }.toSet())
    }

    /**
     * The fields are saved remotely before the write, so a failed save leaves the cache as it was.
     */
    override suspend fun updateCustomFields(conversationId: IdLong<Conversation>, customFields: List<CustomField>) {
        conversationsRemoteDataSource.saveCustomFields(conversationId, customFields)
        getMessageStore().write(conversationId)
    }

    @Throws(MelviNiaException::class)
    override suspend fun moveConversation(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>) {
        // Removing the thread schedule is the only remote step of this move; the conversation is
        // then refreshed through the message store.
        conversationsRemoteDataSource.removeThreadSchedule(conversationId, threadId)
        getMessageStore().write(conversationId)
    }

    @Throws(MelviNiaException::class)
    override suspend fun sendScheduledThread(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>) {
        conversationsRemoteDataSource.sendScheduledThread(conversationId, threadId)
        getMessageStore().write(conversationId)
    }

    /**
     * snoozeUntil is only sent when snoozed is true.
     */
    override suspend fun snoozeConversation(conversationId: IdLong<Conversation>, snoozeUntil: ZonedDateTime, snoozed: Boolean) {
        // Unsnoozing goes through syncConversation, which removes the snooze remotely and ignores
        // snoozeUntil.
        if (!snoozed) return syncConversation(conversationId)
        conversationsRemoteDataSource.snoozeConversation(conversationId, snoozeUntil, snoozed)
        getMessageStore().write(conversationId)
    }

    @Throws(MelviNiaException::class)
    override suspend fun deleteConversations(ids: Set<IdLong<Conversation>>) {
        // Only the remote side is changed; no local cache entry is cleared here.
        conversationsRemoteDataSource.deleteConversations(ids.toList())
    }

    /**
     * The lock is held only by this method in this class, so it orders hidden-state changes but no
     * other mutation.
     */
    @Throws(MelviNiaException::class)
    override suspend fun setThreadHidden(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>, isHidden: Boolean) {
        // Holding the lock across both steps keeps concurrent hidden-state changes from overlapping
        // their remote calls and refreshes.
        mutex.withLock {
            conversationsRemoteDataSource.updateThreadHiddenState(conversationId, threadId, isHidden)
            getMessageStore().write(conversationId)
        }
    }

    override suspend fun getThread(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>): ConversationThread? {
        // Goes through the single-thread store, which tries local storage before the remote
        // source; a missing thread yields null.
        return getConversationStore().get(ConversationThreadKey(conversationId, threadId))
    }

    @Throws(MelviNiaException::class)
    override suspend fun snoozeConversations(ids: Set<IdLong<Conversation>>, snoozeUntil: ZonedDateTime, snoozed: Boolean) {
        // Like deleteConversations, this changes nothing in the local caches.
        conversationsRemoteDataSource.bulkSnoozeConversations(ids.map { it.requireValue() }.toSet(), snoozeUntil, snoozed)
    }

    override suspend fun publishMessage(message: MessagePublish) {
        conversationsRemoteDataSource.sendMessagePublish(message)
        getMessageStore().write(message.conversationId)
    }

    /**
     * The thread caches are cleared before the owner change is sent.
     */
    override suspend fun assignConversation(conversationId: IdLong<Conversation>, userId: IdLong<User>) {
        // Caches are cleared before the remote assignment, and the message store is refreshed
        // after it, so the next read sees the new owner.
        loadConversationThreads(conversationId)
        // The remote call takes the new owner first and a one-item conversation list.
        conversationsRemoteDataSource.changeConversationOwner(userId, listOf(conversationId))
        getMessageStore().write(conversationId)
    }

    @Throws(MelviNiaException::class)
    override suspend fun updateThreadState(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>) {
        // Deletes the thread remotely and then writes the conversation id to the message store.
        conversationsRemoteDataSource.deleteThread(conversationId, threadId)
        getMessageStore().write(conversationId)
    }

    /**
     * Returns the remote draft info unchanged; also writes its conversation id to the message
     * store only after the save succeeds.
     */
    override suspend fun saveDraft(draft: MessageDraft): MessageDraftInfo {
        return conversationsRemoteDataSource.saveMessageDraft(draft).also { messagePublish ->
            getMessageStore().write(messagePublish.conversationId)
        }
    }

    /**
     * A failing remote update throws before the message store write.
     */
    override suspend fun updateMessage(message: MessageUpdate) {
        conversationsRemoteDataSource.updateMessage(message)
        getMessageStore().write(message.conversationId)
    }

    // Clears the cached threads of the conversation and every cached single thread
    private suspend fun loadConversationThreads(conversationId: IdLong<Conversation>) {
        getThreadStore().clear(conversationId)
        getConversationListStore().clear(conversationId)
        getConversationStore().clearAll()
    }
}
