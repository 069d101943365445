/*
 * Translates public suggested-article values into internal suggestions. Id-based and URL-based
 * ones are kept, and any other subtype is dropped.
 */
package com.melvinia.beacon.internal.domain.extension

import com.melvinia.beacon.internal.domain.model.BeaconArticleSuggestion
import com.melvinia.beacon.model.SuggestedArticle

/**
 * Returns null for any subtype other than the two handled here, and the list version then filters
 * those out.
 */
internal fun SuggestedArticle.toBeaconArticleSuggestion(): BeaconArticleSuggestion? =
    when (this) {
        is SuggestedArticle.SuggestedArticleWithId -> {
            BeaconArticleSuggestion.BeaconArticleSuggestionArticleId(this.id)
        }

        is SuggestedArticle.SuggestedArticleWithUrl -> {
            // The article title becomes the suggestion's text.
            BeaconArticleSuggestion.BeaconArticleSuggestionCustomUrl(
                text = this.title,
                url = this.url
            )
        }

        else -> null
    }

/**
 * Keeps input order. For example, [withId, other, withUrl] yields two suggestions.
 */
internal fun List<SuggestedArticle>.toBeaconArticleSuggestions(): List<BeaconArticleSuggestion> =
    mapNotNull { article -> article.toBeaconArticleSuggestion() }
