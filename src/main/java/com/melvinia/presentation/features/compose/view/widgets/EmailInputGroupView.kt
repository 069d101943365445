/*
 * Groups three recipient fields (To, Cc, Bcc) behind one view keyed by EmailTypeUi, and each field
 * is an autocomplete token field with its own progress bar. bind applies the state's visibility
 * flags and the starting customer lists. observeRecipients wires each field's filter text and
 * token changes back to caller callbacks, each tagged with that field's type. Search results come
 * back through setCustomers, which updates the matching field and hides its progress bar, so a
 * spinner shown with showProgress when onSearch fires is cleared once results arrive.
 */
package com.melvinia.presentation.features.compose.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.ui.binding.EmailInputGroupBinding
import com.melvinia.presentation.features.compose.ComposeEmailInputState
import com.melvinia.presentation.features.compose.model.EmailTypeUi
import com.melvinia.presentation.model.BaseAddresseeUi

class EmailInputGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * LinearLayout as soon as it is constructed.
     */
    private val binding = EmailInputGroupBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(
        emailState: ComposeEmailInputState,
        toCustomers: List<BaseAddresseeUi>,
        ccCustomers: List<BaseAddresseeUi>,
        bccCustomers: List<BaseAddresseeUi>
    ) {
        binding.toEmailsAutoComplete.setCustomers(toCustomers)
        binding.ccEmailsAutoComplete.setCustomers(ccCustomers)
        binding.bccEmailsAutoComplete.setCustomers(bccCustomers)
        // The To row and its divider always share the same visibility.
        binding.toContainer.isVisible = emailState.showTo
        binding.toContainerDivider.isVisible = emailState.showTo
        binding.ccBccContainer.isVisible = emailState.expandCcBcc
        // The button shows only while Cc/Bcc is collapsed and the state does not hide it; for
        // example, expandCcBcc true hides it whatever hideCcBccButton says.
        binding.showCcBccButton.isVisible = !emailState.hideCcBccButton && !emailState.expandCcBcc
        // This divider shows only when the Cc/Bcc section is collapsed and the To row is hidden at
        // the same time.
        binding.showCcBccLabelDivider.isVisible = !emailState.expandCcBcc && !emailState.showTo

        // The limit is applied only when the flag is true; a later bind with the flag false does
        // not undo it, so a limit set by an earlier call stays in place.
        if (emailState.limitSingleTo) {
            binding.toEmailsAutoComplete.setTokenLimit(1)
        }
    }

    fun hideProgress(emailType: EmailTypeUi) {
        toggleProgressView(emailType, visible = false)
    }

    fun showProgress(emailType: EmailTypeUi) {
        toggleProgressView(emailType, visible = true)
    }

    fun observeRecipients(
        lifecycle: Lifecycle,
        recipientsUpdated: (EmailTypeUi, List<BaseAddresseeUi>) -> Unit,
        onSearch: (EmailTypeUi, String) -> Unit,
        onShowCcBccClick: () -> Unit
    ) {
        binding.showCcBccButton.setOnClickListener {
            onShowCcBccClick()
        }

        // All three fields get the same lifecycle and callbacks, differing only in the EmailTypeUi
        // tag, so a single caller handler can tell the fields apart.
        binding.toEmailsAutoComplete.bindLifecycle(
            lifecycle = lifecycle,
            onFilter = {
                onSearch(EmailTypeUi.TO, it)
            },
            onTokenChanged = {
                recipientsUpdated(EmailTypeUi.TO, it)
            }
        )

        binding.ccEmailsAutoComplete.bindLifecycle(
            lifecycle = lifecycle,
            onFilter = {
                onSearch(EmailTypeUi.CC, it)
            },
            onTokenChanged = {
                recipientsUpdated(EmailTypeUi.CC, it)
            }
        )

        binding.bccEmailsAutoComplete.bindLifecycle(
            lifecycle = lifecycle,
            onFilter = {
                onSearch(EmailTypeUi.BCC, it)
            },
            onTokenChanged = {
                recipientsUpdated(EmailTypeUi.BCC, it)
            }
        )
    }

    fun setCustomers(
        emailType: EmailTypeUi,
        customers: List<BaseAddresseeUi>
    ) {
        when (emailType) {
            EmailTypeUi.TO -> binding.toEmailsAutoComplete.updateCustomers(customers)
            EmailTypeUi.CC -> binding.ccEmailsAutoComplete.updateCustomers(customers)
            EmailTypeUi.BCC -> binding.bccEmailsAutoComplete.updateCustomers(customers)
        }
        // Pairs with showProgress for the same type, so the spinner started for a search is
        // cleared when its results are applied.
        hideProgress(emailType)
    }

    /**
     * Returns the bar it changed, although the callers in this class ignore it.
     */
    private fun toggleProgressView(emailType: EmailTypeUi, visible: Boolean): ProgressBar {
        val view = when (emailType) {
            EmailTypeUi.TO -> binding.toViewLoading
            EmailTypeUi.CC -> binding.ccViewLoading
            EmailTypeUi.BCC -> binding.bccViewLoading
        }
        view.isVisible = visible
        return view
    }
}
