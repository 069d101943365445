/*
 * Vertical list of attachment rows driven by AttachmentAction events from the presenter. Each
 * action's uuid keys two maps. attachmentActions is saved and restored through StateSaver;
 * itemViews holds the live rows and is rebuilt from the saved map on attach. While attached,
 * upload requests arrive as local broadcasts and go to the presenter. The presenter reports back
 * through updateAttachmentState, which adds, completes or removes rows, and notifyCompleted passes
 * finished uploads to the optional CompletionListener.
 */
package net.melvinia.android.domain.conversations.attachments.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import net.melvinia.android.R
import net.melvinia.android.common.BaseLinearLayout
import net.melvinia.android.common.extensions.snack
import net.melvinia.android.util.Notifier
import net.melvinia.android.domain.conversations.attachments.AttachmentsContractView
import net.melvinia.android.domain.conversations.attachments.AttachmentsPresenter
import net.melvinia.android.domain.conversations.attachments.model.AttachmentAction
import net.melvinia.android.injection.component.ActivityComponent

class AttachmentsView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
    BaseLinearLayout(context, attrs, defStyleAttr), AttachmentsContractView {

  @Inject
  lateinit var presenter: AttachmentsPresenter

  /**
   * Reflects only the latest Pending, Completed or Failure event; Deleted leaves it unchanged.
   */
  private var uploading: Boolean = false
  private var listener: CompletionListener? = null
  /**
   * Not saved with instance state, so after a restore it starts empty and onAttachedToWindow
   * recreates the rows.
   */
  private val itemViews: HashMap<String, AttachmentItemView> = HashMap()

  @State
  var attachmentActions: HashMap<String, AttachmentAction> = HashMap()

  private val uploadReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      val pendingAttachment = intent.getParcelableExtra<AttachmentAction>(
          "net.melvinia.androidACTION_UPLOAD_FILE")
      // A broadcast without the action extra cannot be uploaded and only produces a generic error
      // snackbar.
      if (pendingAttachment != null) {
        presenter.uploadAttachment(pendingAttachment)
      } else {
        showSnackbar(context.getString(R.string.error_unknown))
      }
    }
  }

  /**
   * When an action is given, its row is re-enabled, undoing the busy state set by requestDelete.
   */
  override fun showSnackbar(message: String, action: AttachmentAction?) {
    if (action != null) {
      val itemView = itemViews[action.getUuid()]
      itemView?.enable()
    }
    Snackbar.make(this, message, Snackbar.LENGTH_LONG)
        .show()
  }

  override fun notifyCompleted(completed: AttachmentAction.Completed) {
    listener?.onCompleted(completed)
  }

  override fun updateAttachmentState(attachmentAction: AttachmentAction) {
    // Used as an expression, so the compiler demands a branch for every AttachmentAction subtype.
    when (attachmentAction) {
      is AttachmentAction.Pending -> {
        uploading = true
        addItemView(attachmentAction)
      }
      is AttachmentAction.Completed -> {
        uploading = false
        updateItemView(attachmentAction)
      }
      is AttachmentAction.Failure -> {
        uploading = false
        removeFailedItem(attachmentAction)
      }
      is AttachmentAction.Deleted -> removeDeletedItem(attachmentAction)
    }.also {
      Notifier.exhaustive(it)
    }
  }

  fun updateAttachments(attachmentActions: List<AttachmentAction>) {
    for (attachmentAction in attachmentActions) {
      updateAttachmentState(attachmentAction)
    }
  }

  override fun onAttachedToWindow() {
    // Set before any rows are added so they stack vertically.
    orientation = VERTICAL
    super.onAttachedToWindow()
    registerUploadReceiver()
    // Injection comes before the replay below, whose rows reach presenter through their click and
    // delete handlers.
    getComponent(ActivityComponent::class.java).inject(this)
    // Replays saved actions to rebuild rows that do not exist yet. It iterates a copy because
    // replay writes back into the same map.
    if (hasAttachments()) {
      // For example, a saved Completed entry with no row is re-added by updateItemView and marked
      // complete.
      updateAttachments(attachmentActions.values.filter { !itemViews.containsKey(it.getUuid()) })
    }
  }

  override fun onDetachedFromWindow() {
    unregisterUploadReceiver()
    super.onDetachedFromWindow()
  }

  fun hasAttachments(): Boolean {
    return !attachmentActions.isEmpty()
  }

  fun isUploading(): Boolean {
    return uploading
  }

  fun setListener(listener: CompletionListener?) {
    this.listener = listener
  }

  /**
   * Registers the row in both maps before binding and attaching it; inflating with attachToRoot
   * false returns the row itself so it can be cast and added explicitly.
   */
  private fun addItemView(attachmentAction: AttachmentAction) {
    // attachment item layout
    val itemView = LayoutInflater.from(context)
        .inflate(2131493055, this, false) as AttachmentItemView
    this.itemViews[attachmentAction.getUuid()] = itemView
    this.attachmentActions.put(attachmentAction.getUuid(), attachmentAction)
    itemView.bind(attachmentAction, object : AttachmentItemView.Listener {
      override fun onItemClicked() {
        // Opens the action captured when the row was created, while delete requests pass the row's
        // current action.
        presenter.openAttachment(attachmentAction)
      }

      override fun onDeleteRequested(attachmentAction: AttachmentAction) {
        requestDelete(itemView, attachmentAction)
      }
    })
    addView(itemView)
  }

  private fun updateItemView(completed: AttachmentAction.Completed) {
    val attachmentUuid = completed.getUuid()
    attachmentActions[attachmentUuid] = completed
    val itemView = itemViews[attachmentUuid]
    // A Completed event with no row, as during replay, first creates the row and then marks it
    // complete.
    if (itemView == null) {
      addItemView(completed)
      itemViews[attachmentUuid]?.setComplete(completed)
    } else {
      itemView.setComplete(completed)
    }
  }

  private fun removeFailedItem(failedAction: AttachmentAction.Failure) {
    val attachmentUuid = failedAction.getUuid()
    attachmentActions.remove(attachmentUuid)
    val itemView = itemViews.remove(attachmentUuid)
    if (itemView != null) {
      // The snackbar is raised from the row before the row leaves this layout.
      itemView.snack(2131820601)
      removeView(itemView)
    }
  }

  private fun requestDelete(itemView: AttachmentItemView, action: AttachmentAction) {
    // The row stays disabled until a later event removes it or showSnackbar re-enables it.
    itemView.disable()
    presenter.deleteAttachment(action)
  }

  private fun registerUploadReceiver() {
    // Paired with unregistering in onDetachedFromWindow, so broadcasts are handled only while
    // attached.
    LocalBroadcastManager.getInstance(context)
        .registerReceiver(uploadReceiver, IntentFilter("net.melvinia.androidACTION_UPLOAD"))
  }

  private fun removeDeletedItem(deletedAction: AttachmentAction.Deleted) {
    val attachmentUuid = deletedAction.getUuid()
    attachmentActions.remove(attachmentUuid)
    val itemView = itemViews.remove(attachmentUuid)
    if (itemView != null) {
      removeView(itemView)
    }
  }

  private fun unregisterUploadReceiver() {
    LocalBroadcastManager.getInstance(context).unregisterReceiver(uploadReceiver)
  }

  override fun onRestoreInstanceState(state: Parcelable) {
    // StateSaver restores the @State field attachmentActions and hands the parent's state to
    // super.
    super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state))
  }

  override fun onSaveInstanceState(): Parcelable {
    return StateSaver.saveInstanceState(this, super.onSaveInstanceState())
  }

  interface CompletionListener {
    fun onCompleted(completed: AttachmentAction.Completed)
  }
}
