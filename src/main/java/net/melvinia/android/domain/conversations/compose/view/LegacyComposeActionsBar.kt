/*
 * Hosts the compose screen's bottom bar: a send button, four action buttons and a formatting
 * toolbar, all routed to one ComposeActionListener. Callers pick a mode with showReplyMode or
 * showComposeMode, which set the send label and then wire every button through setListener.
 * Enabling send, mentions visibility and toolbar visibility are changed separately afterwards.
 * Button views are looked up lazily, so they resolve only after the layout inflated in init
 * exists.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import net.melvinia.android.R
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.extensions.show
import net.melvinia.android.common.ui.Debouncer
import net.melvinia.android.domain.conversations.listener.ComposeActionListener

class LegacyComposeActionsBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Each lookup runs once, on first use, and the result is cached; construction inflates the
     * layout first, so these resolve against the inflated children.
     */
    private val editorBar by lazy { findViewById<View>(R.id.editorBar) }
    private val actionSend by lazy { findViewById<Button>(R.id.actionSend) }
    private val actionSavedReplies by lazy { findViewById<ImageButton>(R.id.actionSavedReplies) }
    private val actionTags by lazy { findViewById<ImageButton>(R.id.actionTags) }
    private val actionAttachments by lazy { findViewById<ImageButton>(R.id.actionAttachments) }
    private val actionMentions by lazy { findViewById<ImageButton>(R.id.actionMentions) }

    private val editorBold by lazy { findViewById<ImageButton>(R.id.editorBold) }
    private val editorItalic by lazy { findViewById<ImageButton>(R.id.editorItalic) }
    private val editorUnderline by lazy { findViewById<ImageButton>(R.id.editorUnderline) }
    private val editorBulletList by lazy { findViewById<ImageButton>(R.id.editorBulletList) }
    private val editorNumberList by lazy { findViewById<ImageButton>(R.id.editorNumberList) }
    private val editorLink by lazy { findViewById<ImageButton>(R.id.editorLink) }
    private val editorUndo by lazy { findViewById<ImageButton>(R.id.editorUndo) }

    /**
     * One Debouncer per bar, reused for every send click so that all taps go through the same
     * instance.
     */
    private val debouncer = Debouncer()

    init {
        inflate(context, R.layout.legacy_view_compose_actions, this)
    }

    private fun setupActionListeners(listener: ComposeActionListener) {
        // Send is the only button whose callback passes through the debouncer; the other action
        // buttons call the listener directly.
        actionSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                debouncer.debounce {
                    listener.onSendClick()
                }
            }
        })

        actionSavedReplies.setOnClickListener(SavedRepliesClickListener(listener))
        actionTags.setOnClickListener(TagsClickListener(listener))
        actionAttachments.setOnClickListener(AttachmentsClickListener(listener))
        // Mentions reaches the listener as the AddMention formatting option rather than through a
        // callback of its own.
        actionMentions.setOnClickListener(MentionsClickListener(listener))
    }

    private fun setupEditorListeners(listener: ComposeActionListener) {
        editorBold.setOnClickListener(BoldClickListener(listener))
        editorItalic.setOnClickListener(ItalicClickListener(listener))
        editorUnderline.setOnClickListener(UnderlineClickListener(listener))
        editorLink.setOnClickListener(LinkClickListener(listener))
        editorBulletList.setOnClickListener(BulletListClickListener(listener))
        editorNumberList.setOnClickListener(NumberListClickListener(listener))
        editorUndo.setOnClickListener(UndoClickListener(listener))
    }

    private fun hideMentions() {
        actionMentions.hide()
    }

    private fun showActionButtons() {
        actionSavedReplies.show()
        actionTags.show()
        actionAttachments.show()
        actionMentions.show()
    }

    /**
     * Calling this again replaces every button's handler, because a view keeps only one click
     * listener.
     */
    fun setListener(listener: ComposeActionListener) {
        setupActionListeners(listener)
        setupEditorListeners(listener)
    }

    fun disableSend() {
        actionSend.isEnabled = false
    }

    /**
     * Visibility follows the flag through the show extension; a later showReplyMode call hides
     * mentions again whatever was set here.
     */
    fun setMentionsVisible(enabled: Boolean) {
        actionMentions.show(enabled)
    }

    fun enableSend() {
        actionSend.isEnabled = true
    }

    /**
     * Order matters: showActionButtons makes mentions visible and hideMentions then hides it.
     * Reply mode therefore ends with saved replies, tags and attachments shown and mentions
     * hidden.
     */
    fun showReplyMode(listener: ComposeActionListener) {
        actionSend.setText(R.string.reply)
        showActionButtons()
        hideMentions()
        setListener(listener)
    }

    /**
     * Unlike reply mode, this leaves button visibility as it was and changes only the label and
     * listeners.
     */
    fun showComposeMode(listener: ComposeActionListener) {
        actionSend.text = resources.getString(R.string.general_create)
        setListener(listener)
    }

    /**
     * True shows the formatting toolbar and false hides it; the action buttons are not affected.
     */
    fun setEditorBarVisible(isFocused: Boolean) {
        if (isFocused) {
            editorBar.show()
        } else {
            editorBar.hide()
        }
    }
}
