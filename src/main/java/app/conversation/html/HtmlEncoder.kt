package app.conversation.html

/**
 * Escapes text for HTML markup, URL-encodes values and turns plain links in a message body into
 * anchors.
 */
interface HtmlEncoder {
    fun encode(toEncode: String): String
    fun urlEncode(string: String): String
    fun encodeBody(html: String): String
}
