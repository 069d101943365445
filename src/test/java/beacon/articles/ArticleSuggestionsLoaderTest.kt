/*
 * Checks how ArticleSuggestionsLoader builds the help home's list from the host's stored
 * suggestions, the popular articles and per-id article fetches. Each test builds a loader over an
 * in-memory datastore that returns the given list. The repository records every fetched id in
 * fetched, so a test can tell which suggestions were fetched and in what order.
 */
package beacon.articles

import beacon.data.ArticleRepository
import com.melvinia.beacon.internal.core.model.ArticleApi.ArticleDocPreview
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.internal.core.model.BeaconArticlesSuggestionConverter
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi
import com.melvinia.beacon.model.SuggestedArticle
import com.melvinia.beacon.model.SuggestedArticle.SuggestedArticleWithId
import com.melvinia.beacon.model.SuggestedArticle.SuggestedArticleWithUrl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import storage.BeaconDatastore

/** Beacon home's suggestions: the host's valid suggestions, at most five, else the docs' popular articles. */
class ArticleSuggestionsLoaderTest {
    private val popular = listOf(ArticleDocPreview("p1", "Popular", "https://docs.example/p1", null))
    private val fetched = mutableListOf<String>()

    /**
     * Only getSuggestedArticles and the repository shape the result; the other datastore answers
     * are fixed.
     */
    private fun loader(suggested: List<SuggestedArticle>) = ArticleSuggestionsLoader(
        object : BeaconDatastore {
            override fun deviceId() = "device"
            override fun userAgentPrefix() = "Beacon-SDK"
            override fun extraAgentPart(): String? = null
            override fun isChatActive() = false
            override fun hasMessageDraft() = false
            override fun getSuggestedArticles() = suggested
        },
        object : ArticleRepository {
            override suspend fun sendArticleFeedback(articleId: String, body: ArticleFeedbackBodyApi) = Unit
            override suspend fun getPopularArticles() = popular
            override suspend fun getArticle(id: String): ArticleDetailsApi {
                fetched += id
                // The fetched article is named "Article " plus its id, which the ordering test
                // reads back.
                return ArticleDetailsApi(id, "Article $id", "https://docs.example/$id", "<p>text</p>", emptyList(), emptyList())
            }
        },
        BeaconArticlesSuggestionConverter(),
    )

    @Test
    fun withoutAValidSuggestionHomeShowsThePopularArticles() = runBlocking {
        assertEquals(popular, loader(emptyList()).getSuggestions())
        // A blank id and a link with an empty title both count as invalid, so the list falls back
        // to the popular articles without any fetch.
        assertEquals(popular, loader(listOf(SuggestedArticleWithId(" "), SuggestedArticleWithUrl("", "https://x.example"))).getSuggestions())
        assertEquals(emptyList<String>(), fetched)
    }

    @Test
    fun theFirstFiveValidSuggestionsAreFetchedOrLinkedInOrder() = runBlocking {
        val suggested = listOf(SuggestedArticleWithId(""), SuggestedArticleWithUrl("Status page", "https://status.example")) +
            (1..6).map { SuggestedArticleWithId("a$it") }
        val names = loader(suggested).getSuggestions().map { (it as ArticleDocPreview).name }
        // The blank id is dropped and the titled link comes first. Six ids follow, but only four
        // fit under the cap of five because the link counts toward it, so a5 and a6 are never
        // fetched.
        assertEquals(listOf("Status page", "Article a1", "Article a2", "Article a3", "Article a4"), names)
        assertEquals(listOf("a1", "a2", "a3", "a4"), fetched)
    }
}
