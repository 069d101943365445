/*
 * Singleton analytics event named "CALL_PHONE_PRESSED" that also hands the AnalyticsEvent
 * constructor a SourceAnalyticsParam built from "profile"; the private constructor leaves INSTANCE
 * as the only instance created here.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

public final class CallPhoneEvent extends AnalyticsEvent {
    public static final CallPhoneEvent INSTANCE = new CallPhoneEvent();

    private CallPhoneEvent() {
        super("CALL_PHONE_PRESSED", new app.analytics.AnalyticsParam.SourceAnalyticsParam("profile"));
    }

    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "CallPhoneEvent";
    }

    @java.lang.Override
    public int hashCode() {
        return 459132628;
    }

    @java.lang.Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.CallPhoneEvent)) {
            return false;
        }
        // Every CallPhoneEvent compares equal to every other, consistent with the constant hash
        // code.
        return true;
    }
}
