/*
 * Singleton analytics event passing "CHANGE_CONVO_STATUS" to the AnalyticsEvent constructor and
 * implementing ConversationEvent; INSTANCE is the instance to use, since the constructor is
 * private and takes no arguments.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

public final class ChangeConversationStatusEvent extends AnalyticsEvent implements ConversationEvent {
    public static final ChangeConversationStatusEvent INSTANCE = new ChangeConversationStatusEvent();

    private ChangeConversationStatusEvent() {
        super("CHANGE_CONVO_STATUS");
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "ChangeConversationStatusEvent";
    }

    @Override
    public int hashCode() {
        return -189355039;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.ChangeConversationStatusEvent)) {
            return false;
        }
        // Any ChangeConversationStatusEvent equals any other, so equality stays in line with the
        // constant hashCode.
        return true;
    }
}
