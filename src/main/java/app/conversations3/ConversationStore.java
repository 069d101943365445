/*
 * Defines the storage contract for conversations. Most methods are keyed by a numeric conversation
 * id; a few are keyed by a string folder id. Writers take API response objects, such as threads,
 * customers, custom fields, tags, thread source and conversation lists, and store them under that
 * key. Other methods apply single updates: status, assignee, snooze expiration, follow status,
 * aliases, presence and realtime events. Readers return threads, attachments, a conversation with
 * extra data, and the ids or wrapped conversations of a folder. The nested Defaults object
 * supplies one shared placeholder thread.
 */
package app.conversations3;

import java.util.List;

import com.melvinia.api.model.response.customer.CustomerApi;
import net.melvinia.android.api.responses.conversations.ApiAssignee;
import net.melvinia.android.api.responses.conversations.ApiConversationCustomField;
import net.melvinia.android.api.responses.conversations.ApiConversationThread;
import net.melvinia.android.api.responses.conversations.ApiTag;
import net.melvinia.android.data.Attachment;
import net.melvinia.android.api.responses.conversations.ApiConversationDetails;
import net.melvinia.android.api.responses.conversations.ApiConversationThreadSource;
import net.melvinia.android.api.responses.conversations.ApiConversations;
import net.melvinia.android.api.responses.conversations.ApiExpiration;
import net.melvinia.android.data.model.conversations.ConversationWithExtra;
import net.melvinia.android.data.model.conversations.ConversationsWrapper;
import net.melvinia.android.data.model.conversations.Status;
import net.melvinia.android.data.ConversationsThreads;
import net.melvinia.android.domain.conversations.model.FollowStatus;
import net.melvinia.android.domain.realtime.model.RealtimeEvent;

import app.conversation.mapper.ReplyTarget;

public interface ConversationStore
{
    /**
     * Interface fields are implicitly static and final, so every implementation and caller sees
     * this same Defaults object, and it is the only way to reach it from outside the package.
     */
    public static final Defaults defaults = Defaults.INSTANCE;
    
    void saveReplyTarget(final long conversationId, final ReplyTarget replyThreadInfo);
    
    /**
     * Checks by folder id string, unlike hasConversation, which checks by numeric conversation id.
     */
    boolean exists(final String folderId);
    
    void saveMostRecentCustomerId(final long conversationId, final ApiConversationDetails details);
    
    ConversationsThreads findThread(final long conversationId, final long threadId);
    
    void saveThreads(final long conversationId, final List<ApiConversationThread> threads);
    
    void updateStatus(final long conversationId, final String value);
    
    void saveCustomers(final long conversationId, final List<CustomerApi> customers);
    
    void deletePresence(final long conversationId, final long userId);
    
    /**
     * The only argument is a folder id, the same string key used by saveConversations,
     * getConversationIds and exists.
     */
    ConversationsWrapper getConversationsByQuery(final String folderId);
    
    void handleRealtimeEvent(final long conversationId, final RealtimeEvent event);
    
    ConversationWithExtra getConversationWithExtra(final long conversationId);
    
    void updateAliases(final long conversationId, final ApiConversationDetails details);
    
    void saveThreadSource(final long conversationId, final ApiConversationThreadSource source);
    
    List<Attachment> getAttachments(final long conversationId);
    
    /**
     * Takes two ids before the tag list, while saveCustomers and updateTags take only one.
     */
    void replaceTags(final long conversationId, final long mailboxId, final List<ApiTag> apiTags);
    
    void saveConversations(final String folderId, final ApiConversations apiConversations);
    
    void saveCustomFields(final long conversationId, final List<ApiConversationCustomField> fields);
    
    void setSnoozeExpiration(final long conversationId, final ApiExpiration expiration);
    
    List<Long> getConversationIds(final String folderId);
    
    boolean hasConversation(final long conversationId);
    
    void setAssignee(final long conversationId, final ApiAssignee assignee);
    
    /**
     * This is the only conversation method without a leading conversation id argument; it takes
     * the details response together with a ConversationCacheData value.
     */
    void refreshDetails(final ApiConversationDetails details, final ConversationCacheData conversationCacheData);
    
    void setFollowStatus(final long conversationId, final FollowStatus followStatus);
    
    /**
     * Takes tag name strings as two deltas, one added and one removed. replaceTags instead takes a
     * full ApiTag list.
     */
    void updateTags(final long conversationId, final List<String> added, final List<String> removed);
    
    public static final class Defaults
    {
        /**
         * Built once when Defaults is initialised. Every numeric field is -1, every string is
         * empty, the status is OPEN and the last seven arguments are null.
         */
        private static final ConversationsThreads EMPTY_THREAD = new ConversationsThreads(-1L, -1L, -1L, "", "", "", "", "", -1L,
                Status.OPEN, -1L, "", "", "", "", "", null, null, null, null, null, null, null);
        /**
         * Package-private, so code elsewhere reaches it through ConversationStore.defaults.
         */
        static final Defaults INSTANCE = new Defaults();
        
        /**
         * The private constructor means INSTANCE is the only Defaults object.
         */
        private Defaults() {
        }
        
        /**
         * Returns the same EMPTY_THREAD object on every call, so callers can compare it by
         * identity.
         */
        public final ConversationsThreads getEmptyThread() {
            return Defaults.EMPTY_THREAD;
        }
    }
}
