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

/**
 * A conversation storage contract keyed by long ids, with the empty-thread sentinel reachable
 * through defaults.
 */
public interface ConversationStore
{
    public static final Defaults defaults = Defaults.INSTANCE;
    
    void loadConversation(final long p0, final ReplyTarget p1);
    
    boolean exists(final String p0);
    
    void saveDetails(final long p0, final ApiConversationDetails p1);
    
    ConversationsThreads findThread(final long p0, final long p1);
    
    void saveThreads(final long p0, final List<ApiConversationThread> p1);
    
    void updateSubject(final long p0, final String p1);
    
    void saveTags(final long p0, final List<CustomerApi> p1);
    
    void moveToMailbox(final long p0, final long p1);
    
    ConversationsWrapper getConversationsByQuery(final String p0);
    
    void handleRealtimeEvent(final long p0, final RealtimeEvent p1);
    
    ConversationWithExtra getConversationWithExtra(final long p0);
    
    void updateDetails(final long p0, final ApiConversationDetails p1);
    
    void saveThreadSource(final long p0, final ApiConversationThreadSource p1);
    
    List<Attachment> getThreads(final long p0);
    
    /**
     * Takes two ids before the tag list, while saveTags and updateTags take only one.
     */
    void replaceTags(final long p0, final long p1, final List<ApiTag> p2);
    
    void saveConversations(final String p0, final ApiConversations p1);
    
    void saveNotes(final long p0, final List<ApiConversationCustomField> p1);
    
    void setSnoozeExpiration(final long p0, final ApiExpiration p1);
    
    List<Long> getConversationIds(final String p0);
    
    boolean hasDraft(final long p0);
    
    void setAssignee(final long p0, final ApiAssignee p1);
    
    /**
     * Unlike the other update methods this one takes no id, and receives the details and cache
     * data together.
     */
    void refreshDetails(final ApiConversationDetails p0, final ConversationCacheData p1);
    
    void setFollowStatus(final long p0, final FollowStatus p1);
    
    void updateTags(final long p0, final List<String> p1, final List<String> p2);
    
    /**
     * Holds a single shared instance, so getEmptyThread returns the same object on every call.
     */
    public static final class Defaults
    {
        /**
         * In this sentinel thread every id is -1, every text field is empty, the status is OPEN
         * and the trailing optional fields are null.
         */
        private static final ConversationsThreads EMPTY_THREAD = new ConversationsThreads(-1L, -1L, -1L, "", "", "", "", "", -1L,
                Status.OPEN, -1L, "", "", "", "", "", null, null, null, null, null, null, null);
        static final Defaults INSTANCE = new Defaults();
        
        private Defaults() {
        }
        
        public final ConversationsThreads getEmptyThread() {
            return Defaults.EMPTY_THREAD;
        }
    }
}
