/*
 * Lays out the compose screen's header fields by inflating one layout of child views: recipients,
 * sender, reply-to customers, subject, cc and bcc, custom fields, status, assignee and a
 * phone-attachments option. Call setup first: it injects the presenter and hands the compose mode,
 * and where needed the compose presenter, to each child. Then one of the show or bind methods
 * fills the children from a ComposeViewModel and picks which ones are visible for that kind of
 * message. As ComposeFieldsUi, the view also takes callbacks from ComposeFieldsPresenter for
 * snackbar messages, the loading state and customer search results on the recipients view.
 */
package net.melvinia.android.domain.conversations.compose.fields.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_compose_fields.view.*
import net.melvinia.android.R
import net.melvinia.android.common.BaseLinearLayout
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.extensions.orFalse
import net.melvinia.android.common.extensions.show
import net.melvinia.android.common.extensions.snack
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.domain.conversations.compose.model.ComposeMode
import net.melvinia.android.domain.conversations.compose.model.ComposeViewModel
import net.melvinia.android.domain.conversations.compose.model.SearchCustomerViewModel
import net.melvinia.android.domain.conversations.users.model.ConversationOwnerUpdateBundle
import net.melvinia.android.domain.conversations.presenter.ComposePresenter
import net.melvinia.android.domain.conversations.presenter.fields.ComposeFieldsPresenter
import net.melvinia.android.domain.conversations.presenter.fields.ComposeFieldsUi
import net.melvinia.android.injection.component.ActivityComponent

class ComposeFieldsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLinearLayout(context, attrs, defStyleAttr), ComposeFieldsUi {

    /**
     * Only the injection in setup assigns this, so reading it before setup throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: ComposeFieldsPresenter

    init {
        // Attaches the inflated children to this view, which is what lets the synthetic child
        // references below resolve.
        View.inflate(context, R.layout.view_compose_fields, this)
    }

    fun setup(composeMode: ComposeMode, composePresenter: ComposePresenter) {
        // Injection has to come before the bind call below, because that call reads the lateinit
        // presenter.
        injector(ActivityComponent::class.java).inject(this)

        composeToView.run {
            bind(composeMode, presenter)
        }

        composeFromView.setComposeMode(composeMode)

        composeReplyToView.setComposeMode(composeMode)

        composeSubjectView.updateForMode(composeMode)

        composeCcBccView.updateVisibility(composeMode)

        composeCustomFieldsView.setupMode(composeMode, composePresenter)

        composeStatusView.bind(composePresenter, composeMode)

        composeAssignView.bindPresenter(composePresenter, composeMode)
    }

    /**
     * Used when the sender row is not offered: the from view is hidden and the shared fields are
     * bound.
     */
    fun showFieldsWithoutFrom(composeViewModel: ComposeViewModel) {
        composeFromView.hide()
        bindCommonFields(composeViewModel)
    }

    fun showFieldsWithFrom(composeViewModel: ComposeViewModel) {
        // A null mailbox email reaches the alias list as an empty string.
        composeFromView.setAliases(
            composeViewModel.aliases,
            composeViewModel.aliasUsed,
            composeViewModel.mailboxEmail ?: ""
        )
        bindCommonFields(composeViewModel)
    }

    /**
     * In note mode, bcc goes to the recipients view while cc and bcc also go to the separate
     * cc/bcc view, and the reply-to row lists the customers.
     */
    fun showNoteFields(composeViewModel: ComposeViewModel) {
        composeFromView.hide()
        composeToView.setBccEmails(composeViewModel.bcc)
        composeCustomFieldsView.setCustomFieldsVisible(composeViewModel.isCustomFieldEnabled)

        composeCcBccView.setRecipients(composeViewModel.cc, composeViewModel.bcc)

        composeAssignView.setAssigneeText(composeViewModel.assignee.userName)
        composeReplyToView.showCustomers(composeViewModel.customers)
        composeStatusView.setStatus(composeViewModel.status)
    }

    /**
     * The reply-to row is hidden here, and unlike the other modes this method does not touch the
     * recipients view or the custom fields visibility.
     */
    fun showReplyFields(composeViewModel: ComposeViewModel) {
        composeReplyToView.hide()

        composeCcBccView.setRecipients(composeViewModel.cc, composeViewModel.bcc)

        composeFromView.setAliases(
            composeViewModel.aliases,
            composeViewModel.aliasUsed,
            composeViewModel.mailboxEmail ?: ""
        )

        composeAssignView.setAssigneeText(composeViewModel.assignee.userName)

        composeStatusView.setStatus(composeViewModel.status)
    }

    /**
     * Recipients are shown with only cc and bcc prefilled, so the user picks the customer. The
     * sender is built from the mailbox email, the logged-in user's email and the from type.
     */
    fun showNewFields(composeViewModel: ComposeViewModel) {
        composeReplyToView.hide()

        composeToView.show()
        composeToView.setCcEmails(composeViewModel.cc)
        composeToView.setBccEmails(composeViewModel.bcc)

        composeFromView.show()
        composeFromView.setupFromEmails(
            composeViewModel.mailboxEmail ?: "",
            composeViewModel.loggedInUserEmail,
            composeViewModel.fromType
        )

        composeCustomFieldsView.setCustomFieldsVisible(composeViewModel.isCustomFieldEnabled)

        composeAssignView.setAssigneeText(composeViewModel.assignee.userName)
        composeStatusView.setStatus(composeViewModel.status)

        // A null conversation gives false through orFalse, so the option appears only for an
        // existing phone-type conversation.
        composeIncludePhoneAttachmentsView.show(composeViewModel.conversation?.isTypePhone().orFalse())
    }

    /**
     * Same as showNewFields, except the recipients view is also prefilled with toEmails.
     */
    fun showToEmailFields(composeViewModel: ComposeViewModel) {
        composeReplyToView.hide()

        composeToView.show()
        composeToView.setCustomerEmails(composeViewModel.toEmails)
        composeToView.setBccEmails(composeViewModel.bcc)
        composeToView.setCcEmails(composeViewModel.cc)

        composeFromView.show()
        composeFromView.setupFromEmails(
            composeViewModel.mailboxEmail ?: "",
            composeViewModel.loggedInUserEmail,
            composeViewModel.fromType
        )

        composeCustomFieldsView.setCustomFieldsVisible(composeViewModel.isCustomFieldEnabled)

        composeAssignView.setAssigneeText(composeViewModel.assignee.userName)
        composeStatusView.setStatus(composeViewModel.status)

        composeIncludePhoneAttachmentsView.show(composeViewModel.conversation?.isTypePhone().orFalse())
    }

    fun showStatus(status: Status) {
        composeStatusView.setStatus(status)
    }

    fun bindFields(viewModel: ComposeViewModel) {
        // With at least one customer, the default customer's email wins. Otherwise the
        // conversation's email is used, and it becomes "" when the conversation or its email is
        // null. For example, no customers and no conversation gives "".
        val email = if (viewModel.customers.isNotEmpty()) {
            viewModel.defaultCustomer.email
        } else {
            viewModel.conversation?.customerEmail.orEmpty()
        }
        composeToView.setCustomerEmail(email)
        composeFromView.hide()
        composeCustomFieldsView.setCustomFieldsVisible(viewModel.isCustomFieldEnabled)
        composeToView.setCcEmails(viewModel.cc)
        composeToView.setBccEmails(viewModel.bcc)
        composeAssignView.setAssigneeText(viewModel.assignee.userName)
        composeStatusView.setStatus(viewModel.status)

        composeReplyToView.showCustomers(viewModel.customers)

        composeSubjectView.setSubject(viewModel.conversation?.subject.orEmpty())
    }

    /**
     * Shared by both showFieldsWith variants: the recipients view is hidden, and cc and bcc go
     * only to the separate cc/bcc view.
     */
    private fun bindCommonFields(composeViewModel: ComposeViewModel) {
        composeToView.hide()
        composeCustomFieldsView.setCustomFieldsVisible(composeViewModel.isCustomFieldEnabled)
        composeCcBccView.setRecipients(composeViewModel.cc, composeViewModel.bcc)
        composeAssignView.setAssigneeText(composeViewModel.assignee.userName)
        composeStatusView.setStatus(composeViewModel.status)

        composeViewModel.conversation?.customerEmail

        composeReplyToView.showCustomers(composeViewModel.customers)
    }

    override fun showMessage(message: String) {
        snack(message)
    }

    /**
     * To clear the recipients view, this shows its loading state rather than emptying its text.
     */
    override fun clearToField() {
        composeToView.showLoading()
    }

    fun showOwnerName(bundle: ConversationOwnerUpdateBundle) {
        composeAssignView.setAssigneeText(bundle.ownerName())
    }

    /**
     * Hides the loading state that clearToField turned on.
     */
    override fun hideSuggestions() {
        composeToView.hideLoading()
    }

    override fun showCustomerSearchResults(viewModel: SearchCustomerViewModel) {
        // Search results from the presenter become the recipients view's suggestion list.
        composeToView.setCustomers(viewModel.customers)
    }

    /**
     * Shows the required marker on the custom fields row.
     */
    fun showCustomFieldsRequired() {
        composeCustomFieldsView.showRequiredValue()
    }

    fun hideCustomFieldsRequired() {
        composeCustomFieldsView.hideRequiredValue()
    }
}
