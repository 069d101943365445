/*
 * Inflates the compose_fields layout into this view and passes state from a ComposeViewModel to
 * the child field views: recipients, cc/bcc, sender, reply-to, subject, status, assignee, custom
 * fields and include-phone. Each bind variant calls bindCommonFields first, for the custom-fields
 * indicator, assignee and status. It then fills only the fields its mode needs: forward, new
 * conversation or reply. bindBasic stops after the common fields. The remaining methods toggle
 * single children or attach callbacks. setListeners needs a Lifecycle, which it hands to the To
 * and cc/bcc autocomplete observers.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import kotlinx.android.synthetic.main.compose_fields.view.*
import net.melvinia.android.R
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.extensions.show
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.domain.conversations.compose.model.ComposeViewModel
import net.melvinia.android.domain.conversations.compose.model.CustomerUi
import net.melvinia.android.domain.conversations.compose.model.LegacyFromType

class LegacyComposeFieldsView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    init {
        // Passing this as the root attaches the inflated children here. The synthetic properties
        // such as composeToView resolve against them, so this must run before any bind or setter.
        // Either constructor path reaches it after the superclass constructor.
        View.inflate(context, R.layout.compose_fields, this)
    }

    /**
     * Shared by all four bind methods, so a change here affects every compose mode.
     */
    private fun bindCommonFields(
        requiredCustomFieldsMissing: Boolean,
        assigneeName: String,
        status: Status
    ) {
        composeCustomFieldsView.setRequiredIndicatorVisible(requiredCustomFieldsMissing)
        composeAssignView.bindAssignee(assigneeName)
        setStatus(status)
    }

    fun bindForward(
        viewModel: ComposeViewModel,
        onForwardFromSelected: (fromType: LegacyFromType) -> Unit,
        onIncludePhoneChecked: (includePhone: Boolean) -> Unit
    ) {
        bindCommonFields(
            viewModel.requiredCustomFieldsMissing,
            viewModel.assignee.userName,
            viewModel.status
        )

        // Forward mode takes the whole forwardToEmails list, while new-conversation mode builds a
        // one-item list from the customer.
        composeToView.setToEmails(viewModel.forwardToEmails)
        composeToView.setCcBccEmails(viewModel.cc, viewModel.bcc)
        // A null mailboxEmail becomes an empty string, so the sender spinner still gets two
        // entries. The chosen type comes back through onForwardFromSelected.
        composeFromView.bindForward(
            viewModel.mailboxEmail.orEmpty(),
            viewModel.loggedInUserEmail,
            viewModel.fromType,
            onForwardFromSelected
        )
        composeIncludePhoneAttachmentsView.setOnIncludePhoneCheckedListener(
            onIncludePhoneChecked
        )
    }

    fun bindNewConversation(viewModel: ComposeViewModel) {
        bindCommonFields(
            viewModel.requiredCustomFieldsMissing,
            viewModel.assignee.userName,
            viewModel.status
        )

        // The list always has exactly one entry, even when toCustomer or its email is null,
        // because orEmpty turns null into an empty string.
        composeToView.setToEmails(listOf(viewModel.toCustomer?.email.orEmpty()))
        composeToView.setCcBccEmails(viewModel.cc, viewModel.bcc)
        // A missing conversation or subject gives an empty subject rather than null.
        composeSubjectView.setSubjectText(viewModel.conversation?.subject.orEmpty())
    }

    fun bindBasic(viewModel: ComposeViewModel) {
        bindCommonFields(
            viewModel.requiredCustomFieldsMissing,
            viewModel.assignee.userName,
            viewModel.status
        )
    }

    fun bindReply(
        viewModel: ComposeViewModel,
        onFromSelected: (from: String) -> Unit,
        onReplyToCustomerSelected: (replyTo: CustomerUi) -> Unit
    ) {
        bindCommonFields(
            viewModel.requiredCustomFieldsMissing,
            viewModel.assignee.userName,
            viewModel.status
        )

        // replyToCustomerIndex picks the preselected entry among viewModel.customers. User picks
        // come back through onReplyToCustomerSelected.
        composeReplyToView.populateCustomers(
            viewModel.replyToCustomerIndex,
            viewModel.customers,
            onReplyToCustomerSelected
        )
        composeFromView.bindAliases(
            viewModel.aliases,
            viewModel.aliasUsed,
            viewModel.mailboxEmail.orEmpty(),
            onFromSelected
        )
        // In reply mode cc and bcc go to the separate composeCcBccView, whereas forward and new
        // conversation pass them to composeToView.
        composeCcBccView.setCcBccEmails(viewModel.cc, viewModel.bcc)
    }

    fun setStatus(status: Status) {
        composeStatusView.bindStatus(status)
    }

    fun hideCustomFields() {
        composeCustomFieldsView.hideRoot()
    }

    fun clearRequiredIndicator() {
        composeCustomFieldsView.setRequiredIndicatorVisible(false)
    }

    fun hideSubject() {
        composeSubjectView.hide()
    }

    /**
     * The two autocomplete observers are tied to the given lifecycle. The status and assignee
     * callbacks are independent of any bind call.
     */
    fun setListeners(
        lifecycle: Lifecycle,
        onChangeStatusClicked: (status: Status) -> Unit,
        onAssigneeClick: () -> Unit
    ) {
        composeToView.observeAutoCompletes(lifecycle)
        composeCcBccView.observeAutoCompletes(lifecycle)
        composeStatusView.setOnChangeStatusListener(onChangeStatusClicked)
        composeAssignView.setOnAssigneeClickListener(onAssigneeClick)
    }

    fun setAssignee(ownerName: String) {
        composeAssignView.bindAssignee(ownerName)
    }

    fun clearRecipients() {
        composeToView.markForward()
    }

    fun focusRecipients() {
        composeToView.limitToEmailTokens()
    }

    fun setCcBccVisible(show: Boolean) {
        composeCcBccView.show(show)
    }

    fun setCustomFieldsClickListener(onCustomFieldsClicked: () -> Unit) {
        composeCustomFieldsView.setOnCustomFieldsClickListener(onCustomFieldsClicked)
    }

    /**
     * Counterpart of clearRequiredIndicator. Both override whatever bindCommonFields set from
     * requiredCustomFieldsMissing.
     */
    fun showRequiredIndicator() {
        composeCustomFieldsView.setRequiredIndicatorVisible(true)
    }

    fun setFromVisible(show: Boolean) {
        composeFromView.show(show)
    }

    fun setIncludePhoneVisible(show: Boolean) {
        composeIncludePhoneAttachmentsView.show(show)
    }

    fun setReplyToVisible(show: Boolean) {
        composeReplyToView.show(show)
    }

    /**
     * Showing the subject view after binding undoes an earlier hideSubject.
     */
    fun setSubject(subject: String, onSubjectChanged: (subject: String) -> Unit) {
        composeSubjectView.bindSubject(subject, onSubjectChanged)
        composeSubjectView.show()
    }

    fun setToVisible(show: Boolean) {
        composeToView.show(show)
    }
}
