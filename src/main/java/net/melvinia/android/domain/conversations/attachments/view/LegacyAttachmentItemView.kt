/*
 * Shows one attachment row with its file name, formatted size, a media-type icon and a delete
 * control. `bind` must run before any click, because it sets the lateinit action that the delete
 * handler reads. The enabled state switches the row between a busy look (progress shown, delete
 * hidden) and an idle look. `setComplete` re-enables the row and swaps in the newer action, so a
 * later delete reports that action instead of the one first bound.
 */
package net.melvinia.android.domain.conversations.attachments.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.layout_attachment_item.view.*
import net.melvinia.android.R
import net.melvinia.android.api.model.attachments.AttachmentMediaType
import net.melvinia.android.api.util.EmailListParser
import net.melvinia.android.common.extensions.show
import net.melvinia.android.domain.conversations.attachments.model.AttachmentAction

class LegacyAttachmentItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attributeSet, defStyle) {

    private lateinit var attachmentAction: AttachmentAction

    fun bind(newAttachmentAction: AttachmentAction, listener: AttachmentItemListener) {
        this.attachmentAction = newAttachmentAction
        fileName.text = attachmentAction.fileName
        fileSize.text = EmailListParser.formatFileSize(attachmentAction.fileSize)

        // The lambda reads the field when the click happens, not the `bind` argument, so after
        // `setComplete` the delete reports the updated action.
        deleteAttachment.setOnClickListener { listener.onDelete(this@LegacyAttachmentItemView.attachmentAction) }

        // Clicking the item asks the listener to retry
        setOnClickListener(ItemClickListener(listener))

        updateMediaIcon(newAttachmentAction)
    }

    private fun updateMediaIcon(attachmentAction: AttachmentAction) {
        // The `when` has no `else`, so adding an `AttachmentMediaType` value needs a new branch
        // here to compile.
        val iconResId = when (attachmentAction.mediaType) {
            AttachmentMediaType.PDF -> R.drawable.ic_file_pdf
            AttachmentMediaType.IMAGE -> R.drawable.ic_file_image
            AttachmentMediaType.FILE -> R.drawable.ic_file_general
        }
        mediaType.setImageResource(iconResId)
    }

    fun disable() {
        isEnabled = false
    }

    fun enable() {
        isEnabled = true
    }

    fun setComplete(newAttachmentAction: AttachmentAction) {
        isEnabled = true
        attachmentAction = newAttachmentAction
    }

    /**
     * `disable`, `enable` and `setComplete` all pass through here, which keeps progress and the
     * delete control visible opposite to each other: disabled shows progress only, and enabled
     * shows delete only.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        progress.show(!enabled)
        deleteAttachment.show(enabled)
    }

    interface AttachmentItemListener {
        fun onRetry()
        fun onDelete(attachmentAction: AttachmentAction)
    }

    private class ItemClickListener(private val listener: AttachmentItemListener) : View.OnClickListener {

        override fun onClick(v: View) {
            listener.onRetry()
        }

    }
}
