/*
 * Hosts a vertical stack of attachment rows and keeps them in step with `AttachmentAction` events.
 * Two maps keyed by uuid hold the state: `itemViews` holds the live rows, and `attachmentActions`
 * holds the latest action per attachment and is saved through StateSaver so it survives
 * recreation. Events come from the presenter through `onAttachmentAction`, from
 * `renderAttachments`, and from a local broadcast whose parcelable is handed to
 * `presenter.onUploadReceived`. On attach the view registers the receiver, is injected and replays
 * saved actions; on detach it unregisters.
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
import net.melvinia.android.common.BaseCustomView
import net.melvinia.android.common.extensions.snack
import net.melvinia.android.di.component.AttachmentsComponent
import net.melvinia.android.domain.conversations.attachments.AttachmentsContract
import net.melvinia.android.domain.conversations.attachments.AttachmentsPresenter
import net.melvinia.android.domain.conversations.attachments.model.AttachmentAction
import net.melvinia.android.util.exhaustive

class LegacyAttachmentsView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    BaseCustomView(context, attributeSet, defStyle),
    AttachmentsContract {

    @Inject
    lateinit var presenter: AttachmentsPresenter

    /**
     * Reflects only the most recent Pending, Completed or Failure event, not a count of uploads in
     * flight.
     */
    private var pendingUpload = false
    private var listener: CompletionListener? = null
    private val itemViews = HashMap<String, LegacyAttachmentItemView>()

    /**
     * Saved and restored by StateSaver in `onSaveInstanceState`/`onRestoreInstanceState`, and
     * `hasAttachments` reads it.
     */
    @State var attachmentActions: HashMap<String, AttachmentAction> = HashMap()

    private val uploadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // If the intent lacks this extra, `let` yields null and the elvis branch shows the
            // generic unknown-error message.
            intent.getParcelableExtra<AttachmentAction>("net.melvinia.androidACTION_UPLOAD_FILE")?.let {
                presenter.onUploadReceived(it)
            } ?: showMessage(context.getString(R.string.error_unknown))
        }
    }

    interface CompletionListener {
        fun onCompleted(action: AttachmentAction.Completed)
    }

    private fun addItemView(attachmentAction: AttachmentAction) {
        val itemView = LayoutInflater.from(context).inflate(R.layout.layout_attachment_item, this, false) as LegacyAttachmentItemView
        // A second add for the same uuid removes the old row first, so each uuid has at most one
        // row; the new row is appended at the end.
        itemViews[attachmentAction.uuid]?.let { removeView(it) }
        itemViews[attachmentAction.uuid] = itemView
        attachmentActions[attachmentAction.uuid] = attachmentAction
        // `onRetry` keeps the action passed at add time, while `onDelete` receives whatever action
        // the row holds now, which `setComplete` may have replaced.
        itemView.bind(attachmentAction, object : LegacyAttachmentItemView.AttachmentItemListener {
            override fun onRetry() {
                presenter.retryUpload(attachmentAction)
            }

            override fun onDelete(attachmentAction: AttachmentAction) {
                deleteAttachment(itemView, attachmentAction)
            }
        })
        addView(itemView)
    }

    private fun updateItemView(attachmentAction: AttachmentAction) {
        val uuid = attachmentAction.uuid
        attachmentActions[uuid] = attachmentAction
        // A Completed for a uuid with no row, as during a replay after restore, first adds a row;
        // `addItemView` stores it in `itemViews`, so this lookup then finds it.
        val itemView = itemViews[uuid] ?: run {
            addItemView(attachmentAction)
            itemViews[uuid]
        }
        itemView?.setComplete(attachmentAction)
    }

    private fun onUploadFailed(attachmentAction: AttachmentAction) {
        val uuid = attachmentAction.uuid
        attachmentActions.remove(uuid)
        // With no row for the uuid, it returns before the snackbar, so nothing is shown.
        val itemView = itemViews.remove(uuid) ?: return
        itemView.snack(R.string.error_attachment_failed)
        this@LegacyAttachmentsView.removeView(itemView)
    }

    private fun deleteAttachment(itemView: LegacyAttachmentItemView, attachmentAction: AttachmentAction) {
        // The row stays busy until the presenter answers, either with Deleted, which removes the
        // row, or with `showMessage` carrying the action, which re-enables it.
        itemView.disable()
        presenter.removeAttachment(attachmentAction)
    }

    private fun registerUploadReceiver() {
        LocalBroadcastManager.getInstance(context).registerReceiver(uploadReceiver, IntentFilter("net.melvinia.androidACTION_UPLOAD"))
    }

    private fun removeItemView(attachmentAction: AttachmentAction) {
        val uuid = attachmentAction.uuid
        attachmentActions.remove(uuid)
        val itemView = itemViews.remove(uuid) ?: return
        this@LegacyAttachmentsView.removeView(itemView)
    }

    private fun unregisterUploadReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(uploadReceiver)
    }

    // region AttachmentsContract
    override fun showMessage(message: String, attachmentAction: AttachmentAction?) {
        attachmentAction?.let {
            // Re-enables the row named by the action, so a failed delete leaves it usable again.
            itemViews[it.uuid]?.enable()
        }
        Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
    }

    override fun onAttachmentCompleted(completed: AttachmentAction.Completed) {
        listener?.onCompleted(completed)
    }

    override fun onAttachmentAction(attachmentAction: AttachmentAction) {
        when (attachmentAction) {
            is AttachmentAction.Pending -> {
                pendingUpload = true
                addItemView(attachmentAction)
            }
            is AttachmentAction.Completed -> {
                pendingUpload = false
                updateItemView(attachmentAction)
            }
            is AttachmentAction.Failure -> {
                pendingUpload = false
                onUploadFailed(attachmentAction)
            }
            is AttachmentAction.Deleted -> removeItemView(attachmentAction)
        }.exhaustive
    }
    // endregion

    fun renderAttachments(attachmentActions: List<AttachmentAction>) {
        // Actions are applied in list order, so a Pending followed by a Completed for the same
        // uuid ends with one completed row.
        attachmentActions.forEach { onAttachmentAction(it) }
    }

    fun hasAttachments(): Boolean = attachmentActions.isNotEmpty()

    fun isUploadPending(): Boolean = pendingUpload

    override fun onAttachedToWindow() {
        // Set before `super` so the rows added by the replay below stack vertically.
        orientation = VERTICAL
        super.onAttachedToWindow()
        registerUploadReceiver()
        componentForView(AttachmentsComponent::class.java).inject(this)
        // Re-render attachments kept in the saved state
        if (hasAttachments()) {
            // The values are copied first because the replay writes back into the same map while
            // iterating it.
            renderAttachments(attachmentActions.values.toList())
        }
    }

    override fun onDetachedFromWindow() {
        unregisterUploadReceiver()
        super.onDetachedFromWindow()
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // StateSaver fills the `@State` fields from the bundle and returns the parent's state for
        // `super`.
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state))
    }

    override fun onSaveInstanceState(): Parcelable {
        return StateSaver.saveInstanceState(this, super.onSaveInstanceState())
    }

    fun setListener(listener: CompletionListener) {
        this.listener = listener
    }

}
