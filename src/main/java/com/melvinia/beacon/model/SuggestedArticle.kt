package com.melvinia.beacon.model

import kotlinx.serialization.Serializable

/**
 * Sealed interface for suggested articles.
 * Two types: `SuggestedArticleWithId` (identified by an article id) and
 * `SuggestedArticleWithUrl` (identified by a title and a url).
 */
sealed interface SuggestedArticle {
    /** Returns true when the article's required values are not blank */
    fun isValid(): Boolean

    @Serializable
    class SuggestedArticleWithId(
        val id: String
    ) : SuggestedArticle {
        /**
         * An id of only whitespace counts as invalid.
         */
        override fun isValid(): Boolean = id.isNotBlank()
    }

    @Serializable
    class SuggestedArticleWithUrl(
        val title: String,
        val url: String
    ) : SuggestedArticle {
        /**
         * Both fields must be non-blank, so a blank title alone makes the article invalid even
         * with a usable url.
         */
        override fun isValid(): Boolean = title.isNotBlank() && url.isNotBlank()
    }
}
