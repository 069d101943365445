/*
 * Runs the screen for writing a conversation or reply. A Compose shell hosts an inflated
 * view-binding form and a separately inflated bottom bar, and both are redrawn from the state flow
 * of a ComposeInterpreter. Taps, text changes, pickers and dialog results become ComposeAction
 * values dispatched to that interpreter. The interpreter answers with ComposeEvent values:
 * OnScreenEvent keeps dialog, bottom-sheet and document-picker events in Compose state and passes
 * the rest to handleEvent for view work. Dialog fragments are opened by tag, and their results are
 * read from view models once the matching fragment attaches. The compose mode arrives as an intent
 * extra set by createIntent.
 */
package com.melvinia.presentation.features.compose

import app.adapters.AddresseeEmailAdapter
import app.adapters.FromAddressAdapter
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import base.BaseActivity
import intents.FileIntentFactory
import com.google.android.material.snackbar.Snackbar
import com.melvinia.common.extensions.applyWithDisabledTextWatcher
import com.melvinia.common.extensions.closeScreen
import com.melvinia.common.extensions.collectIn
import com.melvinia.common.extensions.finishWithResult
import com.melvinia.common.extensions.hideSoftKeyboard
import com.melvinia.common.extensions.resolveString
import com.melvinia.common.extensions.setThrottledClickListener
import com.melvinia.common.extensions.showDialog
import com.melvinia.presentation.common.AttachableFragments
import com.melvinia.presentation.features.compose.assignee.AssigneeChooserFragment
import com.melvinia.presentation.features.compose.bottomsheet.ComposeBottomSheet
import com.melvinia.presentation.features.compose.customfields.CustomFieldsDialogFragment
import com.melvinia.presentation.features.compose.customfields.ConversationCustomFieldsViewModel
import com.melvinia.presentation.features.compose.draft.DraftPromptDialogFragment
import com.melvinia.presentation.features.compose.draft.DraftPromptEvent
import com.melvinia.presentation.features.compose.draft.DraftPromptViewModel
import com.melvinia.presentation.features.compose.formatting.ComposeBodyEditText
import com.melvinia.presentation.features.compose.formatting.link.LinkDialogFragment
import com.melvinia.presentation.features.compose.formatting.link.LinkViewModel
import com.melvinia.presentation.features.compose.model.ComposeMode
import com.melvinia.presentation.features.compose.attachments.AttachmentUi
import com.melvinia.presentation.features.compose.model.FromUi
import com.melvinia.presentation.features.compose.savedreplies.SavedRepliesDialogFragment
import com.melvinia.presentation.features.compose.tags.TagsChooserDialogFragment
import com.melvinia.presentation.features.compose.tags.TagsChooserViewModel
import com.melvinia.presentation.hsds.components.MelviNiaScreen
import com.melvinia.presentation.model.BaseAddresseeUi
import com.melvinia.presentation.model.CustomerAddresseeUi
import app.obmedex.showObmedexField
import com.jaredrummler.materialspinner.MaterialSpinner
import app.ui.binding.ComposeBarBinding
import app.ui.binding.ComposeBinding
import kotlinx.coroutines.launch
import mvi.viewmodel.ComposeInterpreter
import net.melvinia.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import viewmodel.SavedRepliesViewModel
import app.snooze.state.ObmedexDialog
import obmedex.ObmedexType
import bundles.toStringMap
import net.melvinia.android.common.MelviNiaApplication
import user.UserProvider

/**
 * The base class receives an inflater lambda that builds ComposeBinding with no parent.
 * ActivityScreen is then handed that binding through rememberBinding.
 */
class ComposeActivity : BaseActivity<ComposeBinding>({ ComposeBinding.inflate(it, null, false) }) {
    override val screenName: String = "compose"

    // The mode comes from the "EXTRA_COMPOSE_MODE" extra that createIntent writes. If the extra is
    // absent or is not a ComposeMode, the safe cast yields null and a new-conversation mode is
    // used. The result becomes the parameter of the interpreter resolved under the "Compose"
    // qualifier.
    private val composeViewModel: ComposeInterpreter by viewModel(named("Compose")) {
        val composeMode = intent?.extras?.get("EXTRA_COMPOSE_MODE") as? ComposeMode
            ?: ComposeMode.Conversation.New()
        parametersOf(composeMode)
    }

    private val tagsViewModel: TagsChooserViewModel by viewModel()

    private val linkViewModel: LinkViewModel by viewModel()

    private val savedRepliesViewModel: SavedRepliesViewModel by viewModel()

    // Its userLiveData is the source of the assignee chosen in the "ASSIGNEE_DIALOG" fragment,
    // read by observeAssigneeResult.
    private val attachmentsViewModel: UserProvider by viewModel()

    private val draftViewModel: DraftPromptViewModel by viewModel()

    private val customFieldsViewModel: ConversationCustomFieldsViewModel by viewModel()

    // Starts observing a dialog's results once the fragment with the matching tag is attached.
    private val dialogManager: AttachableFragments = AttachableFragments(
        "AddLinkDialogFragment" to { observeLinkResult() },
        "SAVE_REPLIES_DIALOG" to { observeSavedReplyResult() },
        "ASSIGNEE_DIALOG" to { observeAssigneeResult() },
        "TAGS_DIALOG" to { observeTagsResult() },
        "SAVE_DRAFT_DIALOG" to { observeDraftPromptResult() },
        "CONVERSATION_CUSTOM_FIELDS_DIALOG" to { observeCustomFieldsResult() }
    )

    // Assigned at the start of every ActivityScreen composition and again in the AndroidView
    // factory. Any view-based method that runs before the first composition would throw
    // UninitializedPropertyAccessException.
    private lateinit var binding: ComposeBinding

    // Host view for snackbars, so messages appear over the bottom area of the screen.
    private val bottomBarView: ComposeView
        get() = binding.composeBottomBar

    // Installed on the body only when renderBody sees a non-social reply. It adds the format item
    // to the text-selection toolbar only while the formatting bar is hidden, so the item never
    // duplicates the visible bar. It reads bottomBarBinding, so BottomBar must already have been
    // composed.
    private val actionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            val composeFormatActionsBar = bottomBarBinding.formattingActionsBar
            if (composeFormatActionsBar.visibility == View.GONE) {
                mode.menuInflater.inflate(R.menu.compose_body_action_mode, menu)
            }
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = true

        override fun onActionItemClicked(mode: ActionMode, menuItem: MenuItem): Boolean {
            if (menuItem.itemId == R.id.menu_format) {
                composeViewModel.dispatch(ComposeAction.ToggleFormatting)
                return true
            }
            // Returning false leaves every other selection item, such as the system's copy and
            // paste, to default handling.
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) = Unit
    }

    // Created in BottomBar's AndroidView factory. bindBottomBar, the social character counter in
    // renderBody, the action-mode callback and UpdateSendButtonStatus all depend on it.
    private lateinit var bottomBarBinding: ComposeBarBinding

    // Kept so bindComposeFields can switch this watcher off while it writes the subject from
    // state.
    private lateinit var subjectTextWatcher: TextWatcher

    // Enabled from construction and never disabled in this class, so system back never finishes
    // the activity directly. It hides the keyboard, then lets the interpreter decide the outcome
    // through the events handled in handleEvent.
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            binding.root.hideSoftKeyboard()
            composeViewModel.dispatch(ComposeAction.BackPressed)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The home-screen shortcut's use is reported and tracked, as the other shortcuts' screens do.
        MelviNiaApplication.from(this).appComponent.getShortcutHelper().handleShortcutExtras(intent.extras.toStringMap())
        // The shortcut extras are handled and the interpreter attached before setContent, whose
        // composition starts collecting the interpreter's state and events.
        composeViewModel.attach(this)

        onBackPressedDispatcher.addCallback(backPressedCallback)
        setContent {
            ActivityScreen(rememberBinding())
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The interpreter reads back what it wrote into the bundle in onSaveInstanceState.
        composeViewModel.restore(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The interpreter adds its own entries to outState before the framework saves the rest of
        // the activity state.
        composeViewModel.save(outState)
        super.onSaveInstanceState(outState)
    }

    @Composable
    override fun ActivityScreen(screenBinding: ComposeBinding) {
        this.binding = screenBinding

        val composeState by composeViewModel.state.collectAsStateWithLifecycle()
        // Plain remember means an open bottom sheet is lost when the activity is recreated. The
        // pending snooze or send-later dialog uses rememberSaveable, so it survives recreation.
        var showBottomSheet by remember { mutableStateOf(false) }
        var pendingModalDialog by rememberSaveable { mutableStateOf<ObmedexType?>(null) }

        // OpenDocument returns null when the user backs out of the picker; in that case nothing is
        // dispatched. A chosen document's URI is sent to the interpreter as a string.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.OpenDocument(),
            onResult = { uri ->
                uri?.let {
                    composeViewModel.dispatch(ComposeAction.AttachmentAction.AttachmentSelected(uri.toString()))
                }
            }
        )

        // Rebuilt on each composition, so its lambdas capture the current launcher and state
        // setters.
        val onScreenEvent = OnScreenEvent(
            onOpenAttachmentPickerEvent = { launcher.launch(arrayOf("*/*")) },
            reactToDialogEvent = { event ->
                pendingModalDialog = when (event) {
                    ComposeEvent.DialogEvent.ShowSnoozeDialog -> ObmedexType.SNOOZE
                    ComposeEvent.DialogEvent.ShowSendLaterDialog -> ObmedexType.SEND_LATER
                    ComposeEvent.DialogEvent.DismissDialog -> null
                }
            },
            reactToShowBottomSheet = { showBottomSheet = true },
            reactToLegacyEvent = ::handleEvent
        )

        // Keyed on Unit, so collection starts once when the screen enters composition and is
        // cancelled when it leaves; recomposition does not restart it.
        LaunchedEffect(Unit) {
            launch {
                composeViewModel.events.collect { onScreenEvent.handle(it) }
            }
        }

        // Null when the toolbar resources give no status bar color; the null is passed to
        // MelviNiaScreen unchanged.
        val background = composeState.resources.toolbarResources.statusBarColor?.let { colorRes ->
            colorResource(id = colorRes)
        }

        MelviNiaScreen(color = background) {
            Column {
                // The factory runs once per view creation. It connects the dialog manager to the
                // fragment manager, installs the listeners and thread-history callbacks, then
                // returns the root. update re-renders the whole form from composeState. A tap on a
                // snooze or send-later field dispatches ObmedexFieldClicked with that field's
                // type. weight(1f) gives the form all the height left above the bottom bar.
                AndroidView(
                    factory = {
                        binding = screenBinding
                        dialogManager.attachTo(supportFragmentManager)
                        setupListeners()
                        setupThreadHistory()
                        screenBinding.root
                    },
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    update = {
                        renderState(composeState) { obmedexType ->
                            composeViewModel.dispatch(ComposeAction.ObmedexFieldClicked(obmedexType))
                        }
                    }
                )
                // Drawn after the form, so the bar sits below it in the column.
                BottomBar(composeState)
            }

            pendingModalDialog?.let { obmedexType ->
                val dialogState = when (obmedexType) {
                    ObmedexType.SNOOZE -> composeState.snoozeDialogState
                    ObmedexType.SEND_LATER -> composeState.sendLaterDialogState
                }
                ObmedexDialog(dialogState) {
                    composeViewModel.dispatch(ComposeAction.ComposeObmedexDialogAction(obmedexType, it))
                }
            }

            // Whether the sheet is shown comes from the local flag, and its content from the
            // state's bottomSheetType. Choosing an action dispatches it and closes the sheet;
            // dismissing only closes it.
            ComposeBottomSheet(showBottomSheet, composeState.bottomSheetType, { showBottomSheet = false }) { action ->
                composeViewModel.dispatch(action)
                showBottomSheet = false
            }
        }
    }

    @Composable
    private fun BottomBar(state: ComposeState) {
        AndroidView(
            factory = { context ->
                bottomBarBinding = ComposeBarBinding.inflate(LayoutInflater.from(context), null, false)
                bindBottomBarClicks()
                bottomBarBinding.root
            },
            modifier = Modifier.imePadding(),
            update = { bindBottomBar(state) }
        )
    }

    private fun setupListeners() {
        with(binding) {
            // The three callbacks report, in order: the recipients chosen for an address field, a
            // changed search query for an address field, and a tap on the expand control. The
            // first two also carry the field's email type.
            composeEmailInput.observeRecipients(lifecycle, { emailType, recipients ->
                composeViewModel.dispatch(ComposeAction.EmailCustomersSelected(emailType, recipients))
            }, { emailType, query ->
                composeViewModel.dispatch(ComposeAction.CustomerEmailQueryChanged(emailType, query))
            }, {
                composeViewModel.dispatch(ComposeAction.ExpandRecipientsClicked)
            })

            // Only afterTextChanged reports, sending the full subject text on each edit.
            val watcher = object : TextWatcher {
                override fun afterTextChanged(text: Editable?) {
                    composeViewModel.dispatch(ComposeAction.SubjectChanged(text.toString()))
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            }
            subjectValue.addTextChangedListener(watcher)
            subjectTextWatcher = watcher

            replyToSpinner.setOnItemSelectedListener(
                MaterialSpinner.OnItemSelectedListener<CustomerAddresseeUi> { _, _, _, item ->
                    composeViewModel.dispatch(ComposeAction.ReplyToSelected(item))
                }
            )

            fromSpinner.setOnItemSelectedListener(
                MaterialSpinner.OnItemSelectedListener<FromUi> { _, _, _, item ->
                    composeViewModel.dispatch(ComposeAction.FromSelected(item))
                }
            )

            composeStatus.setThrottledClickListener { composeViewModel.dispatch(ComposeAction.StatusClicked) }

            composeAssign.setThrottledClickListener { composeViewModel.dispatch(ComposeAction.AssignClicked) }

            composeCustomFields.setThrottledClickListener { composeViewModel.dispatch(ComposeAction.CustomFieldsClicked) }

            // The whole row acts as the toggle. The checkbox is flipped by hand and the new value
            // is dispatched; for example, a box that was unchecked becomes checked and true is
            // sent. bindComposeFields later sets the box from state again.
            composeIncludePhone.setOnClickListener {
                val checked = includePhoneCheckBox.isChecked
                includePhoneCheckBox.isChecked = !checked
                composeViewModel.dispatch(ComposeAction.IncludePhoneAttachmentsChecked(!checked))
            }
        }
    }

    private fun setupThreadHistory() {
        // The callbacks cover, in order: expanding the history, tapping a history attachment (its
        // id and name), and tapping a history link.
        binding.threadHistory.setListeners({
            composeViewModel.dispatch(ComposeAction.ThreadHistoryExpandClicked)
        }, { id, name ->
            composeViewModel.dispatch(ComposeAction.AttachmentAction.ThreadHistoryAttachmentClicked(id, name))
        }, { link ->
            composeViewModel.dispatch(ComposeAction.ThreadHistoryLinkClicked(link))
        })
    }

    // Fills the form rows from state. It sets the email input and custom fields, picks which rows
    // show for conversation or reply modes, and writes the subject, spinners, status, assignee,
    // phone checkbox and the snooze and send-later fields.
    private fun bindComposeFields(
        state: ComposeState,
        openObmedexDialog: (ObmedexType) -> Unit
    ) {
        val formDataState = state.formDataState
        renderEmailInput(state.emailInputState, state.recipients, formDataState)
        renderCustomFields(state)

        with(binding) {
            composeSubject.isVisible = state.isConversation
            composeReplyTo.isVisible = state.isNotConversation
            composeFrom.isVisible = state.showFrom
            composeIncludePhone.isVisible = state.showIncludePhoneAttachments

            // Without disabling the watcher, writing the subject would dispatch SubjectChanged
            // back to the interpreter on every render. The cursor is placed after the last
            // character; a subject of "Hi" gets selection 2.
            subjectValue.applyWithDisabledTextWatcher(subjectTextWatcher) {
                setText(formDataState.subject)
                setSelection(formDataState.subject.length)
            }

            with(replyToSpinner) {
                // A new adapter is built from the current customers on every render.
                setAdapter(AddresseeEmailAdapter(context, state.customers.toMutableList<BaseAddresseeUi?>()))

                // A position outside the customers (none selected, or the To field changed them)
                // keeps the spinner's default index.
                if (formDataState.replyToSelectedPosition in state.customers.indices) {
                    selectedIndex = formDataState.replyToSelectedPosition
                }
            }

            with(fromSpinner) {
                setAdapter(FromAddressAdapter(context, state.formDataState.fromEmails.toMutableList<FromUi?>()))
                // A null index leaves the spinner's selection as it was.
                state.getSelectedFromIndex()?.let { selectedIndex = it }
            }

            statusValue.text = resolveString(formDataState.ticketStatus.type.stringRes)
            assignValue.text = formDataState.assignee.name
            includePhoneCheckBox.isChecked = formDataState.includePhoneAttachments

            composeSnooze.isVisible = state.snoozeFieldState.showField
            // Each field is a ComposeView whose content is replaced on every render. Its click
            // result is cast to ObmedexType and passed to openObmedexDialog.
            composeSnooze.setContent {
                showObmedexField(state.snoozeFieldState) { openObmedexDialog(it as ObmedexType) }
            }

            composeSendLater.isVisible = state.sendLaterFieldState.showField
            composeSendLater.setContent {
                showObmedexField(state.sendLaterFieldState) { openObmedexDialog(it as ObmedexType) }
            }
        }
    }

    private fun bindBottomBarClicks() {
        with(bottomBarBinding) {
            // The keyboard is hidden before the send is dispatched.
            composeBarSend.setThrottledClickListener {
                binding.root.hideSoftKeyboard()
                composeViewModel.dispatch(ComposeAction.SendClicked)
            }
            composeBarTags.setThrottledClickListener { composeViewModel.dispatch(ComposeAction.ShowTags) }
            composeBarSavedReplies.setThrottledClickListener { composeViewModel.dispatch(ComposeAction.SavedRepliesClicked) }
            composeBarAttachments.setThrottledClickListener { composeViewModel.dispatch(ComposeAction.AttachClicked) }

            // Mention and formatter buttons only dispatch FormattingOptionClicked. In this class,
            // the body changes only when a FormatBody event reaches applyFormatOption.
            composeBarMentions.bindFormatterButton(EditorEvent.InsertMention)
            formatterBold.bindFormatterButton(EditorEvent.FormatEvent.Bold)
            formatterItalic.bindFormatterButton(EditorEvent.FormatEvent.Italic)
            formatterUnderline.bindFormatterButton(EditorEvent.FormatEvent.Underline)
            formatterLink.bindFormatterButton(EditorEvent.AddLink)
            formatterBullet.bindFormatterButton(EditorEvent.FormatEvent.Bullet)
            formatterClear.bindFormatterButton(EditorEvent.ClearFormatting)

            formatterExit.setThrottledClickListener { composeViewModel.dispatch(ComposeAction.ToggleFormatting) }
        }
    }

    // Binds one throttled click that wraps the given editor event in FormattingOptionClicked.
    private fun View.bindFormatterButton(editorEvent: EditorEvent) {
        setThrottledClickListener { composeViewModel.dispatch(ComposeAction.FormattingOptionClicked(editorEvent)) }
    }

    // Runs on every bottom-bar update. It sets the send button's text, enabled state, tint and
    // optional icon, and shows the mentions button, the formatting bar and the attachments button
    // according to state.
    private fun bindBottomBar(state: ComposeState) {
        with(bottomBarBinding) {
            val resources = state.resources

            with(composeBarSend) {
                setText(resources.sendButtonText)
                isEnabled = state.canSend
                backgroundTintList = ContextCompat.getColorStateList(this@ComposeActivity, resources.sendButtonColor)

                val icon = resources.sendButtonIcon
                // A null icon becomes 0, which Android treats as no drawable, so any previous icon
                // is cleared.
                setCompoundDrawablesWithIntrinsicBounds(icon ?: 0, 0, 0, 0)
            }

            with(composeBarMentions) {
                isVisible = state.mentionsEnabled
            }

            with(formattingActionsBar) {
                isVisible = state.isFormattingToggled
            }

            with(composeBarAttachments) {
                isVisible = state.isNotSocialCompose
            }
        }
    }

    private fun renderAttachments(attachments: List<AttachmentUi>) {
        binding.composeAttachments.setContent {
            // Each attachment action from the composable is dispatched to the interpreter
            // unchanged.
            ThemedAttachments(attachments) { composeViewModel.dispatch(it) }.renderAttachments()
        }
    }

    private fun renderTags(state: ComposeState) {
        binding.composerWarnings.setContent {
            // Fills composerWarnings with the warnings composable built from the whole state.
            ThemedWarnings(state).renderWarnings()
        }
    }

    private fun renderBody(composeState: ComposeState) {
        with(binding.composeBody) {
            // Non-social replies edit HTML; social replies edit plain text. Each body change
            // dispatches BodyChanged with the new content.
            setBodyFormat(
                if (composeState.isNotSocialReply) ComposeBodyEditText.BodyFormat.HTML
                else ComposeBodyEditText.BodyFormat.PLAIN_TEXT
            ) { bodyHtml ->
                composeViewModel.dispatch(ComposeAction.BodyChanged(bodyHtml))
            }
            // The format item on the selection toolbar only makes sense for HTML bodies, so
            // plain-text bodies get no custom callback.
            customSelectionActionModeCallback = if (composeState.isNotSocialReply) {
                actionModeCallback
            } else null

            setContentWithMentions(
                composeState.formDataState.body, composeState.resources.bodyHint,
                composeState.mailboxUsers, composeState.mentionsEnabled)
        }

        // Thread history shows only outside new conversations. Its content and expanded flag are
        // both refreshed on each render.
        with(binding.threadHistory) {
            isVisible = composeState.isNotConversation
            setThreadHistory(composeState.threadHistoryHtml, composeState.isThreadHistoryVisible)
        }

        // For social modes, the counter in the bottom bar is re-attached to the body on every
        // render with the mode's limit and rules. It dispatches whether the limit is exceeded.
        if (composeState.isSocial) {
            val composeMode = composeState.composeMode
            bottomBarBinding.composeBodyCharCount.attach(
                CharacterCountLimits.getCharacterLimit(composeMode),
                CharacterCountLimits.getCharacterCountRules(this, composeMode),
                binding.composeBody
            ) { isLimitExceeded ->
                composeViewModel.dispatch(ComposeAction.CharacterCountUpdate(isLimitExceeded))
            }
        }
    }

    // Re-links the form rows for the layout without the "To" input.
    private fun applyEmailConstraints(composeFields: ConstraintLayout) {
        // Cloning copies the layout's current constraints, so only the three links below change.
        // They place the email input under custom fields, the include-phone row under the email
        // input, and attachments under send-later.
        with(ConstraintSet()) {
            clone(composeFields)
            connect(R.id.composeEmailInput, ConstraintSet.TOP, R.id.composeCustomFields, ConstraintSet.BOTTOM)
            connect(R.id.composeIncludePhone, ConstraintSet.TOP, R.id.composeEmailInput, ConstraintSet.BOTTOM)
            connect(R.id.composeAttachments, ConstraintSet.TOP, R.id.composeSendLater, ConstraintSet.BOTTOM)

            applyTo(composeFields)
        }
    }

    // The snackbar is anchored to the bottom bar view, so it appears above that view instead of
    // covering it.
    private fun showSnackbar(@StringRes messageId: Int) {
        val view = bottomBarView
        val message = view.resources.getString(messageId)
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).apply {
            anchorView = view
            animationMode = Snackbar.ANIMATION_MODE_FADE
        }.show()
    }

    // Shown for ShowAttachmentInFlightDialog. The send button dispatches SendConfirmed, while the
    // wait button only closes the dialog with nothing dispatched.
    private fun showErrorDialog(message: String) {
        val dialogBuilder = AlertDialog.Builder(this)
        with(dialogBuilder) {
            setMessage(message)
            setPositiveButton(R.string.send) { _, _ ->
                composeViewModel.dispatch(ComposeAction.SendConfirmed)
            }

            setNegativeButton(R.string.wait) { dialog, _ -> dialog.dismiss() }
        }

        dialogBuilder.show()
    }

    private fun renderToolbar(state: ComposeToolbarResources) {
        with(binding.toolbar) {
            setTitle(state.title)

            setTitleTextColor(ContextCompat.getColor(context, state.textColor))
            setBackgroundResource(state.color)

            setNavigationIcon(state.closeIcon)

            // The navigation icon goes through the back dispatcher, so it takes the same path as
            // system back: the keyboard is hidden and BackPressed is dispatched.
            setNavigationOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    // Hides the whole email input and stops when it is not shown. When the To field is hidden, it
    // re-links the rows first, on every such render. It then binds the To list from the state's
    // recipients along with the CC and BCC lists from form data.
    private fun renderEmailInput(
        emailInputState: ComposeEmailInputState,
        toCustomers: List<BaseAddresseeUi>,
        formDataState: FormDataState
    ) {
        binding.composeEmailInput.isVisible = emailInputState.show

        if (!emailInputState.show) {
            return
        }

        if (!emailInputState.showTo) {
            applyEmailConstraints(binding.composeFields)
        }

        binding.composeEmailInput.bind(
            emailInputState,
            toCustomers,
            formDataState.ccCustomers,
            formDataState.bccCustomers
        )
    }

    private fun renderCustomFields(state: ComposeState) {
        binding.composeCustomFields.isVisible = state.showCustomFields

        if (!state.showCustomFields) return

        // The required marker is updated only while the custom fields row is visible.
        binding.customFieldsRequiredValue.isVisible = state.hasMissingCustomFields
    }

    // Render order: loading indicator, error, toolbar, form fields, body, warnings, attachments.
    private fun renderState(
        state: ComposeState,
        onOpenObmedexDialog: (ObmedexType) -> Unit
    ) {
        binding.composeLoading.setLoading(state.isLoading)

        when (val error = state.error) {
            is ComposeError.FullScreen -> {
                val retryAction = error.retryAction
                binding.fullErrorScreen.showError(
                    error.errorMessage,
                    retryAction?.let { { composeViewModel.dispatch(ComposeAction.Retry(it)) } }
                )
            }
            is ComposeError.Snackbar -> {
                // A new snackbar is shown on every render whose state still holds a Snackbar
                // error.
                Snackbar.make(bottomBarView, error.errorMessage, Snackbar.LENGTH_LONG)
                    .apply { animationMode = Snackbar.ANIMATION_MODE_SLIDE }
                    .show()
            }
            is ComposeError.None -> {
                binding.fullErrorScreen.isVisible = false
            }
        }

        renderToolbar(state.resources.toolbarResources)
        bindComposeFields(state, onOpenObmedexDialog)
        renderBody(state)
        renderTags(state)

        renderAttachments(state.formDataState.attachments)
    }

    private fun applyFormatOption(option: EditorEvent) {
        val composeBody = binding.composeBody
        // AddLink only opens the link dialog. observeLinkResult later dispatches OnLinkAdded, and
        // insertLink runs here when that comes back as a FormatBody event.
        when (option) {
            is EditorEvent.FormatEvent -> composeBody.applyFormatOption(option)
            is EditorEvent.InsertMention -> composeBody.appendMentionTrigger()
            is EditorEvent.AddLink -> showDialog("AddLinkDialogFragment") { LinkDialogFragment.newInstance() }
            is EditorEvent.OnLinkAdded -> composeBody.insertLink(option.link, option.startPosition, option.endPosition)
            is EditorEvent.ClearFormatting -> composeBody.clearBody()
            // Undo, redo and dismiss have no button on this bar.
            else -> Unit
        }
    }

    // The selection is captured when the link dialog attaches, before the user types the link. A
    // selection of characters 4 to 9 therefore sends start 4 and end 9 with each link.
    private fun observeLinkResult() {
        val start = binding.composeBody.selectionStart
        val end = binding.composeBody.selectionEnd
        collectIn(linkViewModel.getLinks()) {
            composeViewModel.dispatch(
                ComposeAction.FormattingOptionClicked(EditorEvent.OnLinkAdded(it, start, end))
            )
        }
    }

    private fun observeSavedReplyResult() {
        collectIn(savedRepliesViewModel.selectedReply) {
            composeViewModel.dispatch(ComposeAction.SavedReplySelected(it))
        }
    }

    private fun observeAssigneeResult() {
        collectIn(attachmentsViewModel.userLiveData) {
            composeViewModel.dispatch(ComposeAction.AssigneeChanged(it))
        }
    }

    private fun observeTagsResult() {
        collectIn(tagsViewModel.tagsLiveData) {
            composeViewModel.dispatch(ComposeAction.TagsChanged(it))
        }
    }

    private fun observeCustomFieldsResult() {
        collectIn(customFieldsViewModel.customFieldsLiveData) {
            composeViewModel.dispatch(ComposeAction.CustomFieldsChanged(it))
        }
    }

    private fun observeDraftPromptResult() {
        collectIn(draftViewModel.eventLiveData) {
            // The when is exhaustive over the two prompt choices: Delete becomes DraftDiscarded
            // and Save becomes DraftSaved.
            val action = when (it) {
                DraftPromptEvent.Delete -> ComposeAction.DraftDiscarded
                DraftPromptEvent.Save -> ComposeAction.DraftSaved
            }

            composeViewModel.dispatch(action)
        }
    }

    // Handles the events OnScreenEvent passes on. It closes or finishes the screen, opens
    // tag-keyed dialogs whose results dialogManager observes, drives the email suggestion UI,
    // formats the body, opens attachments and links, and shows messages.
    private fun handleEvent(event: ComposeEvent) {
        when (event) {
            is ComposeEvent.Dismiss -> closeScreen()
            is ComposeEvent.ResultIntent -> finishWithResult(createResultIntent(event.messageResId))
            is ComposeEvent.ShowSaveDraftDialog -> {
                showDialog("SAVE_DRAFT_DIALOG") {
                    DraftPromptDialogFragment.newInstance(event.saveEnabled, event.messageResId)
                }
            }
            is ComposeEvent.OpenChangeAssignee -> {
                showDialog("ASSIGNEE_DIALOG") {
                    AssigneeChooserFragment.newInstance(event.mailboxId, event.assigneeId)
                }
            }
            is ComposeEvent.OpenCustomFields -> {
                showDialog("CONVERSATION_CUSTOM_FIELDS_DIALOG") {
                    CustomFieldsDialogFragment.newInstance(event.conversationId)
                }
            }
            is ComposeEvent.ShowCustomerEmailSuggestionsLoading -> binding.composeEmailInput.showProgress(event.emailType)
            is ComposeEvent.HideCustomerEmailSuggestionsLoading -> binding.composeEmailInput.hideProgress(event.emailType)
            is ComposeEvent.ShowCustomerEmailSuggestions ->
                binding.composeEmailInput.setCustomers(event.emailType, event.customers)

            is ComposeEvent.FormatBody -> applyFormatOption(event.option)
            is ComposeEvent.OpenSavedReplies -> {
                showDialog("SAVE_REPLIES_DIALOG") {
                    SavedRepliesDialogFragment.newInstance(
                        conversationId = event.conversationId,
                        mailboxId = event.mailboxId,
                        customerId = event.customerId,
                        sourceType = event.sourceType
                    )
                }
            }
            is ComposeEvent.OpenTagsChooser -> {
                showDialog("TAGS_DIALOG") {
                    // The chooser receives a one-item list holding the conversation id as a
                    // string, plus the tags already selected.
                    TagsChooserDialogFragment.newInstance(
                        listOf(event.conversationId.requireValue().toString()),
                        event.selectedTags
                    )
                }
            }
            is ComposeEvent.OpenAttachment -> openAttachment(event.fileUri)

            is ComposeEvent.OpenExternalLink -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(event.link))
                try {
                    startActivity(intent)
                } catch (activityNotFound: ActivityNotFoundException) {
                    // No installed app handles this link, so the tap is ignored.
                }
            }

            is ComposeEvent.ShowAttachmentInFlightDialog -> showErrorDialog(event.message)
            is ComposeEvent.MessageResEvent -> showSnackbar(event.messageResId)
            is ComposeEvent.ShowCustomFieldsSavedMessage -> showSnackbar(event.messageResId)
            is ComposeEvent.UpdateSendButtonStatus -> bottomBarBinding.composeBarSend.isEnabled = event.isEnabled
            is ComposeEvent.ScrollToEnd -> binding.composeBody.setSelection(binding.composeBody.length())

            // The dialog, bottom sheet and picker events are consumed by OnScreenEvent.handle
            // before reaching this method; idle, reset and refresh need nothing here.
            is ComposeEvent.DialogEvent,
            ComposeEvent.ShowBottomSheet,
            ComposeEvent.OpenAttachmentPicker,
            ComposeEvent.Idle,
            ComposeEvent.Reset,
            ComposeEvent.Refresh -> Unit
        }
    }

    // The attachment URI string is parsed and turned into a viewing intent. If no app can open it,
    // a snackbar is shown instead of letting the exception escape.
    private fun openAttachment(fileUri: String) {
        val uri = Uri.parse(fileUri)

        val intent = FileIntentFactory.createIntent(this, uri, null)

        try {
            startActivity(intent)
        } catch (activityNotFound: ActivityNotFoundException) {
            showSnackbar(R.string.compose_attachment_no_activity_found)
        }
    }

    // Sends picker, dialog and bottom-sheet events to Compose-side handlers. Every other event
    // goes to the legacy view handler.
    private data class OnScreenEvent(
        val onOpenAttachmentPickerEvent: () -> Unit,
        val reactToDialogEvent: (ComposeEvent.DialogEvent) -> Unit,
        val reactToShowBottomSheet: (ComposeEvent.ShowBottomSheet) -> Unit,
        val reactToLegacyEvent: (ComposeEvent) -> Unit
    ) {
        fun handle(event: ComposeEvent) {
            when (event) {
                is ComposeEvent.OpenAttachmentPicker -> onOpenAttachmentPickerEvent()
                is ComposeEvent.DialogEvent -> reactToDialogEvent(event)
                is ComposeEvent.ShowBottomSheet -> reactToShowBottomSheet(event)
                else -> reactToLegacyEvent(event)
            }
        }
    }

    companion object {
        /**
         * Puts the mode under the extra key that the composeViewModel delegate reads.
         */
        fun createIntent(context: Context, composeMode: ComposeMode): Intent {
            return createBaseIntent(context).apply {
                putExtra("EXTRA_COMPOSE_MODE", composeMode)
            }
        }

        /**
         * The message resource id travels under "EXTRA_RESULT_MESSAGE_RES_ID" for the calling
         * screen.
         */
        fun createResultIntent(@StringRes messageResId: Int) = Intent().apply {
            putExtra("EXTRA_RESULT_MESSAGE_RES_ID", messageResId)
        }

        private fun createBaseIntent(context: Context): Intent {
            return Intent(context, ComposeActivity::class.java).apply {
                // With FLAG_ACTIVITY_CLEAR_TOP, if this activity is already in the task, the
                // activities above it are cleared rather than a second copy being stacked on top.
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }
}
