/*
 * Shows a dialog explaining why the user was logged out and connects its two buttons to an MVI
 * presenter. The fragment reads a LogoutReasonUi from its arguments and passes it to the
 * Koin-provided presenter. It sends each button click as an ErrorScreenAction. The presenter
 * answers with ErrorScreenState values, which render copies into the views, and ErrorScreenEffect
 * events, which handleEvent turns into dismissing, opening the store listing or composing an
 * email. Instances must come from newInstance so that the arguments hold the reason.
 */
package com.melvinia.presentation.common.error

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.melvinia.common.extensions.resolveAttribute
import com.melvinia.common.extensions.viewBinding
import com.melvinia.presentation.model.LogoutReasonUi
import app.ui.binding.MessageDialogBinding
import base.BaseDialogFragment
import mvi.viewmodel.MviView
import mvi.viewmodel.MviViewModel
import net.melvinia.android.R
import unnamed.canSendEmail
import unnamed.openPlayStore
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class ErrorScreenDialogFragment :
    BaseDialogFragment(R.layout.dialog_fragment_error_screen),
    MviView<ErrorScreenState, ErrorScreenEffect> {

    companion object {
        private const val ARG_LOGOUT_REASON = "ARG_LOGOUT_REASON"

        /**
         * This is the only place the required argument is set; a fragment built with the bare
         * constructor fails as soon as logoutReason is first read.
         */
        fun newInstance(logoutReason: LogoutReasonUi): ErrorScreenDialogFragment {
            return ErrorScreenDialogFragment().apply {
                arguments = bundleOf(ARG_LOGOUT_REASON to logoutReason)
            }
        }
    }

    /**
     * Koin resolves the view model registered under this qualifier and passes the logout reason as
     * a construction parameter, which forces the lazy argument read below.
     */
    override val presenter: MviViewModel by viewModel(
        qualifier = named("ErrorScreen")
    ) { parametersOf(logoutReason) }

    private val binding by viewBinding(MessageDialogBinding::bind)

    // Reads the logout reason from the fragment arguments
    private val logoutReason: LogoutReasonUi by lazy {
        val args = arguments
        val value = if (args != null) {
            // The untyped Bundle.get is deprecated, and the safe cast turns a value of another
            // type into null, so a missing key and a wrong type both throw with the message below.
            @Suppress("DEPRECATION")
            requireNotNull(args.get(ARG_LOGOUT_REASON) as? LogoutReasonUi) {
                "Required Bundle extra with key: \"$ARG_LOGOUT_REASON\" is null!"
            }
        } else null
        // This is null only when the fragment has no arguments bundle at all, and that case throws
        // here too.
        requireNotNull(value) { Unit }
    }

    private fun onPrimaryClick(view: View) {
        presenter.dispatch(ErrorScreenAction.PrimaryButtonClick)
    }

    private fun onSecondaryClick(view: View) {
        presenter.dispatch(ErrorScreenAction.SecondaryButtonClick)
    }

    private fun showUnknownErrorSnackbar() {
        Snackbar.make(
            binding.root,
            binding.root.resources.getString(R.string.error_unknown),
            Snackbar.LENGTH_LONG
        ).apply {
            setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
        }.show()
    }

    override fun handleEvent(event: ErrorScreenEffect) {
        when (event) {
            ErrorScreenEffect.DismissScreen -> dismiss()
            // Opens this app's store listing (the update); only when neither the store app nor a
            // browser can open it does the unknown-error snackbar show. Skipped entirely when the
            // fragment has no context.
            ErrorScreenEffect.ShowUnknownError -> context?.openPlayStore {
                showUnknownErrorSnackbar()
            }
            is ErrorScreenEffect.ComposeEmail -> requireContext().run {
                // canSendEmail opens the mail app; when it returns false, a snackbar says no email
                // app was found.
                if (!canSendEmail(event.accountOwnerEmail)) {
                    Snackbar.make(
                        binding.root,
                        binding.root.resources.getString(R.string.no_compose_email_application_found),
                        Snackbar.LENGTH_LONG
                    ).apply {
                        setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
                    }.show()
                } else Unit
            }
        }
    }

    /**
     * Applies the whole state each time. Colours are resolved from theme attributes against each
     * view's context, and an attribute that doesn't resolve leaves the view's current colour
     * unchanged.
     */
    override fun render(state: ErrorScreenState) {
        binding.apply {
            primaryButton.apply {
                text = state.primaryButtonText

                resolveAttribute(context, state.primaryButtonBackgroundAttrRes)?.let {
                    setBackgroundColor(it.data)
                }
            }

            secondaryButton.apply {
                // Hidden whenever the secondary text is blank, as for UpgradeRequired.
                isVisible = state.hasSecondaryButton
                text = state.secondaryButtonText
            }

            title.apply {
                text = state.title

                resolveAttribute(context, state.titleTextColorAttrRes)?.let {
                    setTextColor(it.data)
                }
            }

            header.setImageResource(state.backgroundImage)
            body.text = state.message
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate and so before the dialog is built, so the dialog
        // gets the no-title style and this theme.
        setStyle(STYLE_NO_TITLE, R.style.Theme_App_Secondary)
        super.onCreate(savedInstanceState)

        bindLifecycle(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Clicks only dispatch actions, and the presenter decides what each button does based
            // on the logout reason.
            primaryButton.setOnClickListener(::onPrimaryClick)
            secondaryButton.setOnClickListener(::onSecondaryClick)
        }
    }
}
