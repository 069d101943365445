/*
 * Defines the two tabs of the conversation details screen and keeps its constants as an
 * EnumEntries list.
 */
package app.conversation.details;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConversationDetailsTab {
    DETAILS, MANUAL_WORKFLOWS;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(ConversationDetailsTab.values());
}
