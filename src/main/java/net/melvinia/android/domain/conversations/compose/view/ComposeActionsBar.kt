/*
 * Holds the compose controls: the send button, the saved replies, tags, attachments and mentions
 * actions, and a row of text-formatting buttons. Its children come from view_compose_actions_bar,
 * which onFinishInflate inflates, and every child is looked up lazily, so no child may be touched
 * before inflation. bind sets the send label, may reveal extra actions, and wires each click to
 * either the fields listener (send, mentions, formatting) or the presenter, which receives the
 * stored compose mode. Later calls enable or disable send, hide or show the mentions action, and
 * toggle the editor row.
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
import net.melvinia.android.common.ui.ActionThrottler
import net.melvinia.android.common.ui.composer.ComposerConfig
import net.melvinia.android.domain.conversations.compose.model.ComposeMode
import net.melvinia.android.domain.conversations.compose.model.FormattingOption
import net.melvinia.android.domain.conversations.contract.ComposeFieldsListener
import net.melvinia.android.domain.conversations.contract.ComposePresenter

class ComposeActionsBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Each lookup runs on first access and is then cached; all of them need onFinishInflate to
     * have already added the layout's children.
     */
    private val editorBar by lazy { findViewById<View>(R.id.editor_bar) }
    private val actionSend by lazy { findViewById<Button>(R.id.action_send) }
    private val actionSavedReplies by lazy { findViewById<ImageButton>(R.id.action_saved_replies) }
    private val actionTags by lazy { findViewById<ImageButton>(R.id.action_tags) }
    private val actionAttachments by lazy { findViewById<ImageButton>(R.id.action_attach) }
    private val actionMentions by lazy { findViewById<ImageButton>(R.id.action_mentions) }
    private val editorBold by lazy { findViewById<ImageButton>(R.id.editor_bold) }
    private val editorItalic by lazy { findViewById<ImageButton>(R.id.editor_italic) }
    private val editorUnderline by lazy { findViewById<ImageButton>(R.id.editor_underline) }
    private val editorBulletList by lazy { findViewById<ImageButton>(R.id.editor_list_bullet) }
    private val editorNumberList by lazy { findViewById<ImageButton>(R.id.editor_list_number) }
    private val editorLink by lazy { findViewById<ImageButton>(R.id.editor_link) }
    private val editorUndo by lazy { findViewById<ImageButton>(R.id.editor_undo) }

    /**
     * bind sets this before it attaches any click listener, so the presenter callbacks that read
     * it never find it uninitialised.
     */
    private lateinit var composeMode: ComposeMode
    private val actionThrottler: ActionThrottler = ActionThrottler()

    private fun bindActionListeners(listener: ComposeFieldsListener, presenter: ComposePresenter) {
        // Only send goes through the shared actionThrottler; the other buttons forward every click
        // directly.
        actionSend.setOnClickListener { actionThrottler.throttle { listener.onSendMessage() } }
        actionSavedReplies.setOnClickListener { presenter.onSavedRepliesClicked(composeMode) }
        actionTags.setOnClickListener { presenter.onTagsClicked(composeMode) }
        actionAttachments.setOnClickListener { presenter.onAttachmentsClicked(composeMode) }
        // Mentions is sent as a formatting option to the listener, not to the presenter.
        actionMentions.setOnClickListener { listener.onFormattingSelected(FormattingOption.MENTION) }
    }

    private fun bindFormattingListeners(listener: ComposeFieldsListener) {
        editorBold.setOnClickListener { listener.onFormattingSelected(FormattingOption.BOLD) }
        editorItalic.setOnClickListener { listener.onFormattingSelected(FormattingOption.ITALIC) }
        editorUnderline.setOnClickListener { listener.onFormattingSelected(FormattingOption.UNDERLINE) }
        editorLink.setOnClickListener { listener.onFormattingSelected(FormattingOption.LINK) }
        editorBulletList.setOnClickListener { listener.onFormattingSelected(FormattingOption.BULLET_LIST) }
        editorNumberList.setOnClickListener { listener.onFormattingSelected(FormattingOption.NUMERIC_LIST) }
        editorUndo.setOnClickListener { listener.onFormattingSelected(FormattingOption.UNDO) }
    }

    private fun showComposeActions() {
        actionSavedReplies.show()
        actionTags.show()
        actionAttachments.show()
        // Forward modes reveal the three presenter actions but hide mentions; a later
        // updateComposerConfig with supportMentions true shows it again.
        actionMentions.hide()
    }

    fun hideMentionsAction() {
        actionMentions.hide()
    }

    fun disableSend() {
        actionSend.isEnabled = false
    }

    fun updateComposerConfig(composerConfig: ComposerConfig) {
        // GONE rather than INVISIBLE, so the button gives up its space when mentions are
        // unsupported.
        actionMentions.visibility = if (composerConfig.supportMentions) View.VISIBLE else View.GONE
    }

    fun enableSend() {
        actionSend.isEnabled = true
    }

    fun bind(listener: ComposeFieldsListener, composeMode: ComposeMode, presenter: ComposePresenter) {
        this.composeMode = composeMode
        // A note only relabels send, while forward and forward-draft relabel it and reveal the
        // extra actions. Any other mode keeps the layout's own label and visibility.
        when {
            composeMode.isNote -> actionSend.text = resources.getString(R.string.conversation_add_note)
            composeMode.isForward || composeMode.isForwardDraft -> {
                actionSend.setText(R.string.conversation_forward)
                showComposeActions()
            }
        }
        bindActionListeners(listener, presenter)
        bindFormattingListeners(listener)
    }

    fun setEditorBarVisible(visible: Boolean) {
        if (visible) editorBar.show() else editorBar.hide()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Because inflation happens here and not in init, the children exist only once this view
        // has finished inflating from XML.
        inflate(context, R.layout.view_compose_actions_bar, this)
    }

}
