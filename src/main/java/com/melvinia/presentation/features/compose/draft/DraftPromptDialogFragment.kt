/*
 * Shows a draft prompt that the user cannot cancel, with cancel and delete buttons and an optional
 * save button. newInstance packs the save flag and the message resource into a Parcelable
 * argument, and onViewCreated unpacks it. Save and delete send an event to the
 * DraftPromptViewModel shared at activity scope and then close the dialog. Cancel only closes it.
 */
package com.melvinia.presentation.features.compose.draft

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.melvinia.common.extensions.viewBinding
import kotlinx.parcelize.Parcelize
import net.melvinia.android.R
import app.ui.binding.DraftBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DraftPromptDialogFragment : DialogFragment(R.layout.dialog_fragment_draft_prompt) {
    private val binding by viewBinding(DraftBinding::bind)

    /**
     * Scoped to the hosting activity, so the events it carries outlive this dialog.
     */
    private val viewModel: DraftPromptViewModel by activityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancelling off, back presses and outside taps do nothing, so only the buttons close
        // the dialog.
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.HSDialogBlue)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws when the arguments lack a DraftDialogFragmentArgs, so instances must come from
        // newInstance.
        with(requireNotNull(arguments?.get(ARG_SAVE_DRAFT_FRAGMENT) as? DraftDialogFragmentArgs)) {
            binding.message.setText(messageResId)
            binding.cancelButton.setOnClickListener {
                dismiss()
            }
            // When save is disabled, the button is hidden and never gets a listener.
            binding.saveButton.isVisible = saveEnabled
            if (saveEnabled) {
                binding.saveButton.setOnClickListener {
                    viewModel.sendEvent(DraftPromptEvent.Save)
                    this@DraftPromptDialogFragment.dismiss()
                }
            }
            binding.deleteButton.setOnClickListener {
                viewModel.sendEvent(DraftPromptEvent.Delete)
                this@DraftPromptDialogFragment.dismiss()
            }
        }
    }

    companion object {
        private const val ARG_SAVE_DRAFT_FRAGMENT = "ARG_SAVE_DRAFT_FRAGMENT"

        fun newInstance(saveEnabled: Boolean, @StringRes messageResId: Int) = DraftPromptDialogFragment().apply {
            arguments = bundleOf(
                ARG_SAVE_DRAFT_FRAGMENT to DraftDialogFragmentArgs(saveEnabled, messageResId),
            )
        }

        @Parcelize
        private data class DraftDialogFragmentArgs(
            val saveEnabled: Boolean,
            val messageResId: Int,
        ) : Parcelable
    }
}
