package app.conversation.mapper

import app.conversation.html.HtmlEncoder
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeTraversor
import org.jsoup.select.NodeVisitor
import java.net.URLEncoder

open class HtmlLinkifier : HtmlEncoder {
    /**
     * Quotes of both kinds are escaped too, so the output can sit inside quoted attributes; a<"b"
     * becomes a&lt;&quot;b&quot;.
     */
    override fun escapeHtml(toEncode: String): String {
        val sb = StringBuilder()
        for (c in toEncode) {
            when (c) {
                '<' -> sb.append("&lt;")
                '>' -> sb.append("&gt;")
                '&' -> sb.append("&amp;")
                '"' -> sb.append("&quot;")
                '\'' -> sb.append("&#39;")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    override fun urlEncode(string: String) : String {
        return try {
            // Any encoding failure yields an empty string instead of an exception.
            URLEncoder.encode(string, f7.d_2.b.name())
        } catch (e: Exception) {
            return ""
        }
    }

    override fun linkify(html: String): String {
        val document: Document = t9.a_2.a(html)
        NodeTraversor.traverse(linkVisitor, document.A0())
        return document.A0().html()
    }

    private val linkVisitor = object : NodeVisitor {
        override fun a(node: Node, depth: Int) {
            if (node is Element) {
                for (textNode in node.textNodes()) {
                    if (textNode.canLinkify()) {
                        val linkSpan = textNode.buildLinkSpan()
                        linkSpan?.let { textNode.Q(linkSpan) }
                    }
                }
            }
        }

        override fun b(node: Node, depth: Int) {
            // no-op
        }


    }

    // Wraps the text in a span where every found link becomes an anchor; null when there is no link.
    private fun TextNode.buildLinkSpan(): Node? {
        val tn = this.wholeText
        val links = linkifyPolicy.c(tn)
        // Non-c_2 spans are appended as plain text, in list order.
        if (links.any { it is V9.c_2 }) {
            val e = Element("span")
            for (span in links) {
                val text = tn.substring(span.beginIndex, span.endIndex)
                if (span is V9.c_2) {
                    // The same escaped text serves as both href and label.
                    val linkText = escapeHtml(text)
                    val ref = when (span.type) {
                        V9.d_2.EMAIL -> "mailto:"
                        V9.d_2.WWW -> "https://"
                        else -> ""
                    }
                    e.X("<a href=\"$ref$linkText\">$linkText</a>")
                } else {
                    e.c0(text)
                }
            }
            return e
        }
        return null
    }

    // Text already inside an anchor is left alone.
    private fun TextNode.canLinkify(): Boolean {
        return "a" != this.H()?.z()
    }

    companion object {
        /**
         * Built once and shared by all instances.
         */
        private val linkifyPolicy = V9.b_2.b()
            .b(setOf(V9.d_2.URL, V9.d_2.WWW, V9.d_2.EMAIL))
            .a()
    }
}
