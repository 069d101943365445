/*
 * Singleton analytics event whose lowercase name "schedule_remove" is handed to the AnalyticsEvent
 * constructor; the private constructor leaves INSTANCE as the instance callers use.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

public final class ScheduleRemovedEvent extends AnalyticsEvent {
    public static final ScheduleRemovedEvent INSTANCE = new ScheduleRemovedEvent();

    private ScheduleRemovedEvent() {
        super("schedule_remove");
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "ScheduleRemovedEvent";
    }

    @Override
    public int hashCode() {
        return -1570236844;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.ScheduleRemovedEvent)) {
            return false;
        }
        // Any ScheduleRemovedEvent equals any other, consistent with the fixed hash code above.
        return true;
    }
}
