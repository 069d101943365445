package beacon.data

import com.melvinia.beacon.internal.core.model.ArticleApi
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi

/** Where the SDK's article parts read the docs' articles and send a rating. */
interface ArticleRepository {
    suspend fun sendArticleFeedback(articleId: String, body: ArticleFeedbackBodyApi)

    /** The docs' popular articles, suggested when the host suggests none. */
    suspend fun getPopularArticles(): List<ArticleApi>

    suspend fun getArticle(id: String): ArticleDetailsApi
}
