/*
 * Singleton analytics event passing the name "TAG_CREATED" to the AnalyticsEvent constructor; with
 * the constructor private, callers use INSTANCE.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

public final class TagCreatedEvent extends AnalyticsEvent {
    public static final TagCreatedEvent INSTANCE = new TagCreatedEvent();

    private TagCreatedEvent() {
        super("TAG_CREATED");
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "TagCreatedEvent";
    }

    @Override
    public int hashCode() {
        return -399587656;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.TagCreatedEvent)) {
            return false;
        }
        // Any TagCreatedEvent compares equal to any other, consistent with the fixed hashCode
        // value.
        return true;
    }
}
