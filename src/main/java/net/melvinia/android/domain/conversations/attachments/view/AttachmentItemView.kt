/*
 * One attachment row: bind fills in the name, formatted size and media-type icon from an
 * AttachmentAction and wires delete and row clicks to a Listener. The enabled state doubles as a
 * busy state: disabling swaps the delete button for a progress bar. setComplete re-enables the row
 * and stores the finished action, so later delete requests carry it.
 */
package net.melvinia.android.domain.conversations.attachments.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import net.melvinia.android.R
import net.melvinia.android.api.util.EmailValidator
import net.melvinia.android.api.model.attachments.AttachmentMediaType
import net.melvinia.android.common.extensions.show
import net.melvinia.android.common.ui.BaselineGridTextView
import net.melvinia.android.domain.conversations.attachments.model.AttachmentAction

class AttachmentItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
  /**
   * Current action for this row; setComplete replaces it, and the delete handler reads it at click
   * time.
   */
  private lateinit var attachmentAction: AttachmentAction

  fun bind(newAttachmentAction: AttachmentAction, listener: Listener) {
    attachmentAction = newAttachmentAction

    val fileNameView = findViewById<BaselineGridTextView>(R.id.fileName)
    fileNameView.text = attachmentAction.fileName

    val fileSizeView = findViewById<BaselineGridTextView>(R.id.fileSize)
    fileSizeView.text = EmailValidator.formatFileSize(attachmentAction.fileSize)

    // The lambda reads the field when clicked, so after setComplete it reports the completed
    // action rather than the one first bound.
    findViewById<ImageView>(R.id.deleteAttachment).setOnClickListener {
      listener.onDeleteRequested(attachmentAction)
    }
    this.setOnClickListener(ItemClickListener(listener))
    updateMediaTypeIcon(newAttachmentAction)
  }

  private fun updateMediaTypeIcon(attachmentAction: AttachmentAction) {
    // As a value-producing when with no else, every media type must map to a drawable, so a new
    // type needs a branch here.
    val mediaTypeIcon: Int = when (attachmentAction.mediaType) {
      AttachmentMediaType.PDF -> 2131231066
      AttachmentMediaType.IMAGE -> 2131231065
      AttachmentMediaType.FILE -> 2131231064

    }
    findViewById<ImageView>(R.id.mediaType).setImageResource(mediaTypeIcon)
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
   * The progress bar and delete button always receive opposite flags, so the row shows either busy
   * or deletable.
   */
  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    findViewById<ProgressBar>(R.id.progress).show(!enabled)
    findViewById<ImageView>(R.id.deleteAttachment).show(enabled)
  }

  interface Listener {
    fun onItemClicked()
    fun onDeleteRequested(attachmentAction: AttachmentAction)
  }
}
