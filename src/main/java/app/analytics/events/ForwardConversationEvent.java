/*
 * Singleton analytics event that hands "FORWARD_CONVO" to the AnalyticsEvent constructor and is
 * also a ConversationEvent; the constructor is private, so INSTANCE is the instance used, and
 * toString returns the class name.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

public final class ForwardConversationEvent extends AnalyticsEvent implements ConversationEvent {
    public static final ForwardConversationEvent INSTANCE = new ForwardConversationEvent();

    private ForwardConversationEvent() {
        super("FORWARD_CONVO");
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "ForwardConversationEvent";
    }

    @Override
    public int hashCode() {
        return -1268968538;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.ForwardConversationEvent)) {
            return false;
        }
        // Any ForwardConversationEvent equals any other, consistent with the constant hash code.
        return true;
    }
}
