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

class EmailInputGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = EmailInputGroupBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(
        emailState: ComposeEmailInputState,
        toCustomers: List<AutoCompleteItem>,
        ccCustomers: List<AutoCompleteItem>,
        bccCustomers: List<AutoCompleteItem>
    ) {
        binding.toEmailsAutoComplete.setRecipients(toCustomers)
        binding.ccEmailsAutoComplete.setRecipients(ccCustomers)
        binding.bccEmailsAutoComplete.setRecipients(bccCustomers)
        binding.toContainer.isVisible = emailState.showTo
        binding.toContainerDivider.isVisible = emailState.showTo
        binding.ccBccContainer.isVisible = emailState.expandCcBcc
        binding.showCcBccButton.isVisible = !emailState.hideCcBccButton && !emailState.expandCcBcc
        binding.showCcBccLabelDivider.isVisible = !emailState.expandCcBcc && !emailState.showTo

        if (emailState.limitSingleTo) {
            binding.toEmailsAutoComplete.tokenLimit = 1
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
        recipientsUpdated: (EmailTypeUi, List<AutoCompleteItem>) -> Unit,
        onSearch: (EmailTypeUi, String) -> Unit,
        onShowCcBccClick: () -> Unit
    ) {
        binding.showCcBccButton.setOnClickListener {
            onShowCcBccClick()
        }

        binding.toEmailsAutoComplete.setup(
            lifecycle = lifecycle,
            onTypingStarted = {
                onSearch(EmailTypeUi.TO, it)
            },
            onTokensCommitted = {
                recipientsUpdated(EmailTypeUi.TO, it)
            }
        )

        binding.ccEmailsAutoComplete.setup(
            lifecycle = lifecycle,
            onTypingStarted = {
                onSearch(EmailTypeUi.CC, it)
            },
            onTokensCommitted = {
                recipientsUpdated(EmailTypeUi.CC, it)
            }
        )

        binding.bccEmailsAutoComplete.setup(
            lifecycle = lifecycle,
            onTypingStarted = {
                onSearch(EmailTypeUi.BCC, it)
            },
            onTokensCommitted = {
                recipientsUpdated(EmailTypeUi.BCC, it)
            }
        )
    }

    fun setCustomers(
        emailType: EmailTypeUi,
        customers: List<AutoCompleteItem>
    ) {
        when (emailType) {
            EmailTypeUi.TO -> binding.toEmailsAutoComplete.setSuggestions(customers)
            EmailTypeUi.CC -> binding.ccEmailsAutoComplete.setSuggestions(customers)
            EmailTypeUi.BCC -> binding.bccEmailsAutoComplete.setSuggestions(customers)
        }
        hideProgress(emailType)
    }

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
