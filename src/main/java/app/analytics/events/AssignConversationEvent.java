/*
 * Singleton analytics event that passes the name "ASSIGN_CONVO" to the AnalyticsEvent constructor
 * and is also a ConversationEvent; with a private constructor, callers use INSTANCE, and toString
 * returns the class name.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

public final class AssignConversationEvent extends AnalyticsEvent implements ConversationEvent {
    public static final AssignConversationEvent INSTANCE = new AssignConversationEvent();

    private AssignConversationEvent() {
        super("ASSIGN_CONVO");
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "AssignConversationEvent";
    }

    @Override
    public int hashCode() {
        return 1086841876;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.AssignConversationEvent)) {
            return false;
        }
        // Any AssignConversationEvent equals any other, which agrees with the fixed hash code
        // above.
        return true;
    }
}
