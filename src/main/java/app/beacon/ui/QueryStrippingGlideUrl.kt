package app.beacon.ui

import com.bumptech.glide.load.model.GlideUrl

/**
 * Example: ".../a.png?sig=1" and ".../a.png?sig=2" share one cache entry, ".../a.png".
 */
internal class QueryStrippingGlideUrl(url: String) : GlideUrl(url) {
    // The cache key leaves out the query string.
    override fun getCacheKey(): String = toStringUrl().let { url ->
        if (url.contains("?")) url.substring(0, url.indexOf("?")) else url
    }
}
