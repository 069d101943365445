/*
 * Declares how a conversation details screen is fed: it shows a view state, loads and leaves a
 * conversation by id, marks it read, and takes a threads callback. The DefaultImpls helper fills
 * in the two trailing loadConversation arguments when a caller leaves them out.
 */
package app.conversation.details;

import net.melvinia.android.domain.conversations.details.model.ConversationDetailsViewState;

public interface ConversationDetailsView {
    void showConversationDetails(ConversationDetailsViewState conversationWithThreads);

    void onLeave(long id);

    void loadConversation(long id, boolean autoShowInbox, int previewSelectedThread, int checkShowInboxDuration);

    void markConversationRead(long id, boolean isThreadLimitReached);

    void setThreadsCallback(ConversationThreadsCallback threadsCallback);

    // Static helpers that fill in Kotlin default arguments.
    abstract class DefaultImpls {
        public static void loadConversation$default(ConversationDetailsView view, long id, boolean autoShowInbox, int previewSelectedThread, int checkShowInboxDuration, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadConversation");
            }
            // Bit 4 marks the third argument as omitted, so previewSelectedThread falls back to 0.
            if ((mask & 4) != 0) {
                previewSelectedThread = 0;
            }
            // Bit 8 marks the fourth argument as omitted, so checkShowInboxDuration falls back to
            // 1. A mask of 12 sets both defaults; id and autoShowInbox (bits 1 and 2) are always
            // passed through as given.
            if ((mask & 8) != 0) {
                checkShowInboxDuration = 1;
            }
            view.loadConversation(id, autoShowInbox, previewSelectedThread, checkShowInboxDuration);
        }
    }
}
