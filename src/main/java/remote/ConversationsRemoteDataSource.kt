/*
 * Declares the suspend calls that read and change conversations on the server. They cover a
 * conversation and its thread pages, single threads (update, delete, hide, unschedule), drafts and
 * published messages, snoozing, custom fields, deletion and reassignment. Single-conversation
 * calls take typed IdLong ids, while the bulk snooze calls take raw Long sets, so callers unwrap
 * ids before using them.
 */
package remote

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.CustomField
import com.melvinia.domain.model.conversation.MessageDraft
import com.melvinia.domain.model.conversation.MessageDraftInfo
import com.melvinia.domain.model.conversation.MessagePublish
import com.melvinia.domain.model.conversation.MessageUpdate
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ConversationThreadPage
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.pagination.Page
import java.time.ZonedDateTime

/**
 * Conversations, their threads and drafts through the API.
 */
interface ConversationsRemoteDataSource {

    /**
     * Returns the conversation without its threads, which are read page by page below.
     */
    suspend fun getConversation(conversationId: IdLong<Conversation>): Conversation

    suspend fun getConversationThreadPage(conversationId: IdLong<Conversation>, page: Page): ConversationThreadPage

    suspend fun updateMessage(update: MessageUpdate)

    suspend fun saveMessageDraft(messageDraft: MessageDraft): MessageDraftInfo

    suspend fun sendMessagePublish(messagePublish: MessagePublish)

    suspend fun sendScheduledThread(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>)

    suspend fun deleteThread(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>)

    /**
     * isHidden sets the thread's hidden state either way, so the same call hides and unhides.
     */
    suspend fun updateThreadHiddenState(
        conversationId: IdLong<Conversation>,
        threadId: IdLong<ConversationThread>,
        isHidden: Boolean
    )

    suspend fun getThread(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>): ConversationThread

    /**
     * The unsnooze time carries its zone; the flag decides whether a customer reply ends the
     * snooze early.
     */
    suspend fun bulkSnoozeConversations(
        conversationIds: Set<Long>,
        unsnoozeTime: ZonedDateTime,
        unsnoozeOnCustomerReply: Boolean
    )

    suspend fun snoozeConversation(
        conversationId: IdLong<Conversation>,
        unsnoozeTime: ZonedDateTime,
        unsnoozeOnCustomerReply: Boolean
    )

    /**
     * Takes a Set, so a repeated id is only sent once.
     */
    suspend fun bulkRemoveSnooze(conversationIds: Set<Long>)

    suspend fun removeThreadSchedule(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>)

    suspend fun saveCustomFields(conversationId: IdLong<Conversation>, customFields: List<CustomField>)

    suspend fun deleteConversations(conversationIds: List<IdLong<Conversation>>)

    /**
     * Assigns the conversations to the user (the first argument is the assignee's id).
     */
    suspend fun changeConversationOwner(threadId: IdLong<*>, conversationIds: List<IdLong<Conversation>>)

    /**
     * Clears the snooze set by snoozeConversation on a single conversation.
     */
    suspend fun removeSnooze(conversationId: IdLong<Conversation>)
}
