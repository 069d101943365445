/*
 * Two delete choices; $ENTRIES exposes DELETE_SCHEDULED_MESSAGE and DELETE_DRAFT as an entries
 * list in declaration order.
 */
package com.melvinia.presentation.features.conversation.details;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConversationDeleteOption {
    DELETE_SCHEDULED_MESSAGE,
    DELETE_DRAFT;

    private static final EnumEntries<ConversationDeleteOption> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
