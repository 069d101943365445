/*
 * Represents a suggested article either by its id or as a custom link with display text, and is
 * serializable through kotlinx.serialization.
 */
package com.melvinia.beacon.internal.domain.model

import kotlinx.serialization.Serializable

@Serializable
internal sealed class BeaconArticleSuggestion {
    @Serializable
    data class BeaconArticleSuggestionArticleId(val id: String) : BeaconArticleSuggestion()

    @Serializable
    data class BeaconArticleSuggestionCustomUrl(
        val text: String,
        val url: String
    ) : BeaconArticleSuggestion()
}
