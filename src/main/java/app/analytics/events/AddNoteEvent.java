/*
 * Singleton analytics event whose name "ADD_NOTE" goes to the AnalyticsEvent constructor, also
 * typed as a ConversationEvent; the private constructor leaves INSTANCE as the way to get one.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

public final class AddNoteEvent extends AnalyticsEvent implements ConversationEvent {
    public static final AddNoteEvent INSTANCE = new AddNoteEvent();

    private AddNoteEvent() {
        super("ADD_NOTE");
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "AddNoteEvent";
    }

    @Override
    public int hashCode() {
        return -1768855493;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.AddNoteEvent)) {
            return false;
        }
        // Reaching here means other is an AddNoteEvent, and every one counts as equal, matching
        // the constant from hashCode.
        return true;
    }
}
