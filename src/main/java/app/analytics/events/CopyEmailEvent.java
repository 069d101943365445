/*
 * Singleton analytics event named "COPY_EMAIL_PRESSED" that also gives the AnalyticsEvent
 * constructor a SourceAnalyticsParam built from "profile"; callers use INSTANCE because the
 * constructor is private.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

public final class CopyEmailEvent extends AnalyticsEvent {
    public static final CopyEmailEvent INSTANCE = new CopyEmailEvent();

    private CopyEmailEvent() {
        super("COPY_EMAIL_PRESSED", new app.analytics.AnalyticsParam.SourceAnalyticsParam("profile"));
    }

    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "CopyEmailEvent";
    }

    @java.lang.Override
    public int hashCode() {
        return -1875086915;
    }

    @java.lang.Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.CopyEmailEvent)) {
            return false;
        }
        // Every CopyEmailEvent equals every other one, in line with the constant hash code.
        return true;
    }
}
