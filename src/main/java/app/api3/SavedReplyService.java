/*
 * Declares saved-reply reads as Kotlin suspend functions. getSavedReplies yields a whole List for
 * one mailbox, with no paging.
 */
package app.api3;

import kotlin.coroutines.Continuation;
import java.util.List;
import com.melvinia.api.model.response.mailbox.SavedReplyDetailsApi;
import com.melvinia.api.model.response.mailbox.SavedReplyApi;

public interface SavedReplyService {
    Object getSavedReplies(long mailboxId, Continuation<? super List<SavedReplyApi>> continuation);

    /**
     * conversationId and customerId are nullable Long values and format is a String.
     */
    Object getSavedReply(long mailboxId, long savedReplyId, Long conversationId, Long customerId, String format, Continuation<? super SavedReplyDetailsApi> continuation);
}
