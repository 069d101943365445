/*
 * Maps feature-flag key strings to app features.
 */
package com.melvinia.mobile.lib.app.domain.featureFlag.model

enum class AppFeature(private val key: String) {
    DARK_MODE("darkMode"),
    IN_APP_REVIEWS("inAppReviews"),
    THREAD_STYLING("threadStyling"),
    THREAD_REACTIONS("threadReactions"),
    CUSTOMIZABLE_SWIPE_ACTIONS("customizableSwipeActions");

    companion object {
        /**
         * Matches keys ignoring case, so "DARKMODE" finds DARK_MODE; an unknown name gives null.
         */
        fun from(name: String): AppFeature? = entries.find { it.key.equals(name, true) }
    }
}
