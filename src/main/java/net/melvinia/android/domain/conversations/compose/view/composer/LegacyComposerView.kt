/*
 * Wraps a rich-text editor in a FrameLayout, adds an @-mention suggestion popup and formatting
 * commands, and reports the editor content as HTML to a ComposeActionListener. The editor hands
 * each query token to c(). c() filters the current mentions and refreshes the adapter through
 * onSuggestionsReady, and b() then shows the popup when there are matches and hides it otherwise.
 * The popup is created lazily and reads the shared adapter field, so setMentions must both rebuild
 * the adapter and pass it to any existing popup. bindListener must run before submitMessage
 * because the listener is lateinit.
 */
package net.melvinia.android.domain.conversations.compose.view.composer

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.ListPopupWindow
import com.melvinia.common.extensions.orFalse
import kotlinx.android.synthetic.main.view_legacy_composer.view.composeEditor
import net.melvinia.android.R
import net.melvinia.android.common.extensions.afterTextChanged
import net.melvinia.android.domain.conversations.compose.model.LegacyFormattingOption
import net.melvinia.android.domain.conversations.compose.model.Mention
import net.melvinia.android.domain.conversations.compose.view.LegacyComposeActivity
import net.melvinia.android.domain.conversations.listener.ComposeActionListener

/**
 * The hosting context must be a LegacyComposeActivity, because showPopupIfFocused casts it to
 * check window focus.
 */
class LegacyComposerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    com.linkedin.android.spyglass.b.c.a,
    com.linkedin.android.spyglass.suggestions.interfaces.c {

    private var mentions: List<Mention> = emptyList()
    private var popupWindow: ListPopupWindow? = null

    /**
     * This adapter starts from the empty list and is replaced, not updated, whenever setMentions
     * runs.
     */
    private var adapter: MentionAdapter = MentionAdapter(context, mentions)
    private lateinit var listener: ComposeActionListener

    init {
        inflate(context, R.layout.view_legacy_composer, this)

        // This must follow inflate, because composeEditor only exists once the layout is inflated.
        setupMentions()
    }

    private fun setupMentions() {
        // Tokenizer built with a limit of 2000 for mention queries
        composeEditor.setTokenizer(
            com.linkedin.android.spyglass.b.b.a(
                com.linkedin.android.spyglass.b.b.b.b_2()
                    .apply { c(2000) }.a()
            )
        )
        // This view both receives query tokens and decides whether suggestions are visible.
        composeEditor.setQueryTokenReceiver(this)
        composeEditor.setSuggestionsVisibilityManager(this)
    }

    private fun dismissPopup() {
        popupWindow?.dismiss()
    }

    private fun showPopupIfFocused() {
        // The popup is only shown while the activity window has focus.
        if ((context as LegacyComposeActivity).hasWindowFocus()) {
            popupWindow?.show()
        }
    }

    /**
     * The popup is created once and reused, and each later call only tries to show it.
     */
    private fun ensurePopup() {
        if (popupWindow == null) {
            popupWindow =
                    ListPopupWindow(context, null, 0, R.style.MentionsPopupStyle).apply {
                        setAdapter(adapter)
                        setAnchorView(composeEditor)

                        setOnItemClickListener({ _, _, position, _ ->
                            val person = adapter.getItem(position)
                            composeEditor.insertMention(person)
                            // After a mention is inserted, the popup is hidden and focus goes back
                            // to the editor, so typing can continue there.
                            b(false)
                            composeEditor.requestFocus()
                        })
                    }
        }
        // This skips calling show() again when the popup is already visible.
        if (!a()) showPopupIfFocused()
    }

    /**
     * This returns false when no popup has been created yet.
     */
    override fun a(): Boolean {
        return popupWindow?.isShowing.orFalse()
    }

    override fun b(display: Boolean) {
        if (display) ensurePopup() else dismissPopup()
    }

    /**
     * The filtering runs synchronously, so the adapter and popup are already updated when the
     * one-element bucket list is returned.
     */
    override fun c(queryToken: com.linkedin.android.spyglass.b.a): List<String> {
        val bucket = listOf("users-mentions")
        val suggestions = MentionFilter.filter(mentions, queryToken)
        val mentionsBucketResult = com.linkedin.android.spyglass.a.b(queryToken, suggestions)
        onSuggestionsReady(mentionsBucketResult, bucket.first())

        return bucket
    }

    fun onSuggestionsReady(result: com.linkedin.android.spyglass.a.b, bucket: String) {
        adapter.updateSuggestions(result.a())
        // If the filter yields 0 items, this becomes b(false) and dismisses the popup; with 3
        // items, it creates or shows the popup.
        b(adapter.count > 0)
    }

    fun setMessage(message: String?) {
        composeEditor.replaceContent(message.orEmpty())
    }

    fun setMentions(mentions: List<Mention>) {
        this.mentions = mentions
        adapter = MentionAdapter(context, mentions)
        // An open popup switches to the new adapter, so it does not keep listing the old mentions.
        popupWindow?.setAdapter(adapter)
    }

    fun getMessage(): String {
        val editText = composeEditor
        // An empty editor yields "" without an HTML conversion, and a null HTML result also
        // becomes "".
        return if (editText.text.isNullOrEmpty()) "" else editText.toHtml().orEmpty()
    }

    fun submitMessage() {
        // Any in-progress IME composition is cleared before the text is read and sent.
        composeEditor.clearComposingText()
        listener.onBodyChanged(getMessage())
    }

    fun bindListener(listener: ComposeActionListener) {
        this.listener = listener
        setHint(R.string.activity_compose_placeholder_reply)
        composeEditor.apply {
            // Text selection opens the formatting menu, and every edit pushes the current HTML to
            // the listener.
            customSelectionActionModeCallback = ActionModeCallback(listener)
            afterTextChanged {
                listener.onBodyChanged(getMessage())
            }
        }
    }

    fun moveCursorToEnd() {
        // A null text moves the cursor to position 0.
        composeEditor.run { setSelection(text?.length ?: 0) }
    }

    // Style codes: 1 bold, 2 italic, 3 underline, 5 bullet list, 8 numeric list
    fun applyFormatting(option: LegacyFormattingOption) {
        // Each style toggles, so with bold already active, hasStyle(1) is true and setBold(false)
        // turns it off.
        when (option) {
            LegacyFormattingOption.Bold -> composeEditor.setBold(!composeEditor.hasStyle(1))
            LegacyFormattingOption.Italic -> composeEditor.setItalic(!composeEditor.hasStyle(2))
            LegacyFormattingOption.Underline -> composeEditor.setUnderline(
                !composeEditor.hasStyle(3)
            )
            LegacyFormattingOption.BulletList -> composeEditor.setBulletList(
                !composeEditor.hasStyle(
                    5
                )
            )
            LegacyFormattingOption.NumericList -> composeEditor.setNumericList(
                !composeEditor.hasStyle(8)
            )
            LegacyFormattingOption.Undo -> composeEditor.undo()
            LegacyFormattingOption.AddMention -> composeEditor.append("@")
        }
    }

    fun insertLink(link: String) {
        composeEditor.run {
            // The link is applied to the current selection range.
            val start = selectionStart
            val end = selectionEnd

            insertLink(link, start, end)
        }
    }

    fun setHint(@StringRes hintRes: Int) {
        composeEditor.hint = resources.getString(hintRes)
    }

    fun setText(message: String?) {
        composeEditor.setHtml(message.orEmpty())
    }

    private class ActionModeCallback(private val listener: ComposeActionListener) :
        ActionMode.Callback {
        /**
         * Returning false means the menu is not changed after creation.
         */
        override fun onPrepareActionMode(actionMode: ActionMode, menu: Menu) = false

        /**
         * The click is never consumed, and tapping the formatting item also marks the actions as
         * selected.
         */
        override fun onActionItemClicked(actionMode: ActionMode, menuItem: MenuItem) =
            false.also {
                if (menuItem.itemId == R.id.action_formatting) {
                    listener.setActionsSelected(true)
                }
            }

        /**
         * Selected actions are reset whenever the selection mode ends.
         */
        override fun onDestroyActionMode(actionMode: ActionMode) {
            listener.setActionsSelected(false)
        }

        override fun onCreateActionMode(actionMode: ActionMode, menu: Menu): Boolean {
            actionMode.menuInflater.inflate(R.menu.menu_formatting_items, menu)
            return true
        }
    }
}
