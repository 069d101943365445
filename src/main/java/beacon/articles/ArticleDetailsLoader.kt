/*
 * Loads one article through the repository and records a viewed event in the timeline cache, but
 * only after a successful fetch. Every outcome becomes a sealed result: success with the article,
 * not-found for an HTTP 404, and failure for any other exception.
 */
package beacon.articles

import app.timeline.TimelineCache
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.internal.domain.model.TimelineEvent
import com.melvinia.beacon.internal.presentation.extensions.is404
import beacon.data.ArticleRepository
import retrofit2.HttpException

class ArticleDetailsLoader(
    private val repository: ArticleRepository,
    private val tracker: TimelineCache,
) {

    suspend fun fetchArticle(id: String): ArticleDetailsResult {
        return try {
            repository
                .getArticle(id)
                .also { trackViewedArticle(it) }
                .let { ArticleDetailsResult.Success(it) }
        } catch (e: Exception) {
            // If recording the viewed event throws, the article already fetched is not returned as
            // Success; it goes through mapError like a fetch failure.
            mapError(e)
        }
    }

    private fun trackViewedArticle(articleApi: ArticleDetailsApi) {
        tracker.addEvent(
            TimelineEvent.ArticleViewed(
                articleName = articleApi.name,
                articleUrl = articleApi.url,
            ),
        )
    }

    private fun mapError(e: Exception): ArticleDetailsResult {
        return if (e is HttpException && e.is404) {
            ArticleDetailsResult.NotFound
        } else {
            ArticleDetailsResult.Failure
        }
    }

    sealed class ArticleDetailsResult {
        data class Success(val articleDetailsApi: ArticleDetailsApi) : ArticleDetailsResult()
        object NotFound : ArticleDetailsResult()
        object Failure : ArticleDetailsResult()
    }
}
