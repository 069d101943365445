/*
 * A mention-aware rich-text editor for a message body. It reports the body to a callback, as plain
 * text or HTML depending on setBodyFormat, and offers a popup of users to mention after "@". A
 * text watcher strips stray underline spans on each edit and then notifies. setContentWithMentions
 * loads content with mentions paused and inside applyWithDisabledTextWatcher. The tokenizer passes
 * query tokens to onQueryTokenReceived, which filters mentionUsers and feeds the popup through
 * showSuggestions and the visibility manager.
 */
package com.melvinia.presentation.features.compose.formatting

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.style.BulletSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import androidx.annotation.StringRes
import androidx.appcompat.widget.ListPopupWindow
import androidx.compose.runtime.internal.StabilityInferred
import com.melvinia.common.extensions.applyWithDisabledTextWatcher
import com.melvinia.presentation.features.compose.EditorEvent
import com.melvinia.presentation.features.compose.formatting.mention.MentionUi
import com.melvinia.presentation.model.UserUi
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.suggestions.SuggestionsResult
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import mentions.MentionsFilter
import mentions.MentionsSuggestionsAdapter
import net.melvinia.android.R
import net.melvinia.android.domain.conversations.view.composer.MentionsEditText
import net.melvinia.android.domain.conversations.view.composer.spans.KnifeOrderedListSpan
import net.melvinia.android.domain.conversations.view.composer.spans.KnifeQuoteSpan
import net.melvinia.android.domain.conversations.view.composer.spans.KnifeURLSpan
import net.melvinia.android.domain.conversations.view.composer.spans.KnifeUnderlineSpan

@StabilityInferred(parameters = 0)
class ComposeBodyEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) :
    MentionsEditText(context, attrs, defStyleAttr) {
    /**
     * Chooses what body returns: PLAIN_TEXT gives the raw editable text, and HTML gives the output
     * of toHtml().
     */
    enum class BodyFormat {
        PLAIN_TEXT,
        HTML,
    }

    /**
     * Fires on text edits while attached. Span-only changes do not reach a TextWatcher, so
     * formatting paths notify on their own.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            s?.removeUnderlineSpans()
            notifyBodyChanged()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * Null until setBodyFormat runs, so notifyBodyChanged does nothing before then.
     */
    private var onBodyChanged: ((String) -> Unit)? = null
    private var bodyType = BodyFormat.HTML

    private val suggestionsAdapter = MentionsSuggestionsAdapter()
    private val suggestionsPopup: ListPopupWindow = ListPopupWindow(context, null, 0, R.style.Widget_DropdownPopUp).apply {
        setAdapter(suggestionsAdapter)
        // This is read during construction, before the view has a parent, so the anchor is the
        // editor itself.
        anchorView = rootView
        setOnItemClickListener { parent, view, position, id ->
            onSuggestionClicked(parent, view, position, id)
        }
    }

    /**
     * Mention candidates. They are replaced only when setContentWithMentions is called with
     * mentionsEnabled true; otherwise the earlier list stays.
     */
    private val mentionUsers = arrayListOf<MentionUi>()

    private val suggestionsVisibility = object : SuggestionsVisibilityManager {
        override fun isDisplayingSuggestions(): Boolean = suggestionsPopup.isShowing

        // The popup is shown only when it is not already showing, so repeated true calls do not
        // call show again.
        override fun displaySuggestions(visible: Boolean) {
            if (!visible) {
                suggestionsPopup.dismiss()
            } else if (!isDisplayingSuggestions()) {
                suggestionsPopup.show()
            }
        }
    }

    private fun onSuggestionClicked(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        insertMention(suggestionsAdapter.getItem(position))
    }

    /**
     * Filters mentionUsers by the keywords typed after the trigger and shows them under the
     * "users-mentions" bucket. It returns that same bucket name.
     */
    private fun onQueryTokenReceived(queryToken: QueryToken): List<String> {
        val suggestions = MentionsFilter.filter(mentionUsers, queryToken.keywords)
        showSuggestions(SuggestionsResult(queryToken, suggestions), "users-mentions")
        return listOf("users-mentions")
    }

    companion object {
        /**
         * Span types that clearBody strips. Stray plain UnderlineSpan instances are instead
         * removed by the text watcher.
         */
        private val formattingSpanTypes = listOf(
            KnifeUnderlineSpan::class.java,
            KnifeQuoteSpan::class.java,
            KnifeOrderedListSpan::class.java,
            KnifeURLSpan::class.java,
            BulletSpan::class.java,
            URLSpan::class.java,
            StyleSpan::class.java,
        )
    }

    init {
        // Added in init, so the watcher is active from construction, before any callback is set.
        addTextChangedListener(textWatcher)

        // "@" is the explicit trigger character for query tokens.
        setTokenizer(WordTokenizer(WordTokenizerConfig.Builder().setExplicitChars("@").setThreshold(200).build()))
        setQueryTokenReceiver(::onQueryTokenReceived)
        setSuggestionsVisibilityManager(suggestionsVisibility)
    }

    private fun runWithMentionsPaused(block: MentionsEditText.() -> Unit) {
        pauseMentions()
        this.block()
        resumeMentions()
    }

    // Removes underline spans that were not added by the formatter.
    private fun Editable.removeUnderlineSpans() {
        // The UnderlineSpan query also returns KnifeUnderlineSpan instances, and the filter is
        // what keeps them.
        val underlinedSpans = getSpans(0, length, UnderlineSpan::class.java)
            .filter { it !is KnifeUnderlineSpan }
        underlinedSpans.forEach {
            this.removeSpan(it)
        }
    }

    private fun getTextLength(): Int {
        // Falls back to 0 when text is null.
        return text?.length ?: 0
    }

    private val body: String
        get() = when (bodyType) {
            BodyFormat.PLAIN_TEXT -> editableText.toString()
            BodyFormat.HTML -> toHtml()
        }

    private fun notifyBodyChanged() {
        onBodyChanged?.invoke(body)
    }

    /**
     * Notifies explicitly after inserting, then requests focus back to the editor after a popup
     * row is tapped.
     */
    override fun insertMention(mention: Mentionable) = runWithMentionsPaused {
        insertMentionable(mention)
        notifyBodyChanged()
        requestFocus()
    }

    fun insertLink(linkText: String, startPosition: Int, endPosition: Int) = applyLink(linkText, startPosition, endPosition)

    fun appendMentionTrigger() {
        // For example, empty text becomes "@" and "Hi" becomes "Hi @", so the trigger starts its
        // own word; the cursor then moves to the end.
        val string = (if (getTextLength() == 0) "" else " ") + "@"
        append(string)
        setSelection(getTextLength())
    }

    fun setContentWithMentions(body: String, @StringRes bodyHint: Int, mailboxUsers: List<UserUi>, mentionsEnabled: Boolean) {
        if (mentionsEnabled) {
            mentionUsers.clear()
            mentionUsers.addAll(mailboxUsers.map { MentionUi.fromUser(it) })
        }
        hint = resources.getString(bodyHint)
        runWithMentionsPaused {
            applyWithDisabledTextWatcher(textWatcher) {
                // These are captured before setHtml replaces the text, which can reset the
                // selection.
                val selectionStart = selectionStart
                val selectionEnd = selectionEnd

                // Because the watcher is disabled here, loading content does not call the body
                // callback.
                setHtml(body)

                // Keep the previous selection only while it still fits the new text.
                if (selectionEnd > 0 && getTextLength() >= selectionEnd) {
                    setSelection(selectionStart, selectionEnd)
                } else {
                    // For example, with an old selection ending at 12 and new text of 8
                    // characters, or with an old end of 0, the cursor goes to 8, the end of the
                    // text.
                    setSelection(getTextLength())
                }
            }
        }
    }

    fun clearBody() {
        // The characters stay; only formatting spans that getSpans finds within the selection are
        // removed. The explicit notify is needed because removing spans alone does not fire the
        // watcher.
        text?.removeSpansInRange(selectionStart, selectionEnd)
        notifyBodyChanged()
    }

    fun setBodyFormat(bodyType: BodyFormat, onBodyChanged: (String) -> Unit) {
        // Nothing is sent right away; the callback first runs on the next edit or explicit notify.
        this.bodyType = bodyType
        this.onBodyChanged = onBodyChanged
    }

    private fun Editable.removeSpansInRange(start: Int, end: Int) {
        formattingSpanTypes.forEach { type ->
            getSpans(start, end, type).orEmpty()
                .forEach { this.removeSpan(it) }
        }
    }

    override fun showSuggestions(result: SuggestionsResult, bucket: String) {
        suggestionsAdapter.setData(result.suggestions)
        // Shows the popup only when the adapter has at least one row and hides it otherwise. The
        // safe call does nothing if no visibility manager is set.
        suggestionsVisibilityManager?.displaySuggestions(suggestionsAdapter.count > 0)
    }

    fun applyFormatOption(option: EditorEvent.FormatEvent) {
        when (option) {
            // Each branch passes true only when containsFormat reports false for that option's
            // code.
            EditorEvent.FormatEvent.Bold -> bold(!containsFormat(1))
            EditorEvent.FormatEvent.Underline -> underline(!containsFormat(2))
            EditorEvent.FormatEvent.Strikethrough -> strikethrough(!containsFormat(3))
            EditorEvent.FormatEvent.Italic -> italic(!containsFormat(5))
            EditorEvent.FormatEvent.Bullet -> bullet(!containsFormat(4))
        }
        // Format changes may touch only spans, which the watcher does not see, so the new body is
        // pushed here.
        notifyBodyChanged()
    }
}
