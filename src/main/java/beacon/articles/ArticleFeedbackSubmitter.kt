/*
 * Sends a positive or negative rating for one article through the repository and turns the outcome
 * into a sealed result. An HTTP 409 becomes ClientError, and any other exception becomes Error.
 */
package beacon.articles

import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi.ArticleFeedbackRatingApi
import com.melvinia.beacon.internal.presentation.extensions.is409
import beacon.data.ArticleRepository
import retrofit2.HttpException

internal class ArticleFeedbackSubmitter(
    private val repository: ArticleRepository,
) {
    suspend fun submitFeedback(request: FeedbackRequest): FeedbackResult {
        return try {
            val articleId = request.articleId
            // The when covers both sealed request subclasses, so a new request type needs its own
            // rating mapping here before this compiles.
            val ratingModel = when (request) {
                is FeedbackRequest.Positive -> ArticleFeedbackRatingApi.POSITIVE
                is FeedbackRequest.Negative -> ArticleFeedbackRatingApi.NEGATIVE
            }

            val feedbackBody = ArticleFeedbackBodyApi(rating = ratingModel)
            repository.sendArticleFeedback(articleId, feedbackBody)
            // Success carries no data and is reached only when sendArticleFeedback returns without
            // throwing.
            FeedbackResult.Success
        } catch (e: Exception) {
            mapError(e)
        }
    }

    private fun mapError(e: Exception): FeedbackResult {
        // The is-check smart-casts e to HttpException, which lets the is409 extension be called on
        // it.
        return if (e is HttpException && e.is409) {
            FeedbackResult.ClientError
        } else {
            FeedbackResult.Error
        }
    }

    internal sealed class FeedbackRequest {
        data class Positive(
            override val articleId: String,
            override val requestedArticleId: String,
        ) : FeedbackRequest()

        data class Negative(
            override val articleId: String,
            override val requestedArticleId: String,
        ) : FeedbackRequest()

        abstract val articleId: String
        abstract val requestedArticleId: String
    }

    internal sealed class FeedbackResult {
        object Success : FeedbackResult()
        object Error : FeedbackResult()
        object ClientError : FeedbackResult()
    }
}
