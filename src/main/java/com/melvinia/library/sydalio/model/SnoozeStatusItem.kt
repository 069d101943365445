/*
 * Builds the HTML line shown for a snoozed item from text that is already formatted, escaping only
 * the alias and putting it first when one is given.
 */
package com.melvinia.library.sydalio.model

data class SnoozeStatusItem(
    val snoozedByAlias: String?,
    val formattedTime: String,
    val snoozedUntilText: String,
    val cancellationText: String?
) {
    fun getHtmlMessage(): String {
        return buildString {
            // With alias "ops" and text "Snoozed until", the result starts "Ops snoozed until" and
            // ends with the bold time; a null or blank alias leaves the text unchanged.
            if(snoozedByAlias != null && snoozedByAlias.isNotBlank()) {
                append(snoozedByAlias.replaceFirstChar(Char::titlecaseChar).escapeHtml())
                append(" ")
                append(snoozedUntilText.replaceFirstChar(Char::lowercaseChar))
            } else {
                append(snoozedUntilText)
            }
            append(" ")
            append("<b>$formattedTime</b>")
        }
    }

    /**
     * Swaps the five HTML-special characters for entities and copies every other character as it
     * is.
     */
    private fun String.escapeHtml(): String {
        val source = this
        return buildString {
            for (c in source) {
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
