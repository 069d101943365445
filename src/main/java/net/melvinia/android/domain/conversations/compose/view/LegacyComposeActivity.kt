/*
 * Runs the older compose screen for new conversations, notes, replies and forwards, acting as the
 * view side of a presenter contract. Actions from its custom views and bottom bar go to the
 * injected ComposePresenter, which calls back into the bind, show and hide methods here to drive
 * the UI. The companion object builds launch intents: it sends callers to ComposeActivity when the
 * feature flag is on, and otherwise encodes a ComposeMode plus an optional customer or thread id,
 * which are read back lazily. onCreate must apply the theme before super, then build and inject
 * the Dagger component, wire the views, and only then pass the mode, the model and the extras to
 * the presenter. A retained ComposeDataFragment keeps the current ComposeViewModel across
 * recreation, so the presenter rebinds it instead of starting over.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.melvinia.common.extensions.findFragment
import com.melvinia.common.extensions.finishCanceled
import com.melvinia.common.extensions.finishOk
import com.melvinia.common.extensions.isNotNullOrEmpty
import com.melvinia.common.extensions.setResultOk
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.features.compose.ComposeActivity
import com.melvinia.presentation.features.compose.model.ComposeMode as ComposeModeUi
import com.melvinia.presentation.features.compose.model.ComposeResponse
import com.melvinia.presentation.util.session.SessionActivity
import com.melvinia.presentation.widget.LoaderView
import java.io.File
import javax.inject.Inject
import net.melvinia.android.R
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.common.BaseCustomView
import net.melvinia.android.common.DefaultFeatureFlags
import net.melvinia.android.common.FeatureFlags
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.extensions.hideKeyboard
import net.melvinia.android.common.extensions.setup
import net.melvinia.android.common.extensions.snack
import net.melvinia.android.common.util.BundleUtils
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.domain.conversations.attachments.model.AttachmentAction
import net.melvinia.android.domain.conversations.attachments.view.LegacyAttachmentsView
import net.melvinia.android.domain.conversations.compose.emailinput.view.LegacyCcBccView
import net.melvinia.android.domain.conversations.compose.emailinput.view.LegacyToView
import net.melvinia.android.domain.conversations.compose.model.ComposeMode
import net.melvinia.android.domain.conversations.compose.model.ComposeViewModel
import net.melvinia.android.domain.conversations.compose.model.CustomerUi
import net.melvinia.android.domain.conversations.compose.model.LegacyFormattingOption
import net.melvinia.android.domain.conversations.compose.view.composer.LegacyComposerView
import net.melvinia.android.domain.conversations.contract.ComposeActionListener
import net.melvinia.android.domain.conversations.contract.ComposePresenter
import net.melvinia.android.domain.conversations.contract.ComposeView
import net.melvinia.android.domain.conversations.status.view.ChangeStatusDialog
import net.melvinia.android.domain.conversations.replies.model.SavedReplyBundle
import net.melvinia.android.domain.conversations.users.model.ConversationOwnerUpdateBundle
import net.melvinia.android.di.component.ComposeComponent
import net.melvinia.android.di.component.DaggerComposeComponent
import net.melvinia.android.di.module.ComposeModule

/**
 * Implementing HasComponent lets other code get the ComposeComponent built in onCreate through
 * getComposeComponent; calling it before onCreate finishes touches an uninitialised lateinit.
 */
class LegacyComposeActivity :
    SessionActivity(),
    ComposeView,
    ComposeActionListener,
    BaseCustomView.HasComponent<ComposeComponent> {
    companion object {
        /**
         * Created once for the companion object, so every intent built here checks the same flags
         * instance.
         */
        private val featureFlags: FeatureFlags = DefaultFeatureFlags()

        /**
         * Chooses which activity is launched: with the new compose flag on, this activity is
         * bypassed entirely.
         */
        fun createIntent(
            context: Context,
            composeMode: ComposeModeUi,
        ): Intent =
            if (featureFlags.isNewComposeEnabled()) {
                ComposeActivity.createIntent(context, composeMode)
            } else {
                buildFromMode(context, composeMode)
            }

        /**
         * Picks a draft mode when the id inside the UI mode is initialised, and a fresh mode
         * otherwise. For example, Reply with an initialised threadId gives REPLY_DRAFT plus the
         * thread id extra, while Note always maps to NOTE and ignores any ids.
         */
        private fun buildFromMode(
            context: Context,
            composeMode: ComposeModeUi,
        ): Intent =
            when (composeMode) {
                is ComposeModeUi.NewConversation ->
                    if (composeMode.conversationId.isInitialized()) {
                        // Only the mode travels here, so the conversation id itself is not put
                        // into the intent.
                        buildIntent(context, ComposeMode.NEW_CONVO_DRAFT)
                    } else {
                        buildIntent(context, ComposeMode.NEW_CONVO)
                    }

                is ComposeModeUi.Note ->
                    buildIntent(
                        context,
                        ComposeMode.NOTE,
                    )

                is ComposeModeUi.Reply ->
                    if (composeMode.threadId.isInitialized()) {
                        buildReplyIntent(context, ComposeMode.REPLY_DRAFT, composeMode.threadId)
                    } else {
                        // With no thread extra, threadIdLazy later falls back to a fresh IdLong().
                        buildIntent(context, ComposeMode.REPLY)
                    }

                is ComposeModeUi.Forward ->
                    if (composeMode.threadId.isInitialized()) {
                        buildReplyIntent(
                            context,
                            ComposeMode.FORWARD_DRAFT,
                            composeMode.threadId,
                        )
                    } else {
                        buildIntent(context, ComposeMode.FORWARD)
                    }
            }

        private fun buildIntent(
            context: Context,
            mode: ComposeMode,
        ): Intent = composeModeIntent(context, mode)

        /**
         * On the new compose path, the customer argument is not passed on; only a NewConversation
         * carrying a new IdLong is used.
         */
        fun createNewConversationIntent(
            context: Context,
            customer: CustomerUi?,
        ): Intent =
            if (featureFlags.isNewComposeEnabled()) {
                createIntent(
                    context = context,
                    composeMode =
                        ComposeModeUi.NewConversation(
                            conversationId = IdLong(),
                        ),
                )
            } else {
                // The customer goes under the same key that customerLazy reads, so the two strings
                // must stay identical.
                composeModeIntent(
                    context = context,
                    mode = ComposeMode.NEW_CONVO,
                ).putExtra("net.melvinia.android_EXTRA_CUSTOMER", customer)
            }

        /**
         * The thread id key must match the one read by threadIdLazy.
         */
        private fun buildReplyIntent(
            context: Context,
            mode: ComposeMode,
            threadId: IdLong<ConversationThread>,
        ): Intent = composeModeIntent(context, mode).putExtra("net.melvinia.android_THREAD_ID", threadId)

        /**
         * Every legacy intent is built here, so the mode key matches composeModeLazy.
         * FLAG_ACTIVITY_CLEAR_TOP makes Android clear activities above an existing instance of
         * this screen in the task instead of stacking another.
         */
        private fun composeModeIntent(
            context: Context,
            mode: ComposeMode,
        ): Intent =
            Intent(context, LegacyComposeActivity::class.java)
                .putExtra("TAG_COMPOSE_MODE", mode)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    /**
     * Evaluated on first access, which is applyTheme before super.onCreate, and fixed after that.
     * A missing extra or one of another type yields NEW_CONVO.
     */
    private val composeModeLazy: ComposeMode by lazy {
        intent?.extras?.get("TAG_COMPOSE_MODE") as? ComposeMode ?: ComposeMode.NEW_CONVO
    }

    /**
     * Null when the extra is absent or is not a CustomerUi, which is the case for every mode other
     * than a legacy new conversation.
     */
    private val customerLazy: CustomerUi? by lazy {
        val value = intent?.extras?.get("net.melvinia.android_EXTRA_CUSTOMER")
        value as? CustomerUi
    }

    private val threadIdLazy: IdLong<ConversationThread> by lazy {
        // The cast is unchecked on the generic type. A missing extra yields a new IdLong(), which
        // is what non-draft modes receive.
        intent?.extras?.get("net.melvinia.android_THREAD_ID") as? IdLong<ConversationThread> ?: IdLong()
    }

    /**
     * Filled by composeComponent.inject in onCreate; every presenter call below relies on that
     * having run.
     */
    @Inject
    lateinit var presenter: ComposePresenter

    /**
     * Only showSaveDraftDialog assigns this, and showSaveDraftPrompt only shows it, so one of the
     * show...Dialog callbacks must come first or the prompt displays nothing.
     */
    private var saveDraftDialog: SaveDraftDialog? = null
    /**
     * Assigned by showStatusDialog and displayed by updateStatusDialog, following the same
     * prepare-then-show order as the draft dialog.
     */
    private var changeStatusDialog: ChangeStatusDialog? = null
    private lateinit var composeComponent: ComposeComponent
    /**
     * Assigned in onCreate before loadComposeModel and bindComposeViewModel read it.
     */
    private lateinit var dataFragment: ComposeDataFragment

    /**
     * These getters call findViewById on every access and cache nothing, so they are only valid
     * after setContentView.
     */
    private val composeFields: LegacyComposeFieldsView
        get() = findViewById(R.id.composeFields)

    private val composeBody: LegacyComposerView
        get() = findViewById(R.id.composeBody)

    private val composeAttachments: LegacyAttachmentsView
        get() = findViewById(R.id.composeAttachments)

    private val composeBottomBar: LegacyComposeActionsBar
        get() = findViewById(R.id.composeBottomBar)

    private val composeToView: LegacyToView
        get() = findViewById(R.id.composeToView)

    private val composeCcBccView: LegacyCcBccView
        get() = findViewById(R.id.composeCcBccView)

    private val threadHistory: LegacyThreadHistoryView
        get() = findViewById(R.id.threadHistory)

    private val composeLoading: LoaderView
        get() = findViewById(R.id.composeLoading)

    private val toolbar: Toolbar
        get() = findViewById(R.id.toolbar)

    private fun getComposeMode(): ComposeMode = composeModeLazy

    private fun getCustomerExtra(): CustomerUi? = customerLazy

    private fun getThreadIdExtra(): IdLong<ConversationThread> = threadIdLazy

    /**
     * Must run before super.onCreate so the chosen theme applies to the inflated layout. Notes and
     * both forward modes get their own theme, and every other mode keeps the default one.
     */
    private fun applyTheme() {
        when {
            getComposeMode().isNote() -> setTheme(2131952152)
            getComposeMode().isForward() || getComposeMode().isForwardDraft() -> setTheme(2131952143)
        }
    }

    /**
     * Recipients are cleared before binding, so rebinding a forward does not carry over earlier
     * addresses. The two lambdas route from-type changes and cc/bcc toggles to the presenter.
     */
    override fun bindForwardModel(viewModel: ComposeViewModel) {
        composeFields.clearRecipients()
        composeFields.bindForward(
            viewModel,
            { fromType ->
                presenter.fromTypeChanged(fromType)
            },
            { type ->
                presenter.ccBccToggled(type)
            },
        )
        composeBody.setHint(2131886228)
        bindComposeViewModel(viewModel)
    }

    override fun bindDraftModel(viewModel: ComposeViewModel) {
        composeFields.bindReply(
            viewModel,
            { email ->
                presenter.emailSelected(email, viewModel.mailboxEmail)
            },
            { customer ->
                presenter.customerSelected(customer)
            },
        )
        composeBody.setHint(2131886230)

        // A null conversation yields an empty history string instead of skipping the call.
        showThreadHistory(viewModel.conversation?.threadHistory ?: "")
        bindComposeViewModel(viewModel)
    }

    override fun showReplyComposer(viewModel: ComposeViewModel) {
        composeFields.bindNewConversation(viewModel)
        composeBody.setHint(2131886229)
        bindComposeViewModel(viewModel)
    }

    override fun showNewConversation(viewModel: ComposeViewModel) {
        composeFields.bindBasic(viewModel)
        composeBody.setHint(2131886228)
        bindComposeViewModel(viewModel)
    }

    override fun showForwardToolbar() {
        toolbar.setupToolbar(
            title = 2131886745,
        )
    }

    override fun showReplyToolbar() {
        toolbar.setupToolbar(
            2131886747,
        )
    }

    override fun showNewConversationToolbar() {
        toolbar.setupToolbar(
            2131886743,
        )
    }

    override fun showCloseToolbar() {
        toolbar.setupToolbar(
            2131886746,
            2131230979,
        )
    }

    /**
     * Uses the default close icon unless one is passed, as in showCloseToolbar. The navigation
     * button takes the same path as the back button through handleClose.
     */
    private fun Toolbar.setupToolbar(
        @StringRes title: Int,
        @DrawableRes closeIcon: Int = 2131230978,
    ) {
        this.setup(closeIcon, title)
        setSupportActionBar(this)
        setNavigationOnClickListener {
            handleClose()
        }
    }

    override fun showLeaveConfirmation() {
        showSaveDraftDialog(2131886238)
    }

    override fun showUnsavedChangesDialog() {
        showSaveDraftDialog(2131886225)
    }

    /**
     * Saving changes and submitting the composer text first lets the presenter hold the latest
     * body before the user chooses. The visibility check avoids showing the same tagged fragment
     * twice.
     */
    override fun showSaveDraftPrompt() {
        presenter.saveChanges()
        composeBody.submitMessage()
        saveDraftDialog?.let {
            if (!it.isVisible) {
                it.show(supportFragmentManager, "net.melvinia.android.SAVE_DRAFT_DIALOG")
            }
        }
    }

    override fun enableFieldsAfterSave() {
        composeFields.setToVisible(true)
    }

    override fun showAttachmentSelectionError() {
        composeBody.snack(getString(R.string.error_selecting_attachment))
    }

    override fun showDiscardDraftDialog() {
        showSaveDraftDialog(2131886234)
    }

    /**
     * Reuses a dialog already registered under the tag, for example after recreation, and rebinds
     * its three callbacks to this presenter. The dialog is only prepared here, not shown.
     */
    private fun showSaveDraftDialog(
        @StringRes message: Int,
    ) {
        val dialog =
            findFragment("net.melvinia.android.SAVE_DRAFT_DIALOG") as SaveDraftDialog?
                ?: SaveDraftDialog()
        dialog.setup(
            message,
            { presenter.saveDraft() },
            { presenter.discardDraft() },
            { presenter.cancelDraft() },
        )
        saveDraftDialog = dialog
    }

    /**
     * The order matters: theme, then layout, then injection, because ComposeModule needs inflated
     * views, then listeners, then the retained data, and finally the presenter calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        applyTheme()

        super.onCreate(savedInstanceState)
        setContentView(2131558436)

        val builder = DaggerComposeComponent.builder()
        builder.appComponent(MelviNiaApplication.get(this).appComponent())

        // The module receives live views, so this must follow setContentView.
        val composeModule =
            ComposeModule(
                this,
                composeAttachments,
                composeToView,
                composeCcBccView,
            )

        builder.composeModule(composeModule)

        composeComponent = builder.build()
        composeComponent.inject(this)

        // Listeners are attached before the presenter starts, so callbacks raised during
        // initialisation have somewhere to go.
        setupComposeViews()

        // After a configuration change, the retained fragment is found by tag and its
        // ComposeViewModel survives; otherwise a new one is added.
        dataFragment = findFragment(ComposeDataFragment.TAG) as ComposeDataFragment? ?: createDataFragment()

        // The mode must be set before loadComposeModel, which decides between initCompose and
        // bindModel.
        presenter.initMode(getComposeMode())
        loadComposeModel()
        presenter.handleIntentExtras(BundleUtils.readExtras(intent.extras))
    }

    /**
     * draftAvailable is sent on every resume, not only the first one.
     */
    override fun onResume() {
        super.onResume()
        presenter.resume()
        presenter.draftAvailable()
    }

    /**
     * State is saved before super.onPause, while the views still hold the user's input.
     */
    override fun onPause() {
        presenter.saveChanges()
        presenter.saveOrRetry()

        super.onPause()
    }

    /**
     * The activity never finishes itself on back; the presenter gets the current message and
     * uploaded attachments and decides whether to prompt, save or dismiss.
     */
    override fun onBackPressed() {
        handleClose()
    }

    private fun handleClose() {
        presenter.backPressed(composeBody.message, composeAttachments.uploadedAttachments())
    }

    /**
     * commit is asynchronous, so findFragment may not see the new fragment yet; the returned
     * instance is used directly instead.
     */
    private fun createDataFragment(): ComposeDataFragment {
        return ComposeDataFragment()
            .apply {
                supportFragmentManager
                    .beginTransaction()
                    .add(this, ComposeDataFragment.TAG)
                    .commit()
            }
    }

    override fun bindActionsBar() {
        composeBottomBar.showReplyMode(this)
    }

    override fun bindActionsListener() {
        composeBottomBar.showComposeMode(this)
    }

    override fun bindCustomFields() {
        composeFields.setCustomFieldsClickListener {
            presenter.customFieldsClicked()
        }
    }

    private fun setupComposeViews() {
        composeLoading.dismiss()

        // The middle lambda handles status clicks and the trailing lambda handles owner clicks.
        composeFields.setListeners(lifecycle, {
            presenter.statusClicked()
        }) {
            presenter.ownerClicked()
        }

        composeBody.setListener(this)
        composeAttachments.setListener(
            object : LegacyAttachmentsView.CompletionListener {
                override fun onCompleted(completed: AttachmentAction.Completed) {
                    presenter.attachmentClicked(
                        completed.attachmentId,
                        completed.fileName,
                    )
                }
            },
        )
    }

    /**
     * Storing the model in the retained fragment is what lets loadComposeModel rebind it after
     * rotation. Mentions are set only when non-null, and the bar enables mentions only when the
     * list is non-null and non-empty.
     */
    private fun bindComposeViewModel(viewModel: ComposeViewModel) {
        dataFragment.composeViewModel = viewModel
        composeAttachments.bindAttachments(viewModel.attachmentActions)
        val composer = composeBody
        viewModel.mentions?.let { composer.setMentions(it) }
        composer.render()
        composeBottomBar.setMentionsAvailable(viewModel.mentions.isNotNullOrEmpty())
    }

    /**
     * Only sets the OK result with the response extra; it does not finish.
     * onComposeFinishedWithReply finishes afterwards, but onComposeSent and onComposeSuccess leave
     * the screen open.
     */
    private fun finishWithResponse(response: ComposeResponse) {
        val intent = Intent()
        intent.putExtra("net.melvinia.androidKEY_COMPOSE_RESPONSE", response)
        setResultOk(intent)
    }

    override fun onSavedReplyClicked() {
        presenter.savedReplyClicked()
    }

    override fun onTextFormatClicked() {
        presenter.textFormatClicked()
    }

    override fun onSendRequested() {
        presenter.sendRequested()
    }

    override fun onBodyChanged(text: String) {
        presenter.bodyChanged(text)
    }

    override fun onAttachmentFileSelected(attachment: File) {
        presenter.attachFile(attachment)
    }

    /**
     * Sending is blocked while any attachment upload is pending; otherwise the text is submitted
     * before the presenter sends, so it sends the current body.
     */
    override fun onSendClicked() {
        if (composeAttachments.isUploadPending()) {
            showMessage(getString(R.string.error_attachment_is_uploading))
        } else {
            composeBody.submitMessage()
            presenter.send()
        }
    }

    override fun onDraftAvailable() {
        presenter.draftAvailable()
    }

    /**
     * Prepares and shows the save prompt, then calls hideDialog on the same dialog.
     */
    override fun onCloseWithDraft() {
        showSaveDraftPrompt()
        saveDraftDialog?.hideDialog()
    }

    override fun dismissSaveDraftDialog() {
        saveDraftDialog?.dismiss()
    }

    override fun bindActionsMenu() {
        composeBottomBar.setListener(this)
    }

    override fun dismissCompose() {
        finishOk()
    }

    override fun setFieldsStatus(status: Status) {
        composeFields.setStatus(status)
    }

    override fun showDraftDiscarded() {
        showMessage(getString(R.string.compose_draft_discarded_user))
    }

    override fun showMessage(message: String) {
        composeBody.snack(message)
    }

    /**
     * Reuses a tagged dialog if one exists and rebinds the selection callback to
     * presenter.statusChanged; updateStatusDialog does the actual showing.
     */
    override fun showStatusDialog(
        currentStatus: Status,
        availableStatuses: List<Status>,
    ) {
        val dialog =
            (
                findFragment("net.melvinia.androidCHANGE_CONVO_STATUS_DIALOG") as ChangeStatusDialog?
                    ?: ChangeStatusDialog.newInstance()
            ).apply {
                this.setup(
                    currentStatus,
                    availableStatuses,
                ) { status -> presenter.statusChanged(status) }
            }
        changeStatusDialog = dialog
    }

    override fun updateStatusDialog(status: Status) {
        changeStatusDialog?.let {
            it.setStatus(status)
            if (!it.isVisible) {
                it.show(supportFragmentManager, "net.melvinia.androidCHANGE_CONVO_STATUS_DIALOG")
            }
        }
    }

    /**
     * The snackbar stays until it is dismissed, and its action reruns saveOrRetry, the same call
     * onPause makes.
     */
    override fun showRetrySnackbar() {
        composeBody.snack(
            2131886136,
            Snackbar.LENGTH_INDEFINITE,
            2131886145,
        ) {
            presenter.saveOrRetry()
        }
    }

    override fun showSendError() {
        composeBody.snack(2131886135)
    }

    override fun showDraftError() {
        composeBody.snack(2131886134)
    }

    override fun showConflictError() {
        val message = getString(R.string.error_conflict)
        showMessage(message = message)
    }

    override fun showSnackbarMessage(message: String) {
        showFieldsSnackbar(message)
    }

    /**
     * Focus is reset before the snackbar appears on the fields view.
     */
    private fun showFieldsSnackbar(message: String) {
        composeFields.resetFocus()
        composeFields.snack(message)
    }

    /**
     * Sets the result first so the response is attached when finishOk closes the screen.
     */
    override fun onComposeFinishedWithReply(composeResponse: ComposeResponse) {
        finishWithResponse(composeResponse)
        finishOk()
    }

    override fun onComposeSent(composeResponse: ComposeResponse) {
        finishWithResponse(composeResponse)
    }

    override fun showSubjectError() {
        composeFields.setFromVisible(true)
    }

    override fun hideSubjectError() {
        composeFields.setFromVisible(false)
    }

    override fun clearFieldErrors() {
        composeFields.hideSubject()
    }

    override fun setSubject(subject: String) {
        composeFields.setSubject(subject) { newSubject ->
            presenter.subjectChanged(newSubject)
        }
    }

    override fun showFieldsLoading() {
        composeFields.setReplyToVisible(true)
    }

    override fun hideFieldsLoading() {
        composeFields.setReplyToVisible(false)
    }

    override fun showFieldsSaving() {
        composeFields.setCcBccVisible(true)
    }

    override fun hideFieldsSaving() {
        composeFields.setCcBccVisible(false)
    }

    override fun showFieldsHeader() {
        composeFields.setIncludePhoneVisible(true)
    }

    override fun hideFieldsHeader() {
        composeFields.setIncludePhoneVisible(false)
    }

    override fun disableFields() {
        composeFields.setToVisible(false)
    }

    override fun enableFields() {
        composeFields.setToVisible(true)
    }

    override fun onCustomFieldsUpdated() {
        composeFields.clearRequiredIndicator()
        showMessage(getString(R.string.custom_fields_updated))
    }

    override fun setComposeText(message: String) {
        composeBody.setText(message)
    }

    override fun hideKeyboard() {
        composeBody.hideKeyboard()
    }

    override fun setOwner(ownerName: String) {
        composeFields.setAssignee(ownerName)
    }

    override fun insertSavedReply(savedReply: String) {
        composeBody.setMessage(savedReply)
    }

    override fun resetComposeFields() {
        composeFields.hideCustomFields()
    }

    /**
     * For the Link option, the dialog is shown without waiting for input and the formatting is
     * still applied right away; the URL is inserted later from the dialog's positive button.
     */
    override fun applyFormatting(option: LegacyFormattingOption) {
        if (option == LegacyFormattingOption.Link) {
            showLinkDialog()
        }
        composeBody.applyFormatting(option)
    }

    override fun setActionsSelected(selected: Boolean) {
        composeBottomBar.setEditorBarVisible(selected)
    }

    override fun hideSendButton() {
        composeBottomBar.disableSend()
    }

    override fun resetActionsBar() {
        composeBottomBar.disableSend()
    }

    override fun resetFields() {
        composeFields.focusRecipients()
    }

    /**
     * The dialog cannot be cancelled by tapping outside it or by back, so one of its two buttons
     * must be pressed.
     */
    private fun showLinkDialog() {
        val v =
            this.layoutInflater
                .inflate(2131558663, null, false)
        val input: EditText = v.findViewById(R.id.editText)

        AlertDialog
            .Builder(this)
            .apply {
                setCancelable(false)
                setView(v)
                setTitle(2131886220)
                setPositiveButton(2131886218) { _, _ ->
                    val url = input.text.toString().trim()
                    if (url.isNotEmpty()) {
                        composeBody.insertLink(url)
                    }
                }
                setNegativeButton(2131886217) { _, _ -> }
            }.create()
            .show()
    }

    override fun showAttachmentError() {
        composeBody.snack(2131886137)
    }

    /**
     * Link and attachment taps inside the history are forwarded to the presenter through the
     * private helpers below.
     */
    override fun showThreadHistory(html: String) {
        threadHistory.showThreadHistory(
            html,
            { link -> onLinkRequested(link) },
            { attachmentId, filename -> onAttachmentClicked(attachmentId, filename) },
        )
    }

    private fun onAttachmentClicked(
        attachmentId: Int,
        filename: String,
    ) {
        presenter.attachmentClicked(attachmentId, filename)
    }

    private fun onLinkRequested(url: String) {
        presenter.openLink(url)
    }

    override fun hideThreadHistory() {
        threadHistory.hide()
    }

    override fun onComposeSuccess(response: ComposeResponse) {
        finishWithResponse(response)
    }

    override fun onComposeCancelled() {
        finishCanceled()
    }

    /**
     * The presenter handles the error first, then any prepared save-draft dialog is dismissed.
     */
    override fun onComposeError(exception: MelviNiaException) {
        presenter.handleError(exception)

        saveDraftDialog?.dismiss()
    }

    override fun showDefaultError() {
        showComposeError()
    }

    private fun showComposeError() {
        composeFields.snack(2131886340)
    }

    override fun hideLoading() {
        composeLoading.dismiss()
    }

    override fun showLoading() {
        composeLoading.show()
    }

    override fun getComposeComponent(): ComposeComponent = composeComponent

    /**
     * On first creation, the retained fragment has no model, so the presenter initialises from the
     * customer and thread extras. After recreation, the stored model is rebound instead, which
     * avoids reloading.
     */
    private fun loadComposeModel() {
        val model = dataFragment.composeViewModel
        if (model == null) {
            presenter.initCompose(
                getCustomerExtra(),
                getThreadIdExtra(),
            )
        } else {
            presenter.bindModel(model)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any non-OK result, including a cancel, is dropped for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            1002 -> presenter.onAttachmentsResult()
            // Only the data URI is used, as a string; a missing intent or URI is ignored silently.
            1009 ->
                data
                    ?.data
                    ?.toString()
                    ?.let { presenter.fileUriSelected(it) }

            // Unknown request codes fall through with no action.
            1005 -> data?.run { handleOwnerUpdateResult(data) }
            1006 -> data?.run { handleSavedReplyResult(data) }
        }
    }

    private fun handleOwnerUpdateResult(intent: Intent) {
        // A result without the owner bundle is ignored.
        val ownerUpdateBundle =
            intent.getBundleExtra("TAG_CONVERSATION_OWNER_UPDATE_BUNDLE")
                ?: return

        presenter.ownerUpdated(
            ConversationOwnerUpdateBundle.from(ownerUpdateBundle).ownerName(),
        )
    }

    private fun handleSavedReplyResult(intent: Intent) {
        val savedReplyBundle =
            intent.getBundleExtra("TAG_SAVED_REPLY_BUNDLE")
                ?: return

        val savedReply = SavedReplyBundle.from(savedReplyBundle)
        // A null saved reply body is passed as an empty string alongside its id.
        presenter.savedReplyInserted(savedReply.id(), savedReply.savedReply().orEmpty())
    }

    /**
     * Retain fragment responsible for persisting [ComposeViewModel] across screen rotations.
     */
    class ComposeDataFragment : Fragment() {
        /**
         * The [ComposeViewModel] instance used for maintaining Compose state changes within an
         * orientation change.
         */
        var composeViewModel: ComposeViewModel? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // With retainInstance set, this instance and its composeViewModel field survive
            // configuration changes; they do not survive the process being killed.
            retainInstance = true
        }

        companion object {
            const val TAG = "ComposeViewModelStorageFragmentTAG"
        }
    }
}
