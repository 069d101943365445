package net.melvinia.android.api.responses.conversations

import o2.c_2

/**
 * Holds one rating markup string per theme key; neither may be null.
 */
data class ApiRatingHtml(
    @field:c_2("default") val default: String,
    @field:c_2("dark") val dark: String
)
