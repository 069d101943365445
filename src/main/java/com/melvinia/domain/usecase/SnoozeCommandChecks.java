/*
 * Reports whether a FetchResult is a FetchResult.Success: the public isRemoveSnooze delegates to a
 * private check, and null yields false.
 */
package com.melvinia.domain.usecase;

import app.conversation.status.FetchResult;

public abstract class SnoozeCommandChecks {
    private static final boolean isRemoveSnoozeCommand(FetchResult $this$isRemoveSnoozeCommand) {
        return $this$isRemoveSnoozeCommand instanceof FetchResult.Success;
    }

    public static final boolean isRemoveSnooze(FetchResult $this$isRemoveSnooze) {
        return isRemoveSnoozeCommand($this$isRemoveSnooze);
    }
}
