package com.melvinia.beacon.internal.core.model

/** An article as lists show it. */
sealed class ArticleApi {
    data class ArticleDocPreview(
        val id: String,
        val name: String,
        val url: String,
        val preview: String?,
    ) : ArticleApi()
}

/** One page of a docs search (or the suggestions: items only). */
data class ArticleSearchResponseApi(
    val page: Int,
    val pages: Int,
    val count: Int,
    val items: List<ArticleApi.ArticleDocPreview>,
)

/** A whole article: its HTML text, categories and related articles. */
data class ArticleDetailsApi(
    val id: String,
    val name: String,
    val url: String,
    val text: String,
    val categories: List<CategoryApi>,
    val related: List<ArticleApi.ArticleDocPreview>,
) {
    data class CategoryApi(val id: String, val name: String)
}
