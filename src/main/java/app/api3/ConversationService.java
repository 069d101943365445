package app.api3;

import com.melvinia.api.model.request.conversation.BulkRemoveSnoozeBody;
import com.melvinia.api.model.request.conversation.BulkSnoozeConversationsBody;
import com.melvinia.api.model.request.conversation.ChangeConversationOwnerBody;
import com.melvinia.api.model.request.conversation.ConversationDraftBody;
import com.melvinia.api.model.request.conversation.DeleteConversationsBody;
import com.melvinia.api.model.request.conversation.PublishConversationBody;
import com.melvinia.api.model.request.conversation.PublishForwardBody;
import com.melvinia.api.model.request.conversation.PublishNoteBody;
import com.melvinia.api.model.request.conversation.PublishReplyBody;
import com.melvinia.api.model.request.conversation.SaveCustomFieldsBody;
import com.melvinia.api.model.request.conversation.ScheduleThreadBody;
import com.melvinia.api.model.request.conversation.SnoozeConversationBody;
import com.melvinia.api.model.request.conversation.ThreadDraftBody;
import com.melvinia.api.model.request.conversation.UpdateConversationBody;

import kotlin.coroutines.Continuation;

import net.melvinia.android.api.requests.conversations.body.UpdateThreadBody;

/**
 * Every method is a suspend function. Pass the coroutine's Continuation and expect an Object that
 * is either the result or COROUTINE_SUSPENDED.
 */
public interface ConversationService {
    /**
     * Bulk calls take only a body, so any conversation ids have to travel inside it.
     */
    Object bulkRemoveSnooze(BulkRemoveSnoozeBody bulkRemoveSnoozeBody, Continuation continuation);

    Object bulkSnoozeConversations(BulkSnoozeConversationsBody bulkSnoozeConversationsBody, Continuation continuation);

    Object changeConversationOwner(ChangeConversationOwnerBody changeConversationOwnerBody, Continuation continuation);

    Object createConversationDraft(ConversationDraftBody conversationDraftBody, Continuation continuation);

    /**
     * Thread drafts are created and updated with the same ThreadDraftBody type, but an update also
     * needs the threadId.
     */
    Object createThreadDraft(long conversationId, ThreadDraftBody threadDraftBody, Continuation continuation);

    Object deleteConversations(DeleteConversationsBody deleteConversationsBody, Continuation continuation);

    /**
     * Thread-level calls always take the conversationId as well as the threadId.
     */
    Object deleteThread(long conversationId, long threadId, Continuation continuation);

    Object getConversation(long conversationId, boolean includeThreads, Continuation continuation);

    /**
     * Threads are fetched one page at a time, and the caller chooses the page.
     */
    Object getConversationThreadPage(long conversationId, int page, boolean includeDrafts, Continuation continuation);

    Object getThread(long conversationId, long threadId, Continuation continuation);

    Object publishConversation(long conversationId, PublishConversationBody publishConversationBody, Continuation continuation);

    Object publishForward(long conversationId, PublishForwardBody publishForwardBody, Continuation continuation);

    Object publishNote(long conversationId, PublishNoteBody publishNoteBody, Continuation continuation);

    Object publishReply(long conversationId, PublishReplyBody publishReplyBody, Continuation continuation);

    Object removeSnooze(long conversationId, Continuation continuation);

    Object removeThreadSchedule(long conversationId, long threadId, Continuation continuation);

    Object saveCustomFields(long conversationId, SaveCustomFieldsBody saveCustomFieldsBody, Continuation continuation);

    Object scheduleThread(long conversationId, long threadId, ScheduleThreadBody scheduleThreadBody, Continuation continuation);

    Object sendScheduledThread(long conversationId, long threadId, Continuation continuation);

    Object snoozeConversation(long conversationId, SnoozeConversationBody snoozeConversationBody, Continuation continuation);

    Object updateConversation(long conversationId, UpdateConversationBody updateConversationBody, Continuation continuation);

    Object updateThread(long conversationId, long threadId, UpdateThreadBody updateThreadBody, Continuation continuation);

    Object updateThreadDraft(long conversationId, long threadId, ThreadDraftBody threadDraftBody, Continuation continuation);
}
