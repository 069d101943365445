/*
 * Singleton analytics event handing "TAG_REMOVED" to the AnalyticsEvent constructor; INSTANCE is
 * the instance to use, since the constructor is private.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

public final class TagRemovedEvent extends AnalyticsEvent {
    public static final TagRemovedEvent INSTANCE = new TagRemovedEvent();

    private TagRemovedEvent() {
        super("TAG_REMOVED");
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "TagRemovedEvent";
    }

    @Override
    public int hashCode() {
        return 1506170944;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.TagRemovedEvent)) {
            return false;
        }
        // Every TagRemovedEvent equals every other, matching the constant from hashCode.
        return true;
    }
}
