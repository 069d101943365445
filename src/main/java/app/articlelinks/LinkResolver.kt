/*
 * Maps a URL to a navigation target. It first asks the parser for a linked article id, then for an
 * external URL, and returns Unresolved when neither gives a result.
 */
package app.articlelinks

import embeddedurl.EmbeddedUrlParser

class LinkResolver(
    private val parser: EmbeddedUrlParser,
) {

    /**
     * An article match wins. A null from findLinkedArticleId passes the same URL on to external
     * parsing.
     */
    fun resolve(url: String, linkedArticleUrls: Map<String, String?>): LinkTarget {
        return parser.findLinkedArticleId(url, linkedArticleUrls)
            ?.let { LinkTarget.LoadArticle(it) }
            ?: resolveExternalLink(url)
    }

    private fun resolveExternalLink(url: String): LinkTarget {
        return parser.parseExternalUrl(url)
            ?.let { LinkTarget.LoadExternalLink(it) }
            ?: LinkTarget.Unresolved
    }

    sealed class LinkTarget {
        data class LoadArticle(val articleId: String) : LinkTarget()
        data class LoadExternalLink(val url: String) : LinkTarget()
        object Unresolved : LinkTarget()
    }

}
