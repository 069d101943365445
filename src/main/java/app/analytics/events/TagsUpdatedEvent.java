/*
 * Singleton analytics event that passes "TAGS_UPDATED" to the AnalyticsEvent constructor and also
 * implements ConversationEvent; callers use INSTANCE.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

public final class TagsUpdatedEvent extends AnalyticsEvent implements ConversationEvent {
    public static final TagsUpdatedEvent INSTANCE = new TagsUpdatedEvent();

    private TagsUpdatedEvent() {
        super("TAGS_UPDATED");
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "TagsUpdatedEvent";
    }

    @Override
    public int hashCode() {
        return -1240825492;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.TagsUpdatedEvent)) {
            return false;
        }
        // Any TagsUpdatedEvent equals any other one, in line with the constant hash code.
        return true;
    }
}
