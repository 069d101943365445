/*
 * Singleton analytics event whose name "TAG_ADDED" is passed to the AnalyticsEvent constructor;
 * the private constructor leaves INSTANCE as the instance to use.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

public final class TagAddedEvent extends AnalyticsEvent {
    public static final TagAddedEvent INSTANCE = new TagAddedEvent();

    private TagAddedEvent() {
        super("TAG_ADDED");
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "TagAddedEvent";
    }

    @Override
    public int hashCode() {
        return -2073344736;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.TagAddedEvent)) {
            return false;
        }
        // Every TagAddedEvent equals every other, which agrees with the constant hash code.
        return true;
    }
}
