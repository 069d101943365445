/*
 * Immutable pair of a compose response and a thread id, built only through the static from factory
 * because the constructor is private; both getters return the values exactly as they were given.
 */
package net.melvinia.android.domain.conversations.draft.model;

import net.melvinia.android.domain.conversations.compose.model.ComposeResponse;

public class DraftViewModel {

    private final ComposeResponse responseType;
    private final long threadId;

    private DraftViewModel(ComposeResponse responseType, long threadId) {
        this.responseType = responseType;
        this.threadId = threadId;
    }

    public static DraftViewModel from(ComposeResponse composeResponse, long threadId) {
        return new DraftViewModel(composeResponse, threadId);
    }

    public ComposeResponse getResponseType() {
        return responseType;
    }

    public long getThreadId() {
        return threadId;
    }
}
