package app.repository

import app.cache.CachedStore
import app.keys.ConversationThreadKey
import app.keys.ConversationThreadsPageKey
import app.keys.ConversationsRepository
import app.keys.MailboxRepository
import app.local.ConversationsLocalDataSource
import app.local.SessionLocalDataSource
import app.local.UserPermissionsLocalDataSource
import app.mapper2.ConversationThreadMapper2
import app.mapper.CustomFieldMapper
import app.remote.ConversationsRemoteDataSource
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.CustomField
import com.melvinia.domain.model.conversation.MessageDraft
import com.melvinia.domain.model.conversation.MessageDraftInfo
import com.melvinia.domain.model.conversation.MessagePublish
import com.melvinia.domain.model.conversation.MessageUpdate
import com.melvinia.domain.model.conversation.Tag
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ConversationThreadPage
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.UserPermission
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import app.cache.StoreBuilder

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
        CachedStore(
            StoreBuilder.from(
                Fetcher.of { id: IdLong ->
                    loadConversationThreads(id)
                    conversationsRemoteDataSource.fetchConversation(id)
                        .let {
                            val mailboxCustomFields = mailboxRepository.getCustomFields(it.mailboxId)
                            val customFields = customFieldMapper.map(mailboxCustomFields, it.customFields)
                            // With no thread page on the fetched conversation, nothing is saved
                            // locally and the stored threads stay cleared.
                            it.threadPage?.let { threadPage ->
                                conversationsLocalDataSource.saveConversationThreadPage(it.id, threadPage)
                            }
                            // The cached conversation carries the custom fields merged with the
                            // mailbox definitions, not the raw fetched list.
                            it.copy(customFields = customFields)
                        }
                }
            ).scope(coroutineScope)
        )
    }

    // Single thread store: looks the thread up locally first, then remotely
    private val conversationThreadStoreLazy = lazy {
        CachedStore(
            StoreBuilder.from(
                Fetcher.of { key: ConversationThreadKey ->
                    val fromLocalDs = getThreadStore().get(key.conversationId).find { it.id == key.threadId }
                    fromLocalDs ?: conversationsRemoteDataSource.getThread(key.conversationId, key.threadId)
                }
            ).scope(coroutineScope)
        )
    }

    // Mapped thread list store for a conversation
    private val listStoreLazy = lazy {
        CachedStore(
            StoreBuilder.from(
                Fetcher.of { id: IdLong ->
                    val conversation = getMessageStore().get(id) as Conversation
                    val threads = getThreadStore().get(id)
                    val session = sessionLocalDataSource.getUserInfo()
                    // With no stored permissions yet, replying is treated as not allowed.
                    val canReplyToConversationsPermission = userPermissionsLocalDataSource.getUserPermissions().first()?.hasPermission(UserPermission.CAN_REPLY_TO_CONVERSATIONS) ?: false
                    sydalioThreadMapper.map(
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
        CachedStore(
            StoreBuilder.from(
                fetcher = Fetcher.of { key: ConversationThreadsPageKey ->
                    if (key.page.isFirstPage) {
                        // A first-page load deletes all stored threads of the conversation, so
                        // pages from an earlier load are not mixed with the new ones; later pages
                        // add to what is stored.
                        conversationsLocalDataSource.deleteConversationThreads(key.conversationId)
                    }
                    conversationsRemoteDataSource.fetchConversationThreadPage(key.conversationId, key.page)
                },
                sourceOfTruth = SourceOfTruth.of(
                    reader = { key: ConversationThreadsPageKey ->
                        conversationsLocalDataSource.getConversationThreadPage(key.conversationId, key.page)
                    },
                    writer = { key: ConversationThreadsPageKey, data: ConversationThreadPage ->
                        conversationsLocalDataSource.saveConversationThreadPage(key.conversationId, data)
                    },
                    delete = { key: ConversationThreadsPageKey ->
                        conversationsLocalDataSource.deleteConversationThreadPage(key.conversationId, key.page)
                    },
                    deleteAll = {
                        conversationsLocalDataSource.deleteAllConversationsThreads()
                    }
                )
            ).scope(coroutineScope)
        )
    }

    // Conversation threads store; served from local storage only, the fetcher emits nothing
    private val threadStoreLazy = lazy {
        CachedStore(
            StoreBuilder.from(
                fetcher = Fetcher.ofFlow { _: IdLong -> emptyFlow<ConversationThreadPage>() },
                sourceOfTruth = SourceOfTruth.of(
                    reader = conversationsLocalDataSource::getConversationThreads,
                    writer = conversationsLocalDataSource::saveConversationThreadPage,
                    delete = conversationsLocalDataSource::deleteConversationThreads,
                    deleteAll = conversationsLocalDataSource::deleteAllConversationsThreads
                )
            ).scope(coroutineScope)
        )
    }

    /**
     * Returns the single-thread store keyed by ConversationThreadKey.
     */
    override fun getConversationStore() = conversationThreadStoreLazy.value

    /**
     * Returns the conversation store keyed by conversation id.
     */
    override fun getMessageStore() = conversationStoreLazy.value

    override fun getThreadStore() = threadStoreLazy.value

    /**
     * Returns the paged thread store keyed by ConversationThreadsPageKey.
     */
    override fun getMailboxStore() = mailboxStoreLazy.value

    override fun getConversationListStore() = listStoreLazy.value

    override suspend fun syncConversation(conversationId: IdLong) {
        conversationsRemoteDataSource.syncConversation(conversationId)
        // The refresh runs only after the remote sync returns, so the fetch sees the synced state;
        // if the sync throws, the cache is left untouched.
        getMessageStore().refresh(conversationId)
    }

    override suspend fun saveTags(conversationId: IdLong, tags: List<Tag>) {
        conversationsRemoteDataSource.saveTags(conversationId, tags)
    }

    override suspend fun refreshConversations(ids: List<IdLong>) {
        // Each conversation's cached entry and derived caches are dropped before the remote
        // refresh, which runs once for all ids after the loop.
        ids.forEach {
            getMessageStore().clear(it)
            loadConversationThreads(it)
        }
        conversationsRemoteDataSource.refreshConversations(ids)
    }

    override suspend fun updateCustomFields(conversationId: IdLong, customFields: List<CustomField>) {
        conversationsRemoteDataSource.updateCustomFields(conversationId, customFields)
        getMessageStore().refresh(conversationId)
    }

    @Throws(MelviNiaException::class)
    override suspend fun moveConversation(conversationId: IdLong, mailboxId: IdLong) {
        conversationsRemoteDataSource.moveConversation(conversationId, mailboxId)
        getMessageStore().refresh(conversationId)
    }

    override suspend fun snoozeConversation(conversationId: IdLong, snoozeUntil: ZonedDateTime, snoozed: Boolean) {
        conversationsRemoteDataSource.snoozeConversation(conversationId, snoozeUntil, snoozed)
        getMessageStore().refresh(conversationId)
    }

    @Throws(MelviNiaException::class)
    override suspend fun deleteConversations(ids: Set<IdLong>) {
        conversationsRemoteDataSource.deleteConversations(ids)
    }

    @Throws(MelviNiaException::class)
    override suspend fun createThread(conversationId: IdLong, draftId: IdLong, matchDraftOwner: Boolean) {
        // Holding the lock across both steps keeps concurrent thread creations from overlapping
        // their remote calls and refreshes.
        mutex.withLock {
            conversationsRemoteDataSource.createThread(conversationId, draftId, matchDraftOwner)
            getMessageStore().refresh(conversationId)
        }
    }

    override suspend fun getThread(conversationId: IdLong, threadId: IdLong): ConversationThread? {
        return getConversationStore().load(ConversationThreadKey(conversationId, threadId))
    }

    @Throws(MelviNiaException::class)
    override suspend fun snoozeConversations(ids: Set<IdLong>, snoozeUntil: ZonedDateTime, snoozed: Boolean) {
        conversationsRemoteDataSource.snoozeConversations(ids, snoozeUntil, snoozed)
    }

    override suspend fun publishMessage(message: MessagePublish) {
        conversationsRemoteDataSource.publishMessage(message)
        getMessageStore().refresh(message.conversationId)
    }

    override suspend fun assignConversation(conversationId: IdLong, userId: IdLong) {
        // Caches are cleared before the remote assignment, and the message store is not refreshed
        // here, so the next read fetches again.
        loadConversationThreads(conversationId)
        conversationsRemoteDataSource.assignConversation(conversationId, userId)
    }

    @Throws(MelviNiaException::class)
    override suspend fun updateThreadState(conversationId: IdLong, threadId: IdLong) {
        conversationsRemoteDataSource.updateThreadState(conversationId, threadId)
        getMessageStore().refresh(conversationId)
    }

    override suspend fun saveDraft(draft: MessageDraft): MessageDraftInfo {
        // The conversation id used for the refresh comes from the returned draft info, not from
        // the draft passed in.
        return conversationsRemoteDataSource.saveDraft(draft).also { messagePublish ->
            getMessageStore().refresh(messagePublish.conversationId)
        }
    }

    override suspend fun updateMessage(message: MessageUpdate) {
        conversationsRemoteDataSource.updateMessage(message)
        getMessageStore().refresh(message.conversationId)
    }

    // Clears the cached threads of the conversation and every cached single thread
    private suspend fun loadConversationThreads(conversationId: IdLong) {
        getThreadStore().clear(conversationId)
        getConversationListStore().clear(conversationId)
        // Single-thread keys pair a conversation with a thread id, so they cannot be cleared per
        // conversation; the whole store is cleared instead.
        getConversationStore().clearAll()
    }
}
