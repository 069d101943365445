package beacon.data

import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi

/** Where the SDK's article parts send a rating. */
interface ArticleRepository {
    suspend fun sendArticleFeedback(articleId: String, body: ArticleFeedbackBodyApi)
}
