/*
 * Maps Single and Bulk to the lowercase strings "single" and "bulk", which getValue returns; each
 * is fixed when the constant is built.
 */
package app.analytics.events;

public enum ActionScope {
    Single("single"),
    Bulk("bulk");

    private static final kotlin.enums.EnumEntries<app.analytics.events.ActionScope> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final java.lang.String value;

    ActionScope(java.lang.String value) {
        this.value = value;
    }

    public final java.lang.String getValue() {
        return value;
    }
}
