/*
 * Singleton analytics event whose only constructor argument to AnalyticsEvent is the name
 * "COPY_CUSTOMER_PROPERTY_PRESSED", with no extra parameter; INSTANCE is the instance to use.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

public final class CopyPropertyEvent extends AnalyticsEvent {
    public static final CopyPropertyEvent INSTANCE = new CopyPropertyEvent();

    private CopyPropertyEvent() {
        super("COPY_CUSTOMER_PROPERTY_PRESSED");
    }

    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "CopyPropertyEvent";
    }

    @java.lang.Override
    public int hashCode() {
        return 224409606;
    }

    @java.lang.Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.CopyPropertyEvent)) {
            return false;
        }
        // Any CopyPropertyEvent equals any other, which keeps equality consistent with the fixed
        // hash code.
        return true;
    }
}
