/*
 * Repairs scraped URLs, checks web URL syntax, and serialises string lists to JSON through one
 * lazily built Moshi adapter.
 */
package app.net

import androidx.core.util.PatternsCompat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

fun normalizeUrl(url: String?): String? {
    if (url == null) return null
    val urlTail = url.substringAfter("http", "")
    // No "http", or nothing after it, gives null.
    if (urlTail.isBlank()) return null

    return fixEncodedScheme("http" + urlTail)
}

private fun fixEncodedScheme(url: String): String {
    // Malformed percent escapes make decoding fail, and the undecoded url is used instead.
    val normalizedUrl = runCatching {
        URLDecoder.decode(url, StandardCharsets.UTF_8.name())
    }.getOrDefault(url)

    return when {
        // A decoded url with a single slash after the scheme gets the rest re-encoded
        normalizedUrl.startsWith("http:/") && !normalizedUrl.startsWith("http://") ->
            "http://" + URLEncoder.encode(normalizedUrl.removePrefix("http:/"), StandardCharsets.UTF_8.name())
        normalizedUrl.startsWith("https:/") && !normalizedUrl.startsWith("https://") ->
            "https://" + URLEncoder.encode(normalizedUrl.removePrefix("https:/"), StandardCharsets.UTF_8.name())
        else -> url
    }
}

fun isValidWebUrl(url: String?): Boolean {
    return url != null && PatternsCompat.WEB_URL.matcher(url).matches()
}

/**
 * Both are built on first use and shared by every later call.
 */
private val moshi: Moshi by lazy { createMoshi() }
private val stringListAdapter: JsonAdapter<List<String?>> by lazy { createStringListAdapter() }

private fun createStringListAdapter(): JsonAdapter<List<String?>> {
    return moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        )
    )
}

private fun createMoshi(): Moshi {
    return Moshi.Builder().build()
}

/**
 * A null list, an empty list, or a serialisation failure all give an empty string.
 */
fun List<String?>?.toJsonOrEmpty(): String {
    return this?.takeIf { it.isNotEmpty() }
        ?.let { list ->
            try {
                stringListAdapter.toJson(list)
            } catch (e: Exception) {
                null
            }
        }.orEmpty()
}
