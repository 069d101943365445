/*
 * Analytics event whose name depends on the swipe direction; unlike the singleton events here it
 * is built per use, and two events are equal exactly when their markRead flags match.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

/**
 * Analytics event when swipe to trigger mark as read/unread
 */
public final class NotificationCenterItemSwipeEvent extends AnalyticsEvent {
    private final boolean markRead;

    public NotificationCenterItemSwipeEvent(boolean markRead) {
        // True selects the mark-as-read name and false the mark-as-unread one, so the event name
        // and markRead always agree.
        super(markRead ? "notification_center_item_swipe_action_mark_as_read"
                : "notification_center_item_swipe_action_mark_as_unread");
        this.markRead = markRead;
    }

    @java.lang.Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.NotificationCenterItemSwipeEvent)) {
            return false;
        }
        app.analytics.events.NotificationCenterItemSwipeEvent that = (app.analytics.events.NotificationCenterItemSwipeEvent) other;
        return markRead == that.markRead;
    }

    @java.lang.Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, consistent with equals
        // comparing only markRead.
        return Boolean.hashCode(markRead);
    }

    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "NotificationCenterItemSwipeEvent(markRead=" + markRead + ")";
    }
}
