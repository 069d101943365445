package app.api3;

import kotlin.coroutines.Continuation;

public interface SavedReplyService {
    Object getSavedReplies(long mailboxId, Continuation continuation);

    /**
     * conversationId and customerId are boxed Longs, so either may be null.
     */
    Object getSavedReply(long mailboxId, long savedReplyId, Long conversationId, Long customerId, String format, Continuation continuation);
}
