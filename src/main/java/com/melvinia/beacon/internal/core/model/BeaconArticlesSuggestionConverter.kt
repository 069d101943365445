package com.melvinia.beacon.internal.core.model

import com.melvinia.beacon.model.SuggestedArticle

/** Turns the articles the host suggests into home's list items: a fetched article, or a link by its title and url. */
class BeaconArticlesSuggestionConverter {
    fun map(article: ArticleDetailsApi): ArticleApi = ArticleApi.ArticleDocPreview(article.id, article.name, article.url, null)

    fun map(link: SuggestedArticle.SuggestedArticleWithUrl): ArticleApi = ArticleApi.ArticleDocPreview("", link.title, link.url, null)
}
