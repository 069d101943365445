package util

import androidx.core.text.HtmlCompat

/**
 * Message bodies arrive as HTML; notifications show them as styled text.
 */
object TextFormatter {
    @JvmStatic
    fun format(body: String): CharSequence =
        HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_COMPACT)
}
