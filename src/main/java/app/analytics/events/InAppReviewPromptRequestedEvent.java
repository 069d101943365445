/*
 * Singleton analytics event whose lowercase name "inapp_review_prompt_requested" goes to the
 * AnalyticsEvent constructor, with no extra parameters; the private constructor leaves INSTANCE as
 * the instance to use.
 */
package app.analytics.events;

import app.analytics.AnalyticsEvent;

/**
 * Analytics event for a requested in-app review prompt.
 */
public final class InAppReviewPromptRequestedEvent extends AnalyticsEvent {
    public static final InAppReviewPromptRequestedEvent INSTANCE = new InAppReviewPromptRequestedEvent();

    private InAppReviewPromptRequestedEvent() {
        super("inapp_review_prompt_requested");
    }

    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        // The returned text drops the "Event" suffix and so differs from the class name.
        return "InAppReviewPromptRequested";
    }

    @java.lang.Override
    public int hashCode() {
        return 273025254;
    }

    @java.lang.Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.analytics.events.InAppReviewPromptRequestedEvent)) {
            return false;
        }
        // Every InAppReviewPromptRequestedEvent equals every other, matching the constant hash
        // code.
        return true;
    }
}
