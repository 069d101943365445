/*
 * Maps HAS_UNREAD and NO_UNREAD to the lowercase strings "has_unread" and "no_unread", which
 * getValue returns and the constructor fixes.
 */
package app.analytics.events;

public enum UnreadState {
    HAS_UNREAD("has_unread"),
    NO_UNREAD("no_unread");

    private static final kotlin.enums.EnumEntries<app.analytics.events.UnreadState> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final java.lang.String value;

    UnreadState(java.lang.String value) {
        this.value = value;
    }

    public final java.lang.String getValue() {
        return value;
    }
}
