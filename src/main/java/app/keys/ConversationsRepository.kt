/*
 * Declares the conversation data layer in two halves: five StoreAccessor getters, whose type
 * parameters give each cache's key and value, and suspend commands that act on a conversation or
 * thread by id. Only getThread and saveDraft hand back data; the other commands return Unit.
 */
package app.keys

import app.store.StoreAccessor
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.CustomField
import com.melvinia.domain.model.conversation.MessageDraft
import com.melvinia.domain.model.conversation.MessageDraftInfo
import com.melvinia.domain.model.conversation.MessagePublish
import com.melvinia.domain.model.conversation.MessageUpdate
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ConversationThreadPage
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User
import com.melvinia.domain.model.tag.Tag
import java.time.ZonedDateTime

/**
 * Conversations and their threads through cached stores, and the changes made to them through
 * the API (each change refreshes the cached conversation).
 */
interface ConversationsRepository {

    /**
     * Single threads, by conversation and thread id.
     */
    fun getConversationStore(): StoreAccessor<ConversationThreadKey, ConversationThread>

    /**
     * Conversations, by id.
     */
    fun getMessageStore(): StoreAccessor<IdLong<Conversation>, Conversation>

    /**
     * Every cached thread of a conversation.
     */
    fun getThreadStore(): StoreAccessor<IdLong<Conversation>, List<ConversationThread>>

    /**
     * Pages of a conversation's threads.
     */
    fun getMailboxStore(): StoreAccessor<ConversationThreadsPageKey, ConversationThreadPage>

    /**
     * A conversation's threads rendered as the thread-history HTML, by conversation id.
     */
    fun getConversationListStore(): StoreAccessor<IdLong<Conversation>, String>

    suspend fun syncConversation(conversationId: IdLong<Conversation>)

    suspend fun saveTags(conversationId: IdLong<Conversation>, tags: List<Tag>)

    /**
     * Takes a List, so duplicate ids or an empty list reach the implementation unchanged.
     */
    suspend fun refreshConversations(ids: List<IdLong<Conversation>>)

    suspend fun updateCustomFields(conversationId: IdLong<Conversation>, customFields: List<CustomField>)

    suspend fun moveConversation(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>)

    suspend fun sendScheduledThread(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>)

    /**
     * snoozeUntil is non-null even when snoozed is false, so unsnoozing still needs a time value.
     */
    suspend fun snoozeConversation(conversationId: IdLong<Conversation>, snoozeUntil: ZonedDateTime, snoozed: Boolean)

    /**
     * Takes a Set, unlike refreshConversations' List, so each id can appear only once.
     */
    suspend fun deleteConversations(ids: Set<IdLong<Conversation>>)

    /**
     * Passing false for isHidden makes the thread visible again.
     */
    suspend fun setThreadHidden(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>, isHidden: Boolean)

    /**
     * The result is nullable, so callers must handle a thread that is not returned.
     */
    suspend fun getThread(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>): ConversationThread?

    suspend fun snoozeConversations(ids: Set<IdLong<Conversation>>, snoozeUntil: ZonedDateTime, snoozed: Boolean)

    suspend fun publishMessage(message: MessagePublish)

    suspend fun assignConversation(conversationId: IdLong<Conversation>, userId: IdLong<User>)

    /**
     * Only ids are passed; the target state is not a parameter, so the implementation decides it.
     */
    suspend fun updateThreadState(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>)

    suspend fun saveDraft(draft: MessageDraft): MessageDraftInfo

    suspend fun updateMessage(message: MessageUpdate)
}
