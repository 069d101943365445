/*
 * Renders one line item thread by filling the lineItem template with the escaped message and its
 * date formatted in the given timezone.
 */
package app.sydalio.render

import app.conversation.html.TemplateLoader
import app.relativetime.AndroidDateUtils
import com.melvinia.library.sydalio.model.LineItem

class LineItemBuilder(
    private val templateLoader: TemplateLoader,
    private val sydalioDateUtils: AndroidDateUtils,
) {

    /**
     * Template arguments are positional: escaped message first, then the zoned date. A null
     * message stays null, which String.format prints as "null".
     */
    fun renderLineItem(lineItem: LineItem, timezone: String): String {
        return templateLoader.lineItem()
            .format(escapeHtml(lineItem.message), sydalioDateUtils.formatInZone(lineItem.date, timezone))
    }

    private fun escapeHtml(text: String?): String? = text?.let { value ->
        buildString {
            value.forEach { c ->
                when (c) {
                    '&' -> append("&amp;")
                    '<' -> append("&lt;")
                    '>' -> append("&gt;")
                    '"' -> append("&quot;")
                    '\'' -> append("&#39;")
                    else -> append(c)
                }
            }
        }
    }
}
