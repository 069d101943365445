package net.melvinia.android.domain.conversations.view.composer

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.QuoteSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.suggestions.SuggestionsResult
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import net.melvinia.android.domain.conversations.view.composer.spans.KnifeQuoteSpan
import net.melvinia.android.domain.conversations.view.composer.spans.KnifeURLSpan
import net.melvinia.android.domain.conversations.view.composer.spans.KnifeUnderlineSpan
import com.linkedin.android.spyglass.ui.MentionsEditText as SpyglassMentionsEditText

/**
 * The composer's rich-text field: spyglass "@" mentions plus the formatting the compose screen
 * toggles on the selection (bold, italic, underline, strikethrough, bullets, links). The body is
 * read and written as HTML. Format codes for containsFormat: 1 bold, 2 underline,
 * 3 strikethrough, 4 bullet, 5 italic.
 */
abstract class MentionsEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SpyglassMentionsEditText(context, attrs, defStyleAttr) {

    private var visibilityManager: SuggestionsVisibilityManager? = null

    private var mentionsPaused = false

    val suggestionsVisibilityManager: SuggestionsVisibilityManager?
        get() = visibilityManager

    /**
     * Receives the users matching the query token; the subclass shows them.
     */
    abstract fun showSuggestions(result: SuggestionsResult, bucket: String)

    override fun setSuggestionsVisibilityManager(manager: SuggestionsVisibilityManager?) {
        super.setSuggestionsVisibilityManager(manager)
        visibilityManager = manager
    }

    // Queries are dropped while mentions are paused, so programmatic edits open no popup.
    override fun setQueryTokenReceiver(receiver: QueryTokenReceiver?) {
        super.setQueryTokenReceiver(QueryTokenReceiver { token ->
            if (mentionsPaused || receiver == null) emptyList() else receiver.onQueryReceived(token)
        })
    }

    fun pauseMentions() {
        mentionsPaused = true
    }

    fun resumeMentions() {
        mentionsPaused = false
    }

    // The spyglass insertion itself, whatever a subclass does around insertMention.
    fun insertMentionable(mention: Mentionable) = super.insertMention(mention)

    fun setHtml(html: String) {
        // The body the field already holds (a render after each keystroke) is left as it is, with an open mention query.
        if (html == toHtml()) return
        val parsed = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        val builder = SpannableStringBuilder(parsed)
        // fromHtml ends paragraphs with newlines; the field keeps none at its end.
        while (builder.isNotEmpty() && builder[builder.length - 1] == '\n') {
            builder.delete(builder.length - 1, builder.length)
        }
        replaceSpans(builder, UnderlineSpan::class.java) { KnifeUnderlineSpan() }
        replaceSpans(builder, URLSpan::class.java) { KnifeURLSpan(it.url) }
        replaceSpans(builder, QuoteSpan::class.java) { KnifeQuoteSpan() }
        setText(builder)
    }

    fun toHtml(): String = Html.toHtml(editableText, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)

    fun bold(valid: Boolean) = applyCharacterFormat(FORMAT_BOLD, valid)

    fun underline(valid: Boolean) = applyCharacterFormat(FORMAT_UNDERLINE, valid)

    fun strikethrough(valid: Boolean) = applyCharacterFormat(FORMAT_STRIKETHROUGH, valid)

    fun italic(valid: Boolean) = applyCharacterFormat(FORMAT_ITALIC, valid)

    // Bullets belong to whole paragraphs: every paragraph the selection touches gets or loses one.
    fun bullet(valid: Boolean) {
        val text = editableText
        forEachParagraph(text) { start, end ->
            text.getSpans(start, end, BulletSpan::class.java).forEach { text.removeSpan(it) }
            if (valid) {
                text.setSpan(BulletSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    fun containsFormat(format: Int): Boolean {
        val text = editableText
        if (format == FORMAT_BULLET) {
            var all = true
            forEachParagraph(text) { start, end ->
                if (text.getSpans(start, end, BulletSpan::class.java).isEmpty()) all = false
            }
            return all
        }
        val start = selectionStart
        val end = selectionEnd
        if (start < 0 || end < 0) return false
        // With only a cursor, the character before it tells the format.
        if (start == end) {
            if (start == 0) return false
            return spansOf(text, format, start - 1, start).isNotEmpty()
        }
        return (start until end).all { index ->
            spansOf(text, format, index, index + 1).any { text.getSpanStart(it) <= index && text.getSpanEnd(it) > index }
        }
    }

    // With no selection the link itself is inserted as the linked text.
    fun applyLink(link: String, start: Int, end: Int) {
        val text = editableText
        if (link.isBlank() || start < 0 || end > text.length) return
        var linkEnd = end
        if (start >= end) {
            text.insert(start, link)
            linkEnd = start + link.length
        }
        text.getSpans(start, linkEnd, URLSpan::class.java).forEach { text.removeSpan(it) }
        text.setSpan(KnifeURLSpan(link), start, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun applyCharacterFormat(format: Int, valid: Boolean) {
        val start = selectionStart
        val end = selectionEnd
        if (start < 0 || start >= end) return
        val text = editableText
        // Existing spans of the format are cut back to outside the selection, then one span
        // covers the selection when the format is being set.
        spansOf(text, format, start, end).forEach { span ->
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            text.removeSpan(span)
            if (spanStart < start) text.setSpan(newSpan(format), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (spanEnd > end) text.setSpan(newSpan(format), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (valid) {
            text.setSpan(newSpan(format), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
    }

    private fun spansOf(text: Spanned, format: Int, start: Int, end: Int): List<Any> =
        text.getSpans(start, end, Any::class.java).filter { span ->
            when (format) {
                FORMAT_BOLD -> span is StyleSpan && span.style == Typeface.BOLD
                FORMAT_ITALIC -> span is StyleSpan && span.style == Typeface.ITALIC
                FORMAT_UNDERLINE -> span is KnifeUnderlineSpan
                FORMAT_STRIKETHROUGH -> span is StrikethroughSpan
                else -> false
            }
        }

    private fun newSpan(format: Int): Any = when (format) {
        FORMAT_BOLD -> StyleSpan(Typeface.BOLD)
        FORMAT_ITALIC -> StyleSpan(Typeface.ITALIC)
        FORMAT_UNDERLINE -> KnifeUnderlineSpan()
        else -> StrikethroughSpan()
    }

    private fun forEachParagraph(text: Editable, block: (Int, Int) -> Unit) {
        val selStart = selectionStart.coerceAtLeast(0)
        val selEnd = selectionEnd.coerceAtLeast(selStart)
        var start = text.lastIndexOf('\n', (selStart - 1).coerceAtLeast(0)).let { if (it < 0 || selStart == 0) 0 else it + 1 }
        while (start <= text.length) {
            val newline = text.indexOf('\n', start)
            val end = if (newline < 0) text.length else newline
            block(start, end)
            if (newline < 0 || newline >= selEnd) break
            start = newline + 1
        }
    }

    private fun <T : Any> replaceSpans(text: Spannable, type: Class<T>, replacement: (T) -> Any) {
        text.getSpans(0, text.length, type).forEach { span ->
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            val flags = text.getSpanFlags(span)
            text.removeSpan(span)
            text.setSpan(replacement(span), start, end, flags)
        }
    }

    private companion object {
        const val FORMAT_BOLD = 1
        const val FORMAT_UNDERLINE = 2
        const val FORMAT_STRIKETHROUGH = 3
        const val FORMAT_BULLET = 4
        const val FORMAT_ITALIC = 5
    }
}
