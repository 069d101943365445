/*
 * Shows a themed dialog with a text input and two buttons. OK passes non-blank input to a
 * LinkViewModel that is shared with the host activity, then closes the dialog. Cancel only closes
 * it. Because the view model outlives the dialog, anything in the activity that observes its links
 * still receives the value after the dialog is dismissed.
 */
package com.melvinia.presentation.features.compose.formatting.link

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.melvinia.common.extensions.viewBinding
import net.melvinia.android.R
import app.ui.binding.AddLinkBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LinkDialogFragment : DialogFragment(R.layout.dialog_fragment_add_link) {
    private val binding by viewBinding(AddLinkBinding::bind)

    // Scoped to the host activity rather than to this dialog.
    private val viewModel by activityViewModel<LinkViewModel>()

    companion object {
        fun newInstance() = LinkDialogFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is built, or the theme does not apply to it.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.ComposeDialogTheme,
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            cancelButton.setOnClickListener { v ->
                this@LinkDialogFragment.dismissDialog(v)
            }
            okButton.setOnClickListener { v ->
                this@LinkDialogFragment.submitLink(v)
            }
        }
    }

    private fun submitLink(v: View) =
        with(binding) {
            val text = input.text
            // Empty or whitespace-only input sends nothing, but the dialog still closes below.
            if (!text.isNullOrBlank()) {
                viewModel.submit(text.toString())
            }
            dismiss()
        }

    private fun dismissDialog(v: View) = dismiss()
}
