/*
 * Singleton analytics event passing the name "CREATE_CONVO" to the AnalyticsEvent constructor and
 * implementing ConversationEvent; the private constructor leaves INSTANCE as the instance callers
 * use.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

public final class CreateConversationEvent extends AnalyticsEvent implements ConversationEvent {
    public static final CreateConversationEvent INSTANCE = new CreateConversationEvent();

    private CreateConversationEvent() {
        super("CREATE_CONVO");
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "CreateConversationEvent";
    }

    @Override
    public int hashCode() {
        return -373342297;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.CreateConversationEvent)) {
            return false;
        }
        // Every CreateConversationEvent compares equal to every other, matching the constant from
        // hashCode.
        return true;
    }
}
