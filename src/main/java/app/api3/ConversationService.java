/*
 * Declares conversation and thread operations as Kotlin suspend functions, each taking a trailing
 * Continuation and returning Object, which is either the result or the suspension marker. Most
 * calls name one conversation by a long id, and thread calls add a thread id. The bulk calls,
 * deleteConversations, changeConversationOwner and createConversationDraft take only a request
 * body. Apart from the two create-draft calls, only the three get methods yield a model; every
 * other call yields Unit and gives no data back.
 */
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
import kotlin.Unit;
import com.melvinia.api.model.response.conversation.thread.ThreadPageApi;
import com.melvinia.api.model.response.conversation.thread.ThreadApi;
import com.melvinia.api.model.response.conversation.ThreadDraftApi;
import com.melvinia.api.model.response.conversation.ConversationDraftApi;
import com.melvinia.api.model.response.conversation.ConversationApi;

import net.melvinia.android.api.requests.conversations.body.UpdateThreadBody;

public interface ConversationService {
    /**
     * The two bulk snooze calls carry their targets in the body, unlike removeSnooze and
     * snoozeConversation below, which name a single conversation id.
     */
    Object bulkRemoveSnooze(BulkRemoveSnoozeBody bulkRemoveSnoozeBody, Continuation<? super Unit> continuation);

    Object bulkSnoozeConversations(BulkSnoozeConversationsBody bulkSnoozeConversationsBody, Continuation<? super Unit> continuation);

    Object changeConversationOwner(ChangeConversationOwnerBody changeConversationOwnerBody, Continuation<? super Unit> continuation);

    /**
     * Needs no conversation id and yields the created draft, while createThreadDraft attaches a
     * draft under an existing conversation id.
     */
    Object createConversationDraft(ConversationDraftBody conversationDraftBody, Continuation<? super ConversationDraftApi> continuation);

    Object createThreadDraft(long conversationId, ThreadDraftBody threadDraftBody, Continuation<? super ThreadDraftApi> continuation);

    Object deleteConversations(DeleteConversationsBody deleteConversationsBody, Continuation<? super Unit> continuation);

    Object deleteThread(long conversationId, long threadId, Continuation<? super Unit> continuation);

    /**
     * The boolean flags here and in getConversationThreadPage are plain parameters; threads can
     * also be read one page at a time, with page as an int.
     */
    Object getConversation(long conversationId, boolean includeThreads, Continuation<? super ConversationApi> continuation);

    Object getConversationThreadPage(long conversationId, int page, boolean includeDrafts, Continuation<? super ThreadPageApi> continuation);

    Object getThread(long conversationId, long threadId, Continuation<? super ThreadApi> continuation);

    /**
     * The four publish calls share one shape, a conversation id plus a body type of their own, and
     * yield Unit.
     */
    Object publishConversation(long conversationId, PublishConversationBody publishConversationBody, Continuation<? super Unit> continuation);

    Object publishForward(long conversationId, PublishForwardBody publishForwardBody, Continuation<? super Unit> continuation);

    Object publishNote(long conversationId, PublishNoteBody publishNoteBody, Continuation<? super Unit> continuation);

    Object publishReply(long conversationId, PublishReplyBody publishReplyBody, Continuation<? super Unit> continuation);

    Object removeSnooze(long conversationId, Continuation<? super Unit> continuation);

    Object removeThreadSchedule(long conversationId, long threadId, Continuation<? super Unit> continuation);

    Object saveCustomFields(long conversationId, SaveCustomFieldsBody saveCustomFieldsBody, Continuation<? super Unit> continuation);

    /**
     * scheduleThread, removeThreadSchedule and sendScheduledThread all address a thread by both
     * ids, and only scheduleThread takes a body.
     */
    Object scheduleThread(long conversationId, long threadId, ScheduleThreadBody scheduleThreadBody, Continuation<? super Unit> continuation);

    Object sendScheduledThread(long conversationId, long threadId, Continuation<? super Unit> continuation);

    Object snoozeConversation(long conversationId, SnoozeConversationBody snoozeConversationBody, Continuation<? super Unit> continuation);

    Object updateConversation(long conversationId, UpdateConversationBody updateConversationBody, Continuation<? super Unit> continuation);

    /**
     * UpdateThreadBody comes from a different package than every other request body in this
     * interface.
     */
    Object updateThread(long conversationId, long threadId, UpdateThreadBody updateThreadBody, Continuation<? super Unit> continuation);

    /**
     * Takes the same ThreadDraftBody as createThreadDraft but also needs a thread id, and yields
     * Unit rather than the draft.
     */
    Object updateThreadDraft(long conversationId, long threadId, ThreadDraftBody threadDraftBody, Continuation<? super Unit> continuation);
}
