/*
 * Holds two HTML strings from a rating response, one per theme, filled by Gson.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

data class ApiRatingHtml(
    @field:SerializedName("default") val default: String,
    @field:SerializedName("dark") val dark: String
)
