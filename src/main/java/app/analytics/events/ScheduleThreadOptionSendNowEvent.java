/*
 * Singleton analytics event that passes "schedule_thread_option_send_now" to the AnalyticsEvent
 * constructor with no extra parameters; INSTANCE is the instance to use because the constructor is
 * private.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

public final class ScheduleThreadOptionSendNowEvent extends AnalyticsEvent {
    public static final ScheduleThreadOptionSendNowEvent INSTANCE = new ScheduleThreadOptionSendNowEvent();

    private ScheduleThreadOptionSendNowEvent() {
        super("schedule_thread_option_send_now");
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "ScheduleThreadOptionSendNowEvent";
    }

    @Override
    public int hashCode() {
        return -679070971;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.ScheduleThreadOptionSendNowEvent)) {
            return false;
        }
        // Any ScheduleThreadOptionSendNowEvent equals any other, consistent with the constant from
        // hashCode.
        return true;
    }
}
