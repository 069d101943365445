/*
 * Shows one conversation's details by combining an inflated view layout, which hosts a carrousel
 * fragment, toolbar and preview footer, with Compose content: a reply button, snackbars, a bottom
 * sheet, dialogs and a manual workflows screen. onCreate builds the dependency component and
 * injects before super.onCreate, links the presenter to the workflow and details view models, and
 * loads the conversation described by the intent's carrousel mode. Menu clicks, listener callbacks
 * and activity results go to the presenter. ScreenEvents coming back from the details view model
 * pass through OnScreenEvent to carrousel, sheet, dialog, menu-flag and snackbar handlers. Menu
 * flags are stored in fields and applied in onPrepareOptionsMenu after invalidateOptionsMenu.
 */
package net.melvinia.android.domain.conversations.details.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.isVisible
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import user.UserProvider
import base.BaseActivity
import bottomsheet.ConversationDetailsBottomSheet
import threads.ThreadSelectionProvider
import com.evernote.android.state.State
import com.melvinia.common.extensions.finishWithResult
import com.melvinia.common.extensions.localizedString
import com.melvinia.common.extensions.observe
import com.melvinia.common.extensions.showDialog
import com.melvinia.compat.presentation.model.ConversationCarrousel
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.common.AttachableFragments
import com.melvinia.presentation.features.compose.assignee.AssigneeChooserFragment
import com.melvinia.presentation.features.compose.tags.TagsChooserDialogFragment
import com.melvinia.presentation.features.compose.tags.TagsChooserViewModel
import com.melvinia.presentation.features.conversation.details.ConversationDetailsScreen
import com.melvinia.presentation.features.conversation.details.ThreadOptionsDialogState
import com.melvinia.presentation.features.conversation.details.collision.DiscardCollisionThreadDialog
import com.melvinia.presentation.features.conversation.details.collision.DiscardCollisionViewModel
import com.melvinia.presentation.features.conversation.details.model.RatingDetailsUi
import com.melvinia.presentation.features.conversation.details.rating.RatingDialogFragment
import com.melvinia.presentation.features.profile.customer.CustomerProfileActivity
import com.melvinia.presentation.features.obmedex.ObmedexDialogState
import com.melvinia.presentation.features.workflows.ManualWorkflowsScreen
import com.melvinia.presentation.features.workflows.ManualWorkflowsEvent
import com.melvinia.presentation.features.workflows.rememberManualWorkflowsEventDelegate
import com.melvinia.presentation.hsds.components.MelviNiaScreen
import com.melvinia.presentation.hsds.components.dialog.alertdialog.AlertDialogButton
import com.melvinia.presentation.hsds.components.dialog.alertdialog.MelviNiaAlertDialog
import com.melvinia.presentation.model.TagUi
import com.melvinia.presentation.model.UserUi
import app.di3.ConversationComponent
import app.di3.ConversationComponent2
import app.conversation.details.ConversationActionsView
import app.conversation.details.ConversationTagsView
import app.conversation.details.ConversationDetailsPresenter
import app.conversation.details.ConversationDetailsTab
import app.conversation.details.ConversationDetailsViewModel
import app.workflows.ManualWorkflowsViewModel
import app.workflows.WorkflowEffect
import app.conversation.details.ScreenEvent
import app.ui.binding.ConversationDetailsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.di4.ConversationDetailsModule
import app.navigation.ActivityNavigator
import net.melvinia.android.R
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.common.extensions.handleUpFromSecondary
import net.melvinia.android.data.StateStore
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.domain.conversations.details.ConversationDetailsScreenState
import net.melvinia.android.domain.conversations.details.ConversationDetailsScreenType
import net.melvinia.android.domain.conversations.details.model.ConversationCarrouselMode
import net.melvinia.android.domain.conversations.model.ConversationDeletedBundle
import net.melvinia.android.domain.conversations.model.ConversationOwnerUpdateBundle
import net.melvinia.android.domain.conversations.model.ConversationStatusUpdateBundle
import net.melvinia.android.domain.conversations.model.FollowStatus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.presence.PresenceReceiver
import app.snooze.state.ObmedexDialog
import java.io.File
import javax.inject.Inject

/**
 * The listener interfaces let the presenter and the thread views call back into this activity, and
 * the component built in startThreadsUi is handed to the carrousel fragment through getComponent.
 */
class ConversationDetailsActivity :
    BaseActivity<ConversationDetailsBinding>({ ConversationDetailsBinding.inflate(it, null, false) }),
    ConversationTagsView,
    ConversationsCarrouselFragment.HasConversationThreadsComponent,
    ConversationThreadsView.ConversationThreadsViewListener {

    // Filled by threadsComponent.injectDetailsActivity in startThreadsUi, so it can only be used
    // after the first line of onCreate has run.
    @Inject
    lateinit var detailsPresenter: ConversationDetailsPresenter

    @Inject
    lateinit var navigator: ActivityNavigator

    @Inject
    lateinit var stateStore: StateStore

    // Assigned in ActivityScreen and in the AndroidView factory; callers such as
    // onComposerOptionsChanged and setupToolbar that read it before composition has run would
    // throw UninitializedPropertyAccessException.
    private lateinit var binding: ConversationDetailsBinding
    // Set once in startThreadsUi and returned unchanged by getComponent.
    private lateinit var threadsComponent: ConversationComponent

    // Drives the Follow/Unfollow menu title. The JvmName on the setter keeps the generated
    // property setter from clashing on the JVM with the setFollowStatus(FollowStatus) override
    // below.
    @State
    @set:JvmName("storeFollowStatus")
    var followStatus = FollowStatus.NOT_FOLLOWING

    // Applied to the forward menu item; changed by BooleanEventPrimary events and read in
    // onPrepareOptionsMenu.
    @State
    var forwardEnabled = true

    // Snooze item visibility, changed by BooleanEventSecondary events; hidden until an event turns
    // it on.
    @State
    var snoozeMenuItemVisible = false

    // Workflows item visibility, changed by BooleanEventTertiary events; shown by default.
    @State
    var workflowsMenuItemVisible = true

    // Set by updateScreenType. While true, onPrepareOptionsMenu hides every item in
    // ConversationDetailsScreenType.menuItemIds and ignores the other menu flags.
    @State
    var isScheduledConversation = false

    // The isInitialized check stops a presence broadcast that arrives before injection from
    // touching the lateinit presenter.
    private val presenceReceiver = PresenceReceiver {
        if (::detailsPresenter.isInitialized) {
            detailsPresenter.updatePresence(it)
        }
    }

    // Registered as a field initializer because activity result launchers must be registered
    // before the activity reaches STARTED. moveThread uses it, and the presenter refreshes only
    // when the result is RESULT_OK.
    private val customerProfileLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        this::handleStartActivityResult,
    )

    override val screenName: String = "conversation_details"

    // Read from the current intent on every access, as onNewIntent may replace it
    private val carrouselMode: ConversationCarrouselMode
        @Suppress("DEPRECATION")
        get() {
            // Fails loudly instead of returning a default. With no intent, the outer
            // requireNotNull throws. With no extras bundle, the inner requireNotNull throws. With
            // extras but the key missing or holding another type, IllegalArgumentException is
            // thrown.
            val mode = intent?.let { currentIntent ->
                val extra = currentIntent.extras?.let { extras ->
                    extras.get("EXTRA_KEY_CONVERSATION_CARROUSEL_MODE") as? ConversationCarrouselMode
                        ?: throw IllegalArgumentException(
                            "Required Bundle extra with key: \"EXTRA_KEY_CONVERSATION_CARROUSEL_MODE\" is null!",
                        )
                }
                // An intent with no extras at all makes extras?.let yield null, which this check
                // turns into an exception.
                requireNotNull(extra) { "Intent extras are missing" }
            }
            return requireNotNull(mode) { "Intent is missing" }
        }

    // These Koin view models are resolved lazily on first access and live in this activity's
    // ViewModelStore, so they survive configuration changes.
    private val userProvider: UserProvider by viewModel()

    private val collisionViewModel: DiscardCollisionViewModel by viewModel()

    private val tagsViewModel: TagsChooserViewModel by viewModel()

    // The named qualifier picks the ManualWorkflowsViewModel definition registered under that name
    // rather than an unqualified one.
    private val manualWorkflowsViewModel: ManualWorkflowsViewModel by viewModel(named("ManualWorkflowsViewModel"))

    private val detailsViewModel: ConversationDetailsViewModel by viewModel()

    // Holds the loaded carrousel and its current conversation id. handleCarrouselEvent replaces
    // its content, and onResume, the menu and onCsatPressed read it.
    private val carrouselViewModel: ThreadSelectionProvider by viewModel()

    // Pairs the fragment tags passed to showDialog with the functions that start observing the
    // matching view model. setupViews hands it supportFragmentManager. RATING_DETAILS_DIALOG has
    // no entry, so the rating dialog gets no observer.
    private val dialogManager = AttachableFragments(
        "TAGS_DIALOG" to ::openTagsDialog,
        "ASSIGNEE_DIALOG" to ::openAssigneeDialog,
        "DISCARD_COLLISION_THREAD_DIALOG" to ::openCollisionDialog,
    )

    // Written only by setLoading and shown through the delete menu item.
    @State
    var conversationDeleteMenuItemVisible: Boolean = false

    // Holds the menu passed to the latest onPrepareOptionsMenu call; null until the first call.
    private var menu: Menu? = null

    // Both onResume and the AndroidView factory call registerPresenceReceiver, so this flag keeps
    // the receiver from being registered twice.
    private var presenceReceiverRegistered = false

    // Component creation and injection run before super.onCreate, so the lateinit fields and
    // threadsComponent already exist when fragments restored inside super.onCreate ask for them
    // through getComponent.
    override fun onCreate(savedInstanceState: Bundle?) {
        startThreadsUi()
        super.onCreate(savedInstanceState)
        // The callback is enabled from the start, so every back press, including those sent by
        // close and hideTags, goes through onBackPressedCallback.
        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        detailsPresenter.attachDetails(manualWorkflowsViewModel)
        detailsPresenter.observe(detailsViewModel)
        // The conversation is loaded only here. A later intent delivered to onNewIntent does not
        // trigger a reload.
        loadConversation()

        // The loading screen is shown while the presenter reports loading. Otherwise the full
        // ActivityScreen is composed with the binding from rememberBinding.
        setContent {
            if (detailsPresenter.isLoading()) {
                ConversationDetailsScreen(navigator = navigator)
            } else {
                ActivityScreen(rememberBinding())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        detailsPresenter.onResume()
        // Registers the receiver on every resume; the flag turns repeat calls into no-ops.
        registerPresenceReceiver()

        // On the first resume the carrousel is usually still empty, so the presenter is told about
        // the current conversation only after a carrousel has been loaded.
        if (carrouselViewModel.isEmpty.not()) {
            detailsPresenter.onCurrentConversationResumed(carrouselViewModel.carrousel.currentConversationId)
        }
    }

    // The presenter is paused before super.onPause runs.
    override fun onPause() {
        detailsPresenter.onPause()

        // The presence receiver stays registered across ordinary pauses. It is removed when the
        // activity is finishing, and otherwise in onDestroy.
        if (isFinishing) {
            // Leaving the receiver registered during an ordinary pause lets presence updates keep
            // arriving while another screen partly covers this one.
            unregisterPresenceReceiver()
            detailsPresenter.hideLoading()
        }

        super.onPause()
    }

    override fun onDestroy() {
        // Runs unconditionally so the receiver is removed even when onPause did not see
        // isFinishing.
        unregisterPresenceReceiver()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Read-only mode inflates no items, so every findItem in onPrepareOptionsMenu returns null
        // and the safe calls skip it.
        if (carrouselMode.readOnly.not()) {
            menuInflater.inflate(R.menu.convo_detail, menu)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later reads of carrouselMode, for example from the
        // back callback or the toolbar, see the new extras.
        setIntent(intent)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        // Example: a scheduled conversation with forwardEnabled true still hides forward, because
        // this branch hides every id in menuItemIds and never reads the flags.
        if (isScheduledConversation) {
            ConversationDetailsScreenType.menuItemIds.forEach {
                menu.findItem(it)?.isVisible = false
            }
            return super.onPrepareOptionsMenu(menu)
        } else {
            val followMenuItem = menu.findItem(R.id.menu_follow)
            if (followMenuItem != null) {
                // The title shows the action the user can take next: Unfollow when already
                // following, Follow in every other status.
                if (followStatus == FollowStatus.FOLLOWING) {
                    followMenuItem.setTitle(R.string.conversation_menu_unfollow)
                } else {
                    followMenuItem.setTitle(R.string.conversation_menu_follow)
                }
            }
            menu.findItem(R.id.menu_delete)?.isVisible = conversationDeleteMenuItemVisible
            menu.findItem(R.id.menu_forward)?.isVisible = forwardEnabled
            menu.findItem(R.id.menu_snooze)?.isVisible = snoozeMenuItemVisible
            menu.findItem(R.id.menu_workflows)?.isVisible = workflowsMenuItemVisible
            return super.onPrepareOptionsMenu(menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled id falls through to return true. addNote and changeOwner also pass the
        // current conversation id from the carrousel view model.
        when (item.itemId) {
            R.id.menu_add_note -> detailsPresenter.addNote(carrouselViewModel.conversationId)
            R.id.menu_change_status -> detailsPresenter.changeStatus()
            R.id.menu_change_owner -> detailsPresenter.changeOwner(carrouselViewModel.conversationId)
            R.id.menu_add_tags -> detailsPresenter.addTags()
            R.id.menu_delete -> detailsPresenter.deleteConversation()
            R.id.menu_follow -> detailsPresenter.follow()
            R.id.menu_forward -> detailsPresenter.forward()
            R.id.menu_move -> detailsPresenter.move()
            R.id.menu_share -> detailsPresenter.share()
            R.id.menu_snooze -> detailsPresenter.showSnooze(false)
            R.id.menu_workflows -> detailsPresenter.showWorkflows()
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    // Lets the carrousel fragment reuse this activity's conversation component instead of building
    // its own.
    override fun getComponent(): ConversationComponent = threadsComponent

    override fun onComposerOptionsChanged(reversedThreads: Boolean, showPreview: Boolean) {
        // The reversed order always goes to the presenter, while the preview title and footer are
        // only switched on. A later call with showPreview false does not undo them.
        detailsPresenter.updateReversed(reversedThreads)

        if (showPreview) {
            binding.toolbar.title = localizedString(R.string.conversation_mode_preview_title)
            binding.conversationPreviewFooter.isVisible = true
        }
    }

    override fun setLoading(show: Boolean) {
        // The show flag becomes the delete item's visibility, and invalidateOptionsMenu makes
        // onPrepareOptionsMenu apply it.
        conversationDeleteMenuItemVisible = show
        invalidateOptionsMenu()
    }

    override fun onUrlClicked(uri: String) {
        detailsPresenter.openUrl(uri)
    }

    override fun showTagsChooserDialog(conversationIds: List<*>, selectedTags: List<*>) {
        // The unchecked casts cannot fail here because of type erasure. A list holding other
        // element types would throw ClassCastException only later, when an element is read as
        // String or TagUi.
        @Suppress("UNCHECKED_CAST")
        showDialog("TAGS_DIALOG") {
            TagsChooserDialogFragment.newInstance(conversationIds as List<String>, selectedTags as List<TagUi>)
        }
    }

    override fun linkThread(mailboxId: IdLong<*>, assigneeId: IdLong<*>) {
        // The ASSIGNEE_DIALOG tag connects this fragment, through dialogManager, to
        // observeAssignee.
        showDialog("ASSIGNEE_DIALOG") {
            AssigneeChooserFragment.newInstance(mailboxId, assigneeId)
        }
    }

    override fun onConversationLoaded(
        conversationId: IdLong<*>,
        sourceType: TicketSourceType,
        replyEnabled: Boolean,
        forwardEnabled: Boolean,
        hasSnooze: Boolean,
        detailsScreenType: ConversationDetailsScreenType,
        snoozeDialogState: ObmedexDialogState,
    ) {
        // Order matters to the presenter: the snooze dialog state is applied first, then the
        // forward flag, and the editor is shown last.
        detailsPresenter.showSnoozeDialog(
            conversationId,
            sourceType,
            detailsScreenType,
            replyEnabled,
            snoozeDialogState,
        )
        detailsPresenter.updateForwardEnabled(forwardEnabled)
        detailsPresenter.showEditor()
    }

    override fun attachFile(attachment: File, mimeType: String?) {
        // The attachment picker is hidden before the file is handed to the presenter.
        detailsPresenter.hideAttachments()
        detailsPresenter.attachFile(attachment, mimeType)
    }

    override fun showUserProfile(assignee: UserUi) {
        // The assignee's id is converted to Long and packed with the name into the bundle that
        // finishWithResult returns to the caller.
        val bundle = ConversationOwnerUpdateBundle.from(
            assignee.id.requireValue().toLong(),
            assignee.name,
        ).asBundle()
        finishWithResult(Intent().putExtras(bundle))
    }

    override fun showEmptyTags() {
        // The result intent carries the bundle under TAG_CONVERSATION_DELETED_BUNDLE, so the
        // caller must read it under that exact key.
        val bundle = ConversationDeletedBundle.from(Bundle())
        finishWithResult(
            Intent().putExtra(
                "TAG_CONVERSATION_DELETED_BUNDLE",
                bundle.asBundle(),
            ),
        )
    }

    override fun setStatus(newStatus: Status) {
        // The new status goes back under TAG_CONVERSATION_STATUS_UPDATE_BUNDLE, and
        // finishWithResult closes this screen.
        finishWithResult(
            Intent().putExtra(
                "TAG_CONVERSATION_STATUS_UPDATE_BUNDLE",
                ConversationStatusUpdateBundle.from(newStatus).asBundle(),
            ),
        )
    }

    override fun onThreadDiscarded(threadId: Long) {
        // The raw thread id is wrapped in IdLong because the presenter works with typed ids.
        detailsPresenter.deleteThread(IdLong<Any>(threadId))
    }

    override fun close() {
        // Goes through the dispatcher so that onBackPressedCallback decides between finishing and
        // handleUpFromSecondary.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun hideTags() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun showThreadTags(threadId: IdLong<*>) {
        // The tag maps, through dialogManager, to observeCollisionDialog, whose results delete the
        // chosen thread.
        showDialog("DISCARD_COLLISION_THREAD_DIALOG") {
            DiscardCollisionThreadDialog.newInstance(threadId)
        }
    }

    override fun onThreadPublished(threadId: Long) {
        detailsPresenter.onThreadPublished(threadId)
    }

    override fun onThreadEdited(threadId: Long) {
        detailsPresenter.onThreadEdited(IdLong<Any>(threadId))
    }

    override fun onCollisionThreadDiscarded(threadId: Long) {
        detailsPresenter.onCollisionThreadDiscarded(threadId)
    }

    override fun onSnoozeDialogOpened() {
        detailsPresenter.showSnooze(true)
    }

    override fun onCustomerProfileOpened(customerId: Long) {
        detailsPresenter.showCustomerProfile(customerId)
    }

    override fun onThreadOptionsClicked(threadId: IdLong<*>) {
        detailsPresenter.onThreadOptionsClicked(threadId)
    }

    override fun onBouncedThreadOpened(details: String) {
        detailsPresenter.openBouncedThread(details)
    }

    override fun onRelatedConversationOpened(conversationId: Long) {
        detailsPresenter.showConversation(conversationId)
    }

    override fun startAttachmentDownload(attachmentId: Long, filename: String, mimeType: String?) {
        detailsPresenter.downloadAttachment(attachmentId, filename, mimeType)
    }

    override fun moveThread(customerId: IdLong<*>, fromConversation: IdLong<*>) {
        // The result is handled in handleStartActivityResult, which refreshes only on RESULT_OK.
        customerProfileLauncher.launch(
            CustomerProfileActivity.createIntent(this, customerId, fromConversation),
        )
    }

    override fun onEmailCopied(emailAddress: String) {
        detailsPresenter.onEmailCopied(emailAddress)
    }

    override fun onExternalLinkOpened(url: String) {
        // External links use the same presenter path as clicked URLs.
        onUrlClicked(url)
    }

    override fun showRatingDetails(ratingDetails: RatingDetailsUi) {
        // No observer is set up for this tag, because dialogManager has no entry for it.
        showDialog("RATING_DETAILS_DIALOG") {
            RatingDialogFragment.newInstance(ratingDetails)
        }
    }

    override fun onCsatPressed(threadId: Long) {
        // Pairs the current carrousel conversation with the thread that was pressed.
        detailsPresenter.openRating(carrouselViewModel.conversationId, IdLong<Any>(threadId))
    }

    // These three functions are the ones dialogManager calls for its tags; each starts observing
    // the matching view model's LiveData.
    private fun openTagsDialog() = observeTags()

    private fun openCollisionDialog() = observeCollisionDialog()

    private fun openAssigneeDialog() = observeAssignee()

    override fun onFollowStatusChanged(status: FollowStatus) {
        // Storing the status first means the onPrepareOptionsMenu run started by
        // invalidateOptionsMenu picks the right title.
        followStatus = status
        invalidateOptionsMenu()
    }

    override fun setFollowStatus(status: FollowStatus) {
        // Example: FOLLOWING shows the followed message and sets the title to Unfollow; any other
        // status shows the unfollowed message and sets it to Follow.
        val statusMessageId = if (status == FollowStatus.FOLLOWING) {
            R.string.conversation_followed
        } else {
            R.string.conversation_unfollowed
        }

        detailsPresenter.showMessage(getString(statusMessageId))
        onFollowStatusChanged(status)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1000 always closes this screen, passing data back only on RESULT_OK and
        // finishing without a result otherwise.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                finishWithResult(data)
            } else {
                finish()
            }
        } else if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1007 -> {
                    // finishWithResult comes before refresh, so the presenter refresh runs while
                    // the activity is already finishing.
                    finishWithResult(data)
                    detailsPresenter.refresh()
                }
                // For request 1001, an OK result with a null intent is ignored. An intent with
                // extras but no message id, or an id that is not an Int, throws
                // IllegalArgumentException, and one with no extras fails requireNotNull.
                1001 -> if (data != null) {
                    val messageRes = data.extras?.let { extras ->
                        extras.get("EXTRA_RESULT_MESSAGE_RES_ID") as? Int
                            ?: throw IllegalArgumentException(
                                "Required Bundle extra with key: \"EXTRA_RESULT_MESSAGE_RES_ID\" is null!",
                            )
                    }
                    detailsPresenter.showResultMessage(requireNotNull(messageRes) { "Result extras are missing" })
                }
                else -> detailsPresenter.refresh()
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 1001) {
            // Among cancelled results only request 1001 is reported, as a cancelled reply; every
            // other cancellation is ignored.
            detailsPresenter.onReplyCancelled()
        }
    }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Read-only and deep-link modes finish outright. Every other mode goes through
            // handleUpFromSecondary with the SHOW_PREVIEWS key.
            if (carrouselMode.readOnly || carrouselMode.fromDeeplink) {
                finish()
            } else {
                handleUpFromSecondary("SHOW_PREVIEWS")
            }
        }
    }

    private fun dispatchCarrouselEvent(
        event: ScreenEvent.CarrouselEvent,
        carrouselFragment: ConversationsCarrouselFragment,
    ) {
        // Only CarrouselNeedsLoad replaces the carrousel data. The other events act on the
        // fragment's existing pages.
        when (event) {
            is ScreenEvent.CarrouselEvent.CarrouselNeedsLoad -> handleCarrouselEvent(carrouselFragment, event.conversationCarrousel)
            is ScreenEvent.CarrouselEvent.CarrouselNeedsRefresh -> carrouselFragment.refreshConversation()
            is ScreenEvent.CarrouselEvent.CarrouselUpdatePresence -> carrouselFragment.reloadConversation(event.conversationId)
            is ScreenEvent.CarrouselEvent.CarrouselUpdateThread -> carrouselFragment.onThreadHiddenStateToggled(event.hiddenState)
        }
    }

    private fun handleCarrouselEvent(
        carrouselFragment: ConversationsCarrouselFragment,
        conversationCarrousel: ConversationCarrousel,
    ) {
        // The view model is updated before the pager adapter is set up, so the adapter is built
        // from the new carrousel.
        carrouselViewModel.updateCarrousel(conversationCarrousel)
        carrouselFragment.setupPagerAdapter(this)
    }

    // Maps sheet events to the visibility flag kept in DetailsScreenContent.
    private fun isBottomSheetShown(event: ScreenEvent.SheetEvent): Boolean =
        when (event) {
            is ScreenEvent.SheetEvent.ShowBottomSheet -> true
            is ScreenEvent.SheetEvent.DismissBottomSheet -> false
        }

    // Maps dialog events to the single dialog DetailsScreenContent shows. DismissDialog yields
    // HIDDEN, which closes whichever dialog is open.
    private fun toDetailsDialog(event: ScreenEvent.DialogEvent): DetailsDialog =
        when (event) {
            is ScreenEvent.DialogEvent.ShowSnoozeDialog -> DetailsDialog.SNOOZE
            is ScreenEvent.DialogEvent.ShowThreadOptionsDialog -> DetailsDialog.THREAD_OPTIONS
            is ScreenEvent.DialogEvent.DismissDialog -> DetailsDialog.HIDDEN
        }

    private fun handleMenuUpdateEvent(event: ScreenEvent.BooleanEvent) {
        when (event) {
            is ScreenEvent.BooleanEvent.BooleanEventPrimary -> updateForwardEnabled(event.enabled)
            is ScreenEvent.BooleanEvent.BooleanEventSecondary -> updateSnoozeMenuItem(event.enabled)
            is ScreenEvent.BooleanEvent.BooleanEventTertiary -> updateWorkflowsMenuItem(event.enabled)
        }
        // Runs after any flag change so onPrepareOptionsMenu applies the new value.
        invalidateOptionsMenu()
    }

    private fun updateForwardEnabled(enabled: Boolean) {
        forwardEnabled = enabled
    }

    private fun updateSnoozeMenuItem(showSnooze: Boolean) {
        snoozeMenuItemVisible = showSnooze
    }

    private fun updateWorkflowsMenuItem(showWorkflows: Boolean) {
        workflowsMenuItemVisible = showWorkflows
    }

    private fun showSnackbarEvent(
        event: ScreenEvent.SnackbarEvent,
        snackbarHostState: SnackbarHostState,
        coroutineScope: CoroutineScope,
        context: Context,
    ) {
        // showSnackbar suspends until its snackbar is dismissed, so each show runs in its own
        // launched coroutine. HideSnackbar dismisses only the snackbar currently on screen.
        when (event) {
            is ScreenEvent.SnackbarEvent.HideSnackbar -> snackbarHostState.currentSnackbarData?.dismiss()
            is ScreenEvent.SnackbarEvent.SnackbarShowMessage -> coroutineScope.launch {
                snackbarHostState.showSnackbar(event.message)
            }
            is ScreenEvent.SnackbarEvent.SnackbarShowResourceId -> coroutineScope.launch {
                snackbarHostState.showSnackbar(context.getString(event.resourceId))
            }
            // The download progress offers Cancel, which stops the download.
            is ScreenEvent.SnackbarEvent.SnackbarShowDownloadProgress -> coroutineScope.launch {
                // UndoSnackbarAction receives this activity along with the host state and event,
                // and it is invoked right away inside the launched coroutine.
                UndoSnackbarAction(snackbarHostState, context, event, this@ConversationDetailsActivity)()
            }
        }
    }

    private fun updateScreenType(type: ConversationDetailsScreenType) {
        // Both branches invalidate the menu, so switching between scheduled and default always
        // re-runs onPrepareOptionsMenu.
        when (type) {
            is ConversationDetailsScreenType.ScheduledConversation -> {
                isScheduledConversation = true
                invalidateOptionsMenu()
            }
            is ConversationDetailsScreenType.Default -> {
                isScheduledConversation = false
                invalidateOptionsMenu()
            }
        }
    }

    private fun handleStartActivityResult(result: ActivityResult) {
        // Cancelled or failed results from the customer profile screen leave the details
        // unchanged.
        if (result.resultCode == RESULT_OK) {
            detailsPresenter.onRefresh()
        }
    }

    private fun startThreadsUi() {
        // The component combines the application's appComponent with a ConversationDetailsModule
        // built on this activity, then injects this activity's @Inject fields.
        threadsComponent = ConversationComponent2.builder()
            .setAppComponent(MelviNiaApplication.from(this).appComponent)
            .setConversationModule(ConversationDetailsModule(this))
            .build()
        threadsComponent.injectDetailsActivity(this)
    }

    private fun observeAssignee() {
        observe(userProvider.userLiveData) {
            detailsPresenter.assignConversationOwner(it)
        }
    }

    private fun observeTags() {
        observe(tagsViewModel.tagsLiveData) {
            detailsPresenter.onTagsUpdated()
        }
    }

    private fun observeCollisionDialog() {
        observe(collisionViewModel.getStateLiveData()) {
            detailsPresenter.deleteThread(it)
        }
    }

    private fun registerPresenceReceiver() {
        // The early return makes repeat calls harmless, and the flag is set before registering so
        // only the first call registers.
        if (presenceReceiverRegistered) return
        presenceReceiverRegistered = true
        LocalBroadcastManager.getInstance(this).registerReceiver(
            presenceReceiver,
            IntentFilter("ACTION_PRESENCE"),
        )
    }

    private fun unregisterPresenceReceiver() {
        // The flag is cleared so the next onResume registers the receiver again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(presenceReceiver)
        presenceReceiverRegistered = false
    }

    private fun loadConversation() {
        // carrouselMode throws if the intent or its mode extra is missing, so a bad launch intent
        // fails here, in onCreate.
        detailsPresenter.loadConversation(carrouselMode)
    }

    // region Data binding

    private fun setupViews() {
        // setupViews is called from the composable ActivityScreen, so the toolbar, the dialog
        // attachment and the click listener are all set again whenever ActivityScreen recomposes.
        setupToolbar()
        dialogManager.attachTo(supportFragmentManager)
        binding.jumpToConversationButton.setOnClickListener {
            // Opens the conversation id from the launch mode, not the carrousel's current
            // conversation.
            detailsPresenter.openConversation(carrouselMode.conversationId)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.let {
            // The toolbar's own title is hidden and set directly on binding.toolbar, as
            // onComposerOptionsChanged does.
            it.setDisplayShowTitleEnabled(false)

            // The navigation icon goes to the presenter with the read-only flag instead of through
            // onBackPressedCallback, and it is only wired when an action bar exists.
            binding.toolbar.setNavigationOnClickListener {
                detailsPresenter.onBackPressed(carrouselMode.readOnly)
            }
        }
    }

    @Composable
    override fun ActivityScreen(screenBinding: ConversationDetailsBinding) {
        // Because these lines are in the composable body, they run again on every recomposition of
        // ActivityScreen.
        binding = screenBinding
        setupViews()

        val coroutineScope = rememberCoroutineScope()
        val snackbarHostState = remember { SnackbarHostState() }
        val workflowsEventHandler = rememberManualWorkflowsEventDelegate(
            snackbarHostState,
            onDelegateEvent = { event ->
                when (event) {
                    is ManualWorkflowsEvent.CloseWorkflows -> detailsPresenter.closeWorkflows()
                    is ManualWorkflowsEvent.Refresh -> detailsPresenter.onWorkflowApplied(event.delay)
                }
            },
        )

        // Keyed on Unit, the collector starts once when ActivityScreen enters composition and
        // stops when it leaves.
        LaunchedEffect(Unit) {
            manualWorkflowsViewModel.events.filterIsInstance<WorkflowEffect>().collect { workflowsEventHandler.handleEvent(it) }
        }

        // Each change of tab cross-fades between the details screen and the manual workflows
        // screen.
        val detailsTab by detailsViewModel.getDetailsStateFlow().collectAsStateWithLifecycle()

        AnimatedContent(
            targetState = detailsTab,
            transitionSpec = {
                fadeIn() togetherWith fadeOut()
            },
            label = "",
        ) { targetView ->
            when (targetView) {
                ConversationDetailsTab.DETAILS -> DetailsScreen(
                    screenBinding,
                    snackbarHostState,
                    coroutineScope,
                )
                ConversationDetailsTab.MANUAL_WORKFLOWS -> ManualWorkflowsScreen(
                    manualWorkflowsViewModel,
                    manualWorkflowsViewModel::dispatch,
                )
            }
        }
    }

    @Composable
    private fun DetailsScreen(
        screenBinding: ConversationDetailsBinding,
        snackbarHostState: SnackbarHostState,
        coroutineScope: CoroutineScope,
    ) {
        // The reply button is shown only while the state's view is the DETAILS tab.
        val screenState by detailsViewModel.uiState.collectAsStateWithLifecycle()
        MelviNiaScreen(
            snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
            floatingActionButton = {
                if (screenState.view == ConversationDetailsTab.DETAILS) {
                    ReplyFab(screenState)
                }
            },
            content = {
                DetailsScreenContent(screenState, screenBinding, snackbarHostState, coroutineScope)
            },
        )
    }

    @Composable
    private fun DetailsScreenContent(
        state: ConversationDetailsScreenState,
        screenBinding: ConversationDetailsBinding,
        snackbarHostState: SnackbarHostState,
        coroutineScope: CoroutineScope,
    ) {
        // rememberSaveable keeps the sheet and dialog choice across configuration changes.
        var isBottomSheetVisible by rememberSaveable { mutableStateOf(false) }
        var detailsDialog by rememberSaveable { mutableStateOf(DetailsDialog.HIDDEN) }

        // A new OnScreenEvent is built on every recomposition, but the LaunchedEffect keeps the
        // one from the first composition. Its lambdas write to remembered state objects, so later
        // recompositions still see their changes.
        val onScreenEvent = OnScreenEvent(
            reactToCarrouselEvent = { event ->
                dispatchCarrouselEvent(event, binding.carrouselFragmentContainer.getFragment())
            },
            reactToBottomSheetEvent = { isBottomSheetVisible = isBottomSheetShown(it) },
            reactToDialogEvent = { detailsDialog = toDetailsDialog(it) },
            reactToMenuUpdateEvent = ::handleMenuUpdateEvent,
            reactToSnackbarEvent = { showSnackbarEvent(it, snackbarHostState, coroutineScope, this) },
        )

        LaunchedEffect(Unit) {
            detailsViewModel.events.filterIsInstance<ScreenEvent>().collect { onScreenEvent.react(it) }
        }

        // The factory runs only when the view is first created. Later screenType changes in state
        // do not reach updateScreenType here, and the receiver registration is guarded by
        // presenceReceiverRegistered.
        AndroidView(
            factory = {
                binding = screenBinding
                updateScreenType(state.screenType)
                registerPresenceReceiver()
                screenBinding.root
            },
        )

        ConversationDetailsBottomSheet(
            isBottomSheetVisible,
            state.bottomSheetState,
            detailsPresenter::onBottomSheetDismissed,
        ) { action ->
            detailsPresenter.onActionSelected(action)
            // After an action is chosen, the sheet is dismissed through the presenter, which
            // should send the DismissBottomSheet event that hides it.
            detailsPresenter.dismissBottomSheet()
        }

        // Only one dialog can be open at a time, because detailsDialog holds a single choice.
        when (detailsDialog) {
            DetailsDialog.THREAD_OPTIONS -> ThreadOptionsDialog(state.threadOptionsDialogState)
            DetailsDialog.SNOOZE -> ObmedexDialog(state.snoozeDialogState, detailsPresenter::onSnoozeSelected)
            DetailsDialog.HIDDEN -> Unit
        }
    }

    @Composable
    private fun ReplyFab(state: ConversationDetailsScreenState) {
        // The button scales in and out as isReplyEnabled changes, and a click replies to the
        // conversation id held in that state.
        AnimatedVisibility(
            visible = state.isReplyEnabled,
            enter = scaleIn(),
            exit = scaleOut(),
        ) {
            FloatingActionButton(
                onClick = { detailsPresenter.replyClicked(state.id) },
                shape = CircleShape,
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
            ) {
                Icon(painter = painterResource(R.drawable.ic_reply), contentDescription = stringResource(R.string.toolbar_reply))
            }
        }
    }

    @Composable
    private fun ThreadOptionsDialog(dialogState: ThreadOptionsDialogState) {
        val confirmText = stringResource(R.string.dialog_confirm)
        // The confirm button passes the whole dialog state back. Cancel and dismissing the dialog
        // from outside both call dismissDialog.
        val confirmButton = AlertDialogButton(confirmText) { detailsPresenter.confirmThreadOption(dialogState) }
        val dismissButton = AlertDialogButton(stringResource(R.string.cancel), detailsPresenter::dismissDialog)
        MelviNiaAlertDialog(
            messageRes = dialogState.messageRes,
            onDismiss = detailsPresenter::dismissDialog,
            confirmButton = confirmButton,
            dismissButton = dismissButton,
        )
    }

    // endregion

    private enum class DetailsDialog {
        /**
         * HIDDEN is the saved default, so no dialog is shown until a DialogEvent selects one.
         */
        HIDDEN,
        THREAD_OPTIONS,
        SNOOZE,
    }

    // Bundles one handler per ScreenEvent family, so a single collector can serve all of them.
    private data class OnScreenEvent(
        val reactToCarrouselEvent: (ScreenEvent.CarrouselEvent) -> Unit,
        val reactToBottomSheetEvent: (ScreenEvent.SheetEvent) -> Unit,
        val reactToDialogEvent: (ScreenEvent.DialogEvent) -> Unit,
        val reactToMenuUpdateEvent: (ScreenEvent.BooleanEvent) -> Unit,
        val reactToSnackbarEvent: (ScreenEvent.SnackbarEvent) -> Unit,
    ) {
        fun react(event: ScreenEvent) {
            // Each event goes only to the handler for its family, and a ScreenEvent of any other
            // type is dropped.
            when (event) {
                is ScreenEvent.CarrouselEvent -> reactToCarrouselEvent(event)
                is ScreenEvent.SheetEvent -> reactToBottomSheetEvent(event)
                is ScreenEvent.DialogEvent -> reactToDialogEvent(event)
                is ScreenEvent.BooleanEvent -> reactToMenuUpdateEvent(event)
                is ScreenEvent.SnackbarEvent -> reactToSnackbarEvent(event)
            }
        }
    }

    companion object Factory {

        /**
         * The mode is stored under the same key the carrouselMode getter reads, so starting this
         * activity without this factory would make carrouselMode throw.
         */
        fun createIntent(activity: Activity, mode: ConversationCarrouselMode) = Intent(
            activity,
            ConversationDetailsActivity::class.java,
        ).putExtra("EXTRA_KEY_CONVERSATION_CARROUSEL_MODE", mode)

    }
}
