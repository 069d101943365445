/*
 * Escapes text for HTML, URL-encodes values, and turns bare URLs, www addresses and email
 * addresses in an HTML body into anchors. encodeBody parses the markup with jsoup, walks the body
 * with linkVisitor, which swaps each linkable text node for a span built from the autolink spans,
 * and returns only the body's inner HTML. Link text goes through encode before it is placed in
 * both the href and the anchor text.
 */
package app.conversation.mapper

import app.conversation.html.HtmlEncoder
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeTraversor
import org.jsoup.select.NodeVisitor
import org.nibor.autolink.LinkExtractor
import org.nibor.autolink.LinkSpan
import org.nibor.autolink.LinkType
import java.net.URLEncoder

open class HtmlLinkifier : HtmlEncoder {
    /**
     * Quotes of both kinds are escaped too, so the output can sit inside quoted attributes; a<"b"
     * becomes a&lt;&quot;b&quot;.
     */
    override fun encode(toEncode: String): String {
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

    /**
     * Form encoding in UTF-8 turns a space into + and & into %26, so "a b&c" becomes "a+b%26c";
     * any exception yields "".
     */
    override fun urlEncode(string: String) : String {
        return try {
            URLEncoder.encode(string, Charsets.UTF_8.name())
        } catch (e: Exception) {
            return ""
        }
    }

    override fun encodeBody(html: String): String {
        val document: Document = Jsoup.parse(html)
        // Only the body is walked, and only the body's inner HTML is returned.
        NodeTraversor.traverse(linkVisitor, document.body())
        return document.body().html()
    }

    private val linkVisitor = object : NodeVisitor {
        override fun head(node: Node, depth: Int) {
            if (node is Element) {
                // head is called for every element, so each text node is handled through its
                // direct parent.
                for (textNode in node.textNodes()) {
                    if (textNode.canLinkify()) {
                        val linkSpan = textNode.buildLinkSpan()
                        linkSpan?.let { textNode.replaceWith(linkSpan) }
                    }
                }
            }
        }

        override fun tail(node: Node, depth: Int) {
            // no-op
        }


    }

    // Wraps the text in a span where every found link becomes an anchor; null when there is no link.
    private fun TextNode.buildLinkSpan(): Node? {
        val tn = this.wholeText
        // The returned spans cover the whole text in order, with link spans and plain-text spans
        // side by side.
        val links = linkifyPolicy.extractSpans(tn)
        // Non-link spans are appended as plain text, in list order.
        if (links.any { it is LinkSpan }) {
            val e = Element("span")
            for (span in links) {
                val text = tn.substring(span.beginIndex, span.endIndex)
                // A URL whose part before the first colon is javascript, vbscript or data, in any
                // case, is kept as plain text; "JavaScript:x" lowercases to "javascript" and is
                // not linked.
                if (span is LinkSpan && !(span.type == LinkType.URL &&
                        text.substringBefore(':').lowercase() in scriptSchemes)) {
                    val linkText = encode(text)
                    val ref = when (span.type) {
                        LinkType.EMAIL -> "mailto:"
                        LinkType.WWW -> "https://"
                        else -> ""
                    }
                    // append parses this string as HTML, so the encoded text becomes both the href
                    // value and the visible anchor text.
                    e.append("<a href=\"$ref$linkText\">$linkText</a>")
                } else {
                    // appendText adds a text node, so its characters are escaped when the body is
                    // serialized.
                    e.appendText(text)
                }
            }
            return e
        }
        return null
    }

    // Text already inside an anchor is left alone.
    private fun TextNode.canLinkify(): Boolean {
        // A text node with no parent gives null, which is not "a", so it still counts as linkable.
        return "a" != this.parent()?.nodeName()
    }

    companion object {
        /**
         * Compared against the lowercased scheme, so these entries must stay lowercase.
         */
        private val scriptSchemes = setOf("javascript", "vbscript", "data")

        /**
         * Built once in the companion and shared by every instance; it extracts only URL, WWW and
         * EMAIL links.
         */
        private val linkifyPolicy = LinkExtractor.builder()
            .linkTypes(setOf(LinkType.URL, LinkType.WWW, LinkType.EMAIL))
            .build()
    }
}
