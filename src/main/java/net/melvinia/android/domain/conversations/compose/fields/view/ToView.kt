/*
 * Builds the recipients part of the compose screen. It holds a single customer field with
 * suggestions, a multi-email token field used for forwards, and CC and BCC token fields behind a
 * toggle label. User changes in these fields are written to the shared MessageProvider, while
 * setCustomers and the set methods push outside data into the fields. Setup runs in
 * onFinishInflate after injection. bind must be called before setCustomers, because composeMode is
 * lateinit. One CustomerSuggestionAdapter feeds both customer fields.
 */
package net.melvinia.android.domain.conversations.compose.fields.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tokenautocomplete.TokenCompleteTextView
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_compose_to.view.*
import net.melvinia.android.R
import net.melvinia.android.api.responses.conversations.ApiSearchCustomer
import net.melvinia.android.core.compose.message.MessageProvider
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.common.extensions.afterTextChanged
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.extensions.show
import net.melvinia.android.domain.conversations.compose.model.ComposeMode
import net.melvinia.android.domain.conversations.compose.model.EmailAddress
import net.melvinia.android.domain.conversations.presenter.fields.ComposeFieldsPresenter

class ToView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @Inject lateinit var currentMessageProvider: MessageProvider

    /**
     * Set only by bind and read by bindPresenter, updateVisibility and setCustomers. Reading it
     * before bind throws UninitializedPropertyAccessException.
     */
    private lateinit var composeMode: ComposeMode

    init {
        inflate(context, R.layout.view_compose_to, this)
    }

    private fun bindPresenter(presenter: ComposeFieldsPresenter) {
        toViewToAutoComplete.bind(presenter, composeMode)
        toViewToEmailsAutoComplete.setup(presenter, composeMode)
    }

    private fun setupCcBccToggle() {
        toViewCcBccLabel.setOnClickListener {
            // Once tapped, the label hides itself, and nothing in this class shows it again.
            showCcBcc()
        }
    }

    private fun setupToAutoComplete() {
        toViewToAutoComplete.apply {
            // Suggestions appear only after 3 typed characters: typing "jo" shows none, while
            // "joh" does.
            threshold = 3
            isLongClickable = true
            setAdapter(customerAdapter)
            setOnItemClickListener { adapterView, _, position, _ ->
                val customer = adapterView.getItemAtPosition(position) as ApiSearchCustomer
                // Picking a suggestion records the whole customer object first, then shows that
                // customer's email in the field.
                currentMessageProvider.selectCustomer(customer)
                toViewToAutoComplete.setDisplayedCustomerEmail(customer.email)
            }
            // Free typing also reaches the provider, so a To value exists even when no suggestion
            // is picked.
            afterTextChanged {
                currentMessageProvider.updateTo(it.toString())
            }
        }
    }

    private fun setupToEmailsAutoComplete() {
        toViewToEmailsAutoComplete.apply {
            // This field gets the same split and delete rules as the CC and BCC fields before its
            // adapter is set.
            setupTokenView(this)
            setAdapter(customerAdapter)
            Q(false)
            // Both callbacks resend the field's whole current email list, so the provider holds
            // the full set rather than a single change.
            setTokenListener(object : TokenCompleteTextView.TokenListener<ApiSearchCustomer> {
                override fun a(token: ApiSearchCustomer) {
                    currentMessageProvider.updateToEmails(toViewToEmailsAutoComplete.emails)
                }

                override fun b(token: ApiSearchCustomer) {
                    currentMessageProvider.updateToEmails(toViewToEmailsAutoComplete.emails)
                }
            })
        }
    }

    private fun setupAutoCompletes() {
        setupToEmailsAutoComplete()
        setupToAutoComplete()
    }

    private fun setupViews() {
        setupAutoCompletes()
        setupTokenView(toViewCcValue)
        setupTokenView(toViewBccValue)
        setupCcTokenListener()
        setupBccTokenListener()
    }

    private fun setupTokenView(view: TokenCompleteTextView<*>) {
        view.apply {
            setSplitChar(charArrayOf(',', ' '))
            isLongClickable = true
            v(false)
            setDeletionStyle(TokenCompleteTextView.TokenDeleteStyle.PartialCompletion)
            setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete)
        }
    }

    private fun setupCcTokenListener() {
        // On every token callback, the field's full email list replaces the provider's CC list.
        toViewCcValue.setTokenListener(object : TokenCompleteTextView.TokenListener<EmailAddress> {
            override fun a(token: EmailAddress) {
                currentMessageProvider.updateCcEmails(toViewCcValue.emails)
            }

            override fun b(token: EmailAddress) {
                currentMessageProvider.updateCcEmails(toViewCcValue.emails)
            }
        })
    }

    private fun setupBccTokenListener() {
        // Same pattern as CC, writing the field's full list to the provider's BCC list.
        toViewBccValue.setTokenListener(object : TokenCompleteTextView.TokenListener<EmailAddress> {
            override fun a(token: EmailAddress) {
                currentMessageProvider.updateBccEmails(toViewBccValue.emails)
            }

            override fun b(token: EmailAddress) {
                currentMessageProvider.updateBccEmails(toViewBccValue.emails)
            }
        })
    }

    private fun showCcBcc() {
        toViewCcBccLabel.hide()
        toViewCcBccContainer.show()
    }

    // Forwards use the multi-email field; the view itself stays as it is in that case.
    private fun updateVisibility() {
        when {
            // New conversations only show the view; nothing is prefilled here.
            composeMode.isNewConvo() -> show()
            composeMode.isNewConvoDraft() -> {
                show()
                // Drafts also put back the customer email held by the provider.
                toViewToAutoComplete.setDisplayedCustomerEmail(currentMessageProvider.getCustomerEmail())
            }
            composeMode.isForward() || composeMode.isForwardDraft() -> {
                toViewToEmailsAutoComplete.show()
                toViewToAutoComplete.hide()
            }
            else -> hide()
        }
    }

    /**
     * Property initializers and init blocks run in source order, so this is still unset while init
     * runs. It is first read from onFinishInflate, after construction.
     */
    private val customerAdapter = CustomerSuggestionAdapter()

    fun bind(composeMode: ComposeMode, presenter: ComposeFieldsPresenter) {
        // Must be stored first, because bindPresenter and updateVisibility both read composeMode.
        this.composeMode = composeMode
        bindPresenter(presenter)
        updateVisibility()
    }

    fun showLoading() {
        toViewLoading.show()
    }

    fun hideLoading() {
        toViewLoading.hide()
    }

    fun setCustomers(customerList: List<ApiSearchCustomer>) {
        // The adapter gets the new list first, so the refilter below works on fresh data.
        customerAdapter.updateCustomers(customerList)
        // Forwards and forward drafts refilter the multi-email field. Every other mode refreshes
        // the single To field.
        if (composeMode.isForward() || composeMode.isForwardDraft()) {
            toViewToEmailsAutoComplete.refilterCurrentQuery()
        } else {
            toViewToAutoComplete.refreshFilter()
        }
    }

    fun setCustomerEmail(email: String?) {
        toViewToAutoComplete.setDisplayedCustomerEmail(email)
    }

    fun setCustomerEmails(customerEmails: List<String>) {
        toViewToEmailsAutoComplete.addEmails(customerEmails)
    }

    fun setCcEmails(list: List<String>?) {
        toViewCcValue.setEmails(list)
    }

    fun setBccEmails(list: List<String>?) {
        toViewBccValue.setEmails(list)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        (context.applicationContext as MelviNiaApplication).component.inject(this)
        // Runs after injection, so currentMessageProvider is set before any listener installed
        // here can fire.
        setupCcBccToggle()
        setupViews()
    }
}
