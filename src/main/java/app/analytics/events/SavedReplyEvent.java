/*
 * Singleton analytics event passing "SAVED_REPLY" to the AnalyticsEvent constructor and
 * implementing ConversationEvent; since the constructor is private, INSTANCE is the instance to
 * use.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

public final class SavedReplyEvent extends AnalyticsEvent implements ConversationEvent {
    public static final SavedReplyEvent INSTANCE = new SavedReplyEvent();

    private SavedReplyEvent() {
        super("SAVED_REPLY");
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "SavedReplyEvent";
    }

    @Override
    public int hashCode() {
        return -1890454237;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.SavedReplyEvent)) {
            return false;
        }
        // Every SavedReplyEvent compares equal to every other, matching the constant hash code.
        return true;
    }
}
