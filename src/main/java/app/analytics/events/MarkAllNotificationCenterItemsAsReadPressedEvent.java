/*
 * Singleton analytics event named "mark_all_notification_center_items_as_read_pressed", passed to
 * the AnalyticsEvent constructor with no extra parameters; the private constructor leaves INSTANCE
 * as the instance callers use, and toString returns the class name.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

public final class MarkAllNotificationCenterItemsAsReadPressedEvent extends AnalyticsEvent {
    public static final MarkAllNotificationCenterItemsAsReadPressedEvent INSTANCE = new MarkAllNotificationCenterItemsAsReadPressedEvent();

    private MarkAllNotificationCenterItemsAsReadPressedEvent() {
        super("mark_all_notification_center_items_as_read_pressed");
    }

    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "MarkAllNotificationCenterItemsAsReadPressedEvent";
    }

    @java.lang.Override
    public int hashCode() {
        return -1952771651;
    }

    @java.lang.Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.MarkAllNotificationCenterItemsAsReadPressedEvent)) {
            return false;
        }
        // Any instance of this class equals any other, in line with the fixed value returned by
        // hashCode.
        return true;
    }
}
