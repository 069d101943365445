/*
 * Maps each screen constant to a snake_case string from getValue, for example ConversationsList to
 * "conversations_list"; the constructor sets it once.
 */
package app.analytics.events;

public enum ScreenType {
    ConversationView("conversation_view"),
    ConversationsList("conversations_list");

    private static final kotlin.enums.EnumEntries<app.analytics.events.ScreenType> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final java.lang.String value;

    ScreenType(java.lang.String value) {
        this.value = value;
    }

    public final java.lang.String getValue() {
        return value;
    }
}
