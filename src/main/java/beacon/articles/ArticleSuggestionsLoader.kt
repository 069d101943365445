/*
 * Builds the suggested-article list from the datastore's suggestions. When no valid suggestion
 * remains, it falls back to the repository's popular articles. Suggestions are first filtered and
 * capped. Id-based ones are then fetched from the repository one at a time and converted, while
 * url-based ones are converted directly.
 */
package beacon.articles

import com.melvinia.beacon.internal.core.model.ArticleApi
import com.melvinia.beacon.internal.core.model.BeaconArticlesSuggestionConverter
import com.melvinia.beacon.model.SuggestedArticle
import log.Logger
import beacon.data.ArticleRepository
import storage.BeaconDatastore

class ArticleSuggestionsLoader(
    private val datastore: BeaconDatastore,
    private val repository: ArticleRepository,
    private val suggestionConverter: BeaconArticlesSuggestionConverter,
) {
    /*
        Only the valid suggested articles (by id or by url) are taken into account.
        If there are no valid articles, popular articles are suggested instead.
        If more than 5 articles are set, only the first 5 are suggested.
     */
    suspend fun getSuggestions(): List<ArticleApi> {
        val suggestedArticles = datastore.getSuggestedArticles()
        return filterValidSuggestions(suggestedArticles).let { filteredSuggestions ->
            if (filteredSuggestions.isEmpty()) {
                repository.getPopularArticles()
            } else {
                mapSuggestions(filteredSuggestions)
            }
        }
    }

    private suspend fun mapSuggestions(suggestedArticles: List<SuggestedArticle>): List<ArticleApi> {
        val suggestions = mutableListOf<ArticleApi?>()
        // Each id suggestion costs one repository call, made one after another, and nothing here
        // catches an exception from it, so that exception leaves getSuggestions.
        suggestedArticles.forEach {
            // Any other SuggestedArticle type maps to null and is removed by filterNotNull, so the
            // result can be shorter than the filtered list while keeping its order.
            val item = when (it) {
                is SuggestedArticle.SuggestedArticleWithId -> suggestionConverter.map(repository.getArticle(it.id))
                is SuggestedArticle.SuggestedArticleWithUrl -> suggestionConverter.map(it)
                else -> null
            }
            suggestions.add(item)
        }
        return suggestions.filterNotNull()
    }

    private fun filterValidSuggestions(suggestedArticles: List<SuggestedArticle>): List<SuggestedArticle> {
        val validSuggestions = suggestedArticles.filter { it.isValid() }
        return if (validSuggestions.size > 5) {
            Logger.warn("You cannot suggest more than 5 articles. Leaving the first 5 on the list.")
            // Invalid entries are removed before counting. For example, 7 valid entries keep
            // indices 0 to 4, while 3 invalid plus 5 valid entries keep all 5 without a warning.
            validSuggestions.subList(0, 5)
        } else {
            validSuggestions
        }
    }
}
