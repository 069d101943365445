/*
 * Receives thread events from conversation loading: loading shown and hidden, empty results, full
 * loads, refreshes, appends, updates, range changes, selection, removal and per-position errors.
 * getThreadsDirection is the only member that returns a value, and it gives the direction for a
 * thread id.
 */
package app.conversation.details;

import java.util.List;

import net.melvinia.android.domain.conversations.details.model.ConversationDetailsViewState;

public interface ConversationThreadsCallback {
    void showThreadsLoading();

    void hideThreadsLoading();

    void onThreadsEmpty();

    ConversationDetailsViewState.ThreadsDirection getThreadsDirection(int threadId);

    void onThreadsLoaded(ConversationDetailsViewState conversationWithThreads);

    void onThreadsRefreshed();

    void onThreadsAppended(int threadsCount, List threads);

    void onThreadsUpdated(ConversationDetailsViewState conversationWithThreads);

    void onThreadRangeChanged(int positionStart, int itemCount);

    void onThreadsLoadedFor(long threadId, List threads);

    void onThreadSelected(int threadId);

    void onThreadRemoved(int threadId);

    void showThreadError(String message, int position);
}
