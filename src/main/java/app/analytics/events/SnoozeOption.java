/*
 * Maps each snooze choice to the fixed string getValue returns, for example NextWeek to
 * "next_week" and ThisWeekend to "this_weekend".
 */
package app.analytics.events;

public enum SnoozeOption {
    Tomorrow("tomorrow"),
    NextWeek("next_week"),
    ThisWeekend("this_weekend"),
    Custom("custom");

    private static final kotlin.enums.EnumEntries<app.analytics.events.SnoozeOption> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final java.lang.String value;

    SnoozeOption(java.lang.String value) {
        this.value = value;
    }

    public final java.lang.String getValue() {
        return value;
    }
}
