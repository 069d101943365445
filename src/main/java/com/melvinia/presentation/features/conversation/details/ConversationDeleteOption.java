package com.melvinia.presentation.features.conversation.details;

import enums.a_2;
import enums.b_2;

/**
 * What a delete action removes: a scheduled message or a draft.
 */
public enum ConversationDeleteOption {
    DELETE_SCHEDULED_MESSAGE,
    DELETE_DRAFT;

    /**
     * Entry list built once from values(), so it follows declaration order.
     */
    private static final a_2 $ENTRIES = b_2.a(values());
}
