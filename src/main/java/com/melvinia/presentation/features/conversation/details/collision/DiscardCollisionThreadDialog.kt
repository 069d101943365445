/*
 * Shows a confirmation dialog that asks whether to discard a draft for the thread whose id is
 * passed in the fragment arguments. Cancel hides the soft keyboard and dismisses. Discard first
 * hands the id to a view model scoped to the activity and then dismisses, so an observer in the
 * activity receives the id after this dialog is gone. Build instances through newInstance so that
 * the id argument exists before threadId is first read.
 */
package com.melvinia.presentation.features.conversation.details.collision

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.melvinia.common.extensions.hideSoftKeyboard
import com.melvinia.common.extensions.setThrottledClickListener
import com.melvinia.common.extensions.viewBinding
import com.melvinia.domain.model.id.IdLong
import net.melvinia.android.R
import net.melvinia.android.common.extensions.show
import app.ui.binding.DraftDiscardBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DiscardCollisionThreadDialog :
    DialogFragment(R.layout.dialog_fragment_discard_collision_thread) {

    /**
     * Scoped to the activity, so this dialog, the activity and its other fragments share one
     * instance, and the emitted id outlives this dialog.
     */
    private val viewModel: DiscardCollisionViewModel by activityViewModel()
    private val binding by viewBinding(DraftDiscardBinding::bind)

    /**
     * Resolved on first read, which only happens on discard. A missing or non-IdLong argument
     * throws at that point, not when the dialog is created.
     */
    private val threadId: IdLong<*> by lazy {
        var value: IdLong<*>? = null
        val args = arguments
        if (args != null) {
            value = args.get(ARG_THREAD_ID) as? IdLong<*>
            requireNotNull(value) { "Required Bundle extra with key: \"$ARG_THREAD_ID\" is null!" }
        }
        // without any arguments the failure message carries no key
        requireNotNull(value) { Unit }
    }

    private fun onDraftCancelClicked(view: View) {
        hideAndDismiss()
    }

    private fun onDiscardClicked(view: View) {
        // Emits before dismissing, so the request is sent even though the fragment is torn down
        // right after.
        viewModel.discardDraft(threadId)
        hideAndDismiss()
    }

    private fun hideAndDismiss() {
        binding.root.hideSoftKeyboard()
        dismiss()
    }

    private val discardConfirmMessageRes: Int = R.string.collision_draft_discard_confirm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // just don't allow them to cancel without explicitly hitting cancel or discard.
        isCancelable = false
        setStyle(DialogFragment.STYLE_NORMAL, R.style.HSDialogBlue)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelButton.setThrottledClickListener { onDraftCancelClicked(it) }
        binding.discardButton.setThrottledClickListener { onDiscardClicked(it) }

        binding.message.setText(discardConfirmMessageRes)

        binding.container.show()
    }

    companion object {

        private const val ARG_THREAD_ID = "ARG_THREAD_ID"
        /**
         * The only place that sets ARG_THREAD_ID, which is the argument threadId depends on.
         */
        fun newInstance(threadId: IdLong<*>) =
            DiscardCollisionThreadDialog().apply {
                arguments = bundleOf(
                    ARG_THREAD_ID to threadId
                )
            }
    }
}
