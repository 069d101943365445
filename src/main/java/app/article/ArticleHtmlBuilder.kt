/*
 * Wraps an article's HTML body in a full page styled by a bundled stylesheet, and can append a
 * block of related-article cards below the article container. buildArticleHtml is the only public
 * entry. It rewrites image sources, builds the related block, then fills both into the page
 * template in that order.
 */
package app.article

import com.melvinia.beacon.internal.core.model.ArticleApi
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.internal.presentation.extensions.cleanUpPreview

class ArticleHtmlBuilder {

    companion object {
        // language=html
        private val template = """<!doctype html>
            <html>
            <head>
            <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0'>
            <link rel='stylesheet' type='text/css' href='file:///android_res/raw/hs_beacon_article.css'>
            </head>
            <body>
                <div class="c-article-container">
                    <article id="fullArticle">%s</article>
            </div>
            %s
            </body>
            </html>"""

        // language=html
        private val relatedArticleTemplate = """
            <div class="c-RelatedArticles">
                <div class="c-RelatedArticles__content">
                <div class="c-RelatedArticles__title">%s</div>
                    %s
                </div>
            </div>
        """

        // language=html
        private val relatedArticleCardTemplate = """
            <a href="%s" class="c-RelatedArticles__card">
                <div class="c-RelatedArticles__card-title">%s</div>
                <div class="c-RelatedArticles__card-desc">%s</div>
              </a>
        """
    }

    private fun forceHttps(html: String): String = html.replace("src=\"//", "src=\"https://")

    private fun buildRelatedArticles(relatedArticles: List<ArticleApi.ArticleDocPreview>, relatedArticlesTitle: String): String {
        // With no related articles the whole block, title included, is left out, so the page
        // template's second slot stays empty.
        if (relatedArticles.isEmpty()) {
            return ""
        }

        val sb = StringBuilder()
        for (article in relatedArticles) {
            // Each card fills the url, the name and the cleaned preview, in that order; a null
            // preview leaves the description div empty.
            sb.append(relatedArticleCardTemplate.format(article.url, article.name, article.preview?.cleanUpPreview() ?: ""))
        }

        return relatedArticleTemplate.format(relatedArticlesTitle, sb.toString())
    }

    fun buildArticleHtml(articleApi: ArticleDetailsApi, relatedArticlesTitle: String): String {
        // The rewritten article text fills the template's first slot and the related block fills
        // the second, so the argument order must follow the slots.
        return template.format(forceHttps(articleApi.text), buildRelatedArticles(articleApi.related, relatedArticlesTitle))
    }
}
