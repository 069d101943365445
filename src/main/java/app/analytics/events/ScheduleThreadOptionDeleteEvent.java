/*
 * Singleton analytics event that passes "schedule_thread_option_delete" to the AnalyticsEvent
 * constructor with no extra parameters; INSTANCE is the instance to use because the constructor is
 * private.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

public final class ScheduleThreadOptionDeleteEvent extends AnalyticsEvent {
    public static final ScheduleThreadOptionDeleteEvent INSTANCE = new ScheduleThreadOptionDeleteEvent();

    private ScheduleThreadOptionDeleteEvent() {
        super("schedule_thread_option_delete");
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "ScheduleThreadOptionDeleteEvent";
    }

    @Override
    public int hashCode() {
        return -957066602;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.ScheduleThreadOptionDeleteEvent)) {
            return false;
        }
        // Every ScheduleThreadOptionDeleteEvent equals every other one, in line with the constant
        // from hashCode.
        return true;
    }
}
