/*
 * Runs the conversation list screen: a Compose root that embeds the view-based toolbar, drawer and
 * list layout and swaps between the previews, manual workflows and notification center screens as
 * the previews view model's state changes. The first composition runs setupScreen, which builds
 * the dependency component, injects the presenters and wires the drawer, dialogs and
 * bulk-selection listener. Any path that reads a presenter must therefore run after that. Work
 * then arrives from several sources: dashboard events, workflow effects and screen effects
 * collected in composition, activity results parked in the resultEvent state, and presence
 * broadcasts received while resumed. Bulk selection ties the list view's callbacks to a support
 * ActionMode whose title follows the selection count.
 */
package net.melvinia.android.domain.mailboxes.view

import kotlinx.coroutines.flow.filterIsInstance
import app.workflows.WorkflowEffect
import android.Manifest
import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.SearchView
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.GravityCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.BaseActivity
import com.evernote.android.state.State
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.melvinia.common.extensions.observeDialogResult
import com.melvinia.common.extensions.showDialog
import com.melvinia.mobile.lib.app.hsds.color.ThemeMode
import com.melvinia.presentation.common.DialogHost
import com.melvinia.presentation.features.compose.assignee.AssigneeChooserFragment
import com.melvinia.presentation.features.compose.tags.TagsChooserDialogFragment
import com.melvinia.presentation.features.compose.tags.TagsChooserViewModel
import com.melvinia.presentation.features.dashboard.DashboardEvent
import com.melvinia.presentation.features.dashboard.DashboardViewModel2
import com.melvinia.presentation.features.notificationcenter.NotificationCenterScreen
import com.melvinia.presentation.features.workflows.ManualWorkflowsEvent
import com.melvinia.presentation.features.workflows.ManualWorkflowsScreen
import com.melvinia.presentation.features.workflows.rememberManualWorkflowsEventDelegate
import com.melvinia.presentation.hsds.components.MelviNiaScreen
import com.melvinia.presentation.permissions.PermissionAction
import app.di3.ConversationsComponent
import app.di3.ConversationsComponent2
import conversations.ConversationsPresenter
import dashboard.presentation.DashboardPresenter
import app.ui.binding.ConversationsActivityBinding
import inappmessaging.view.InAppMessagingBottomSheetDisplay
import intro.FeatureIntroBanner
import effects.LaunchedLifecycleEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import bundles.toStringMap
import app.di4.ConversationsModule
import net.melvinia.android.R
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.domain.conversations.model.LoadMode
import net.melvinia.android.domain.conversations.preview.view.ConversationsView
import net.melvinia.android.domain.search.view.SearchActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.presence.PresenceReceiver
import app.conversation.previews.ConversationPreviewsBottomSheet
import app.conversation.previews.ConversationPreviewsAction
import app.conversation.previews.ConversationPreviewsScreen
import app.conversation.previews.PreviewViewModel
import app.conversation.previews.ScreenEffect
import app.review.InAppReviewRequester
import app.snooze.state.ObmedexDialog
import app.shortcuts.ShortcutHelper
import app.compose2.HsDsTheme
import folder.FolderPresenter
import user.UserProvider
import javax.inject.Inject
import ids.BoxedLongId
import ids.MailboxId

/**
 * Implements OnRefreshListener because the list view is handed this activity as its refresh
 * listener in setupBulkModeListener, so pull-to-refresh lands in onRefresh.
 */
class ConversationsActivity :
    BaseActivity<ConversationsActivityBinding>(ConversationsActivityBinding::inflate),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled by injectConversationsActivity in initComponent; reading any of these lateinit
     * presenters before setupScreen has run throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var conversationsPresenter: ConversationsPresenter

    /**
     * Reloads the folder title on setup, on a drawer folder selection and on every folders update.
     */
    @Inject
    lateinit var toolbarPresenter: FolderPresenter

    @Inject
    lateinit var dashboardPresenter: DashboardPresenter

    /**
     * Receives the launching intent's extras, converted to a string map, once during setupScreen.
     */
    @Inject
    lateinit var shortcutHelper: ShortcutHelper

    /**
     * Assigned once in initComponent and kept as a field so the component outlives that call.
     */
    private lateinit var conversationsComponent: ConversationsComponent

    /**
     * Changed from the list view's delete-visibility callback, which also calls
     * invalidateOptionsMenu so the menu is rebuilt with the new value.
     */
    @State
    var bulkConversationDeleteMenuItemVisible = false

    /**
     * Written only by onMenuVisibilityChanged; unlike the delete flag, changing it does not
     * invalidate the options menu.
     */
    @State
    var bulkSnoozeMenuItemVisible = false

    /**
     * Starts true, while the snooze flag starts false, until a MenuVisibility effect says
     * otherwise.
     */
    @State
    var bulkWorkflowsMenuItemVisible = true

    /**
     * The bulk-selection ActionMode started by startActionMode; null until bulk mode is first
     * entered.
     */
    private var actionMode: ActionMode? = null
    /**
     * Assigned in onCreateOptionsMenu just before setupSearch reads it.
     */
    private var searchView: SearchView? = null
    override val screenName = "conversation_list"

    /**
     * Koin resolves these lazily on first access; viewModel() gives activity-scoped view models
     * that survive configuration changes.
     */
    private val tracker: InAppReviewRequester by inject()
    private val conversationPreviewsViewModel: PreviewViewModel by viewModel()
    private val dashboardViewModel: DashboardViewModel2 by viewModel()
    private val tagsViewModel: TagsChooserViewModel by viewModel()
    private val userViewModel: UserProvider by viewModel()
    /**
     * Compose state, so assigning it from onActivityResult restarts the LaunchedEffect keyed on it
     * in ActivityScreen.
     */
    private var resultEvent by mutableStateOf<ActivityResult2?>(null)

    /**
     * Forwards each presence payload to the presenter; it only receives while registered between
     * onResume and onPause.
     */
    private val presenceReceiver = PresenceReceiver {
        conversationsPresenter.onPresenceChanged(it)
    }

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * activity starts, as the Activity Result API requires. A grant maps to
     * SystemDenyRecordedAction and a refusal to SystemDenyDismissedAction, and either one goes to
     * the previews view model.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            val result = if (isGranted) {
                PermissionAction.SystemDenyAction.SystemDenyRecordedAction
            } else {
                PermissionAction.SystemDenyAction.SystemDenyDismissedAction
            }
            conversationPreviewsViewModel.dispatch(ConversationPreviewsAction.NotificationsPermissionAction(result))
        }

    /**
     * A getter rather than a stored field, so each read goes through the current previews view
     * model.
     */
    private val manualWorkflowsViewModel
        get() = conversationPreviewsViewModel.manualWorkflowsViewModel

    companion object {
        /**
         * Builds a plain intent with no extras, so shortcut handling and the SHOW_PREVIEWS path in
         * onNewIntent see nothing from it.
         */
        fun createIntent(context: Context) = Intent(context, ConversationsActivity::class.java)
    }

    /**
     * The anonymous toggle also changes focus. While the drawer is open the list container blocks
     * descendant focus, so keyboard and accessibility focus cannot reach the list behind it.
     * Closing the drawer restores FOCUS_BEFORE_DESCENDANTS.
     */
    private fun setupDrawerToggle(binding: ConversationsActivityBinding) {
        object : ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            R.string.cd_nav_drawer_open,
            R.string.cd_nav_drawer_close
        ) {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                binding.conversationsContainer.descendantFocusability =
                    ViewGroup.FOCUS_BEFORE_DESCENDANTS
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                binding.conversationsContainer.descendantFocusability =
                    ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
        }.also { toggle ->
            // Registered on the drawer; the home button shows its icon and opens the dashboard.
            binding.drawerLayout.addDrawerListener(toggle)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // Aligns the indicator with the drawer's current open or closed state, for example
            // when the drawer is already open after recreation.
            toggle.syncState()
        }
    }

    /**
     * Order matters here. The toolbar must become the support action bar before the drawer toggle
     * reads supportActionBar, and initComponent must inject the presenters before shortcutHelper,
     * refreshToolbarState and toolbarPresenter are used below.
     */
    private fun setupScreen(binding: ConversationsActivityBinding) {
        setSupportActionBar(binding.toolbar)
        initComponent(binding)
        createDialogHost(binding).attachTo(supportFragmentManager)

        setupDrawerToggle(binding)
        setupBulkModeListener(binding)

        // Reads the intent that created the activity; intents delivered later arrive in
        // onNewIntent and never pass through here.
        shortcutHelper.handleShortcutExtras(intent.extras.toStringMap())
        refreshToolbarState()
        toolbarPresenter.loadFolderTitle()
    }

    /**
     * Translates the list view's bulk-mode callbacks into dialogs, snackbars, ActionMode changes
     * and presenter calls.
     */
    private fun setupBulkModeListener(binding: ConversationsActivityBinding) {
        binding.conversationsView.apply {
            setRefreshListener(this@ConversationsActivity)
            setBulkModeListener(object : ConversationsView.BulkModeListener {

                // Deletion refreshes the dashboard counts before leaving bulk mode
                private fun onDeleted() {
                    refreshToolbarState()
                    onBulkModeFinished()
                }

                // The tag must match the ASSIGNEE_DIALOG key in createDialogHost, which registers
                // the callback that handles the chosen user.
                override fun onAssignClicked() {
                    showDialog("ASSIGNEE_DIALOG") {
                        AssigneeChooserFragment.newInstance()
                    }
                }

                // Ids are passed as strings, and the tag must match the TAGS_DIALOG key in
                // createDialogHost.
                override fun onTagClicked(conversationIds: List<Long>) {
                    showDialog("TAGS_DIALOG") {
                        TagsChooserDialogFragment.newInstance(conversationIds.map { it.toString() })
                    }
                }

                override fun onMaxSelectionReached() {
                    Snackbar.make(
                        binding.conversationsView,
                        binding.conversationsView.resources.getString(R.string.error_max_num_bulk_selected_reached),
                        Snackbar.LENGTH_LONG
                    )
                        .setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
                        .show()
                }

                override fun onConversationsSelected(conversationIds: List<Long>) {
                    conversationsPresenter.onConversationsSelected(conversationIds)
                }

                // The drafts flag only passes through to the ActionMode callback built in
                // startActionMode.
                override fun onBulkModeStarted(isDraftsFolder: Boolean) {
                    startActionMode(binding, isDraftsFolder)
                }

                override fun onConversationDeleted() {
                    Snackbar.make(
                        binding.conversationsView, binding.conversationsView.resources.getString(
                            R.string.conversation_preview_deleted
                        ), Snackbar.LENGTH_LONG
                    )
                        .setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
                        .show()

                    // A single deletion takes the same exit path as a bulk deletion: refresh from
                    // cache, then leave bulk mode.
                    onDeleted()
                }

                // The count is formatted into the selected-items string, for example 3 gives that
                // string with 3; nothing happens when no ActionMode exists.
                override fun onSelectionCountChanged(count: Int) {
                    actionMode?.title =
                        getString(R.string.conversations_preview_selected, count)
                }

                // The ActionMode is finished and the view reset before the presenter hears about
                // it, so the presenter sees the view already out of bulk mode.
                override fun onBulkModeFinished() {
                    finishBulkMode(binding)
                    conversationsPresenter.onBulkModeFinished()
                }

                override fun onConversationsDeleted() {
                    Snackbar.make(
                        binding.conversationsView,
                        binding.conversationsView.resources.getString(R.string.conversations_preview_deleted),
                        Snackbar.LENGTH_LONG
                    )
                        .setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
                        .show()

                    onDeleted()
                }

                override fun onDeleteMenuItemVisibilityChanged(visible: Boolean) {
                    bulkConversationDeleteMenuItemVisible = visible
                    invalidateOptionsMenu()
                }
            })
        }
    }

    // region LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        // The whole UI is set through Compose; the view binding is remembered and handed to
        // ActivityScreen, which hosts it.
        super.onCreate(savedInstanceState)

        setContent {
            ActivityScreen(rememberBinding())
        }
    }

    @Composable
    override fun ActivityScreen(screenBinding: ConversationsActivityBinding) {
        // Injection happens inside setupScreen, which runs once, after the first composition.
        // Code that can run before that, such as onNewIntent or workflow completion, checks
        // ::dashboardPresenter.isInitialized instead of touching the lateinit field directly.
        LaunchedEffect(Unit) { setupScreen(screenBinding) }
        // Shared by the workflows delegate, the ShowToast effect and the SnackbarHost in
        // ConversationsScreen, so all their snackbars appear in one host.
        val snackbarHostState = remember { SnackbarHostState() }

        // handleBulkMenuEvent sets resultEvent back to null. Because of that, two equal results in
        // a row, such as two ConvoDetailsUpdated, still change the key and are both handled. The
        // null restart is skipped by let.
        LaunchedEffect(resultEvent) {
            resultEvent?.let {
                handleBulkMenuEvent(it)
            }
        }

        // CloseWorkflows returns to the previews screen. Refresh reloads the mailbox with the
        // event's delay, guarded as the comment above explains.
        val workflowsEventDelegate = rememberManualWorkflowsEventDelegate(
            snackbarHostState = snackbarHostState,
            onDelegateEvent = { event ->
                when (event) {
                    is ManualWorkflowsEvent.CloseWorkflows ->
                        conversationPreviewsViewModel.dispatch(ConversationPreviewsAction.ShowConversationPreviews)

                    is ManualWorkflowsEvent.Refresh ->
                        if (::dashboardPresenter.isInitialized) {
                            dashboardPresenter.onMailboxChanged(event.delay)
                        }
                }
            }
        )

        // Keyed on Unit, so this collector starts once and lives as long as ActivityScreen stays
        // composed; only WorkflowEffect events reach the delegate.
        LaunchedEffect(Unit) {
            manualWorkflowsViewModel.events.filterIsInstance<WorkflowEffect>().collect { workflowsEventDelegate.handleEvent(it) }
        }

        LaunchedEffect(Unit) {
            // Launched in the effect's own scope, so leaving composition cancels the dashboard
            // event collection.
            observeDashboardEvents(screenBinding, this)
        }

        // Collected only while the lifecycle is at least STARTED, so screen switches made in the
        // background show up on return.
        val screenState by conversationPreviewsViewModel.previewsState.collectAsStateWithLifecycle()

        // Only the branch for the current state is composed, apart from both branches during a
        // transition. ConversationsScreen, with the embedded view layout and its effect collector,
        // exists only while the state is CONVERSATION_PREVIEWS.
        AnimatedContent(
            targetState = screenState,
            modifier = Modifier.fillMaxSize(),
            transitionSpec = { screenTransitions() },
            content = { targetView: ConversationPreviewsScreen ->
                when (targetView) {
                    ConversationPreviewsScreen.CONVERSATION_PREVIEWS -> {
                        ConversationsScreen(
                            binding = screenBinding,
                            snackbarHostState = snackbarHostState
                        )
                    }

                    ConversationPreviewsScreen.MANUAL_WORKFLOWS -> {
                        ManualWorkflowsScreen(
                            manualWorkflowsViewModel,
                            manualWorkflowsViewModel::interpret
                        )
                    }

                    ConversationPreviewsScreen.NOTIFICATION_CENTER -> {
                        // The preview callback goes straight to the presenter, while the view
                        // callback first switches back to the previews screen and then navigates.
                        NotificationCenterScreen(
                            navigateToConversationPreview = { id ->
                                conversationsPresenter.onPreviewsAction(
                                    ConversationPreviewsAction.NavigateToConversationPreview(MailboxId(id))
                                )
                            },
                            navigateToView = { viewId, mailboxId ->
                                conversationPreviewsViewModel.dispatch(ConversationPreviewsAction.ShowConversationPreviews)
                                conversationsPresenter.onPreviewsAction(
                                    ConversationPreviewsAction.NavigateToView(BoxedLongId(viewId), MailboxId(mailboxId))
                                )
                            },
                            onBack = {
                                conversationPreviewsViewModel.dispatch(ConversationPreviewsAction.ShowConversationPreviews)
                            }
                        )
                    }
                }
            }
        )
        // Placed outside AnimatedContent so the in-app messaging display stays composed on every
        // screen, while the intro banner only shows on the previews screen.
        HsDsTheme(ThemeMode.Light) {
            InAppMessagingBottomSheetDisplay(conversationPreviewsViewModel.inAppMessagingDisplayer)
            if (screenState == ConversationPreviewsScreen.CONVERSATION_PREVIEWS) {
                FeatureIntroBanner(conversationPreviewsViewModel.featureIntros) {
                    conversationPreviewsViewModel.dispatch(ConversationPreviewsAction.FeatureIntro(it))
                }
            }
        }
    }

    @Composable
    private fun ConversationsScreen(
        binding: ConversationsActivityBinding,
        snackbarHostState: SnackbarHostState
    ) {
        // Wraps the content in the shared screen scaffold with the activity's single SnackbarHost.
        MelviNiaScreen(
            snackbarHost = { SnackbarHost(snackbarHostState) }
        ) {
            ConversationsScreenContent(
                binding = binding,
                snackbarHostState = snackbarHostState
            )
        }
    }

    @Composable
    private fun ConversationsScreenContent(
        binding: ConversationsActivityBinding,
        snackbarHostState: SnackbarHostState,
    ) {
        // One store state carries both the snooze dialog state and the bottom sheet state read
        // below.
        val uiState = conversationPreviewsViewModel.bottomSheetStore.getState().collectAsStateWithLifecycle()
        // Both flags are remembered inside this content, so they reset to false whenever the
        // previews screen leaves composition.
        val showObmedexDialog = remember { mutableStateOf(false) }
        val showMarkUnreadDialog = remember { mutableStateOf(false) }

        // Screen effects are collected here, so they are handled only while the previews screen is
        // composed. showSnackbar suspends until its snackbar is dismissed, so later effects wait
        // behind a ShowToast.
        LaunchedLifecycleEffect {
            conversationPreviewsViewModel.actionsFlow.collect { effect ->
                when (effect) {
                    // The bottom sheet holds the status chooser or the notifications permission
                    // prompt; the snooze dialog has its own show and dismiss effects.
                    is ScreenEffect.ShowBottomSheet -> showMarkUnreadDialog.value = true
                    is ScreenEffect.DialogEffect -> showObmedexDialog.value = isSelectionEvent(effect)

                    is ScreenEffect.MenuVisibility -> onMenuVisibilityChanged(effect)
                    is ScreenEffect.ShowToast -> snackbarHostState.showSnackbar(effect.visuals)
                    is ScreenEffect.ShowSystemPermissionsDialog ->
                        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    is ScreenEffect.RequestInAppReview -> tracker.launchReview(this@ConversationsActivity)
                    is ScreenEffect.ForceRefresh -> conversationsPresenter.refresh()
                }
            }
        }

        // Hosts the view-based layout (toolbar, drawer and list) inside Compose. The factory hands
        // over the existing binding.root rather than inflating a new one, so the injected views
        // stay the ones on screen. It fills the screen: a DrawerLayout must be measured exactly.
        AndroidView(factory = { binding.root }, modifier = Modifier.fillMaxSize())

        // BottomSheets
        if (showObmedexDialog.value) {
            // Each dialog action is wrapped as BulkSnoozeDialogAction and sent to the presenter,
            // not the view model.
            ObmedexDialog(uiState.value.dialogState.snoozeDialogState) {
                conversationsPresenter.onPreviewsAction(ConversationPreviewsAction.BulkSnoozeDialogAction(it))
            }
        }

        // Any action hides the sheet before dispatching it to the view model, so the sheet never
        // stays open after a choice.
        ConversationPreviewsBottomSheet(
            visible = showMarkUnreadDialog.value,
            bottomSheetState = uiState.value.bottomSheetState,
            onDismissRequest = {
                showMarkUnreadDialog.value = false
            },
            handleAction = { action ->
                showMarkUnreadDialog.value = false
                conversationPreviewsViewModel.dispatch(action)
            }
        )
    }

    /**
     * The module receives this activity, the list, dashboard and toolbar views from the binding,
     * and both view models. That first access resolves the lazy view models, and only then are the
     * presenters injected.
     */
    private fun initComponent(binding: ConversationsActivityBinding) {
        val conversationsPreviewsComponent = ConversationsComponent2.builder()
            .appComponent(MelviNiaApplication.from(this).appComponent)
            .module(
                ConversationsModule(
                    this@ConversationsActivity,
                    binding.conversationsView,
                    binding.dashboardView,
                    binding.toolbar,
                    conversationPreviewsViewModel,
                    dashboardViewModel
                )
            )
            .build()

        conversationsComponent = conversationsPreviewsComponent

        conversationsComponent.injectConversationsActivity(this)
    }

    /**
     * The menu resource must give menu_search_conversations a SearchView action view, or the cast
     * throws ClassCastException.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.conversations, menu)
        val searchMenuItem = menu.findItem(R.id.menu_search_conversations)
        searchView = searchMenuItem.actionView as SearchView

        setupSearch(searchMenuItem)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the SHOW_PREVIEWS value of this extra acts, and only after injection: it returns to the
     * previews screen and reloads with a null delay. setIntent is not called, so getIntent keeps
     * the launching intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val navigateUpOrigin = intent.getStringExtra("navigate_up_from_secondary")
        if (navigateUpOrigin == "SHOW_PREVIEWS" && ::dashboardPresenter.isInitialized) {
            conversationPreviewsViewModel.dispatch(ConversationPreviewsAction.ShowConversationPreviews)
            dashboardPresenter.onMailboxChanged(null)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home button calls onPullToRefresh on the dashboard presenter.
            android.R.id.home -> {
                dashboardPresenter.onPullToRefresh()
                true
            }

            R.id.menu_add_convo -> {
                conversationsPresenter.onAddConversation()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Unregisters before super.onPause, mirroring the registration after super.onResume, so the
     * receiver is never registered twice.
     */
    override fun onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(presenceReceiver)
        super.onPause()
    }

    /**
     * Uses the same null-delay mailbox reload as onNewIntent and the FromConvoPreview result.
     */
    override fun onRefresh() {
        dashboardPresenter.onMailboxChanged(null)
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(presenceReceiver, IntentFilter("ACTION_PRESENCE"))
    }
    // endregion

    // region VIEW HELPERS
    private fun setupSearch(menuItem: MenuItem) {
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val name = ComponentName(this, SearchActivity::class.java)

        searchView?.apply {

            setSearchableInfo(searchManager.getSearchableInfo(name))

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    menuItem.collapseActionView()
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean = false
            })
        }
    }

    /**
     * The when is exhaustive over the sealed DialogEffect, so a new subtype stops compilation here
     * until it is mapped: ShowSnoozeDialog gives true, DismissDialog gives false.
     */
    private fun isSelectionEvent(action: ScreenEffect.DialogEffect): Boolean {
        return when (action) {
            is ScreenEffect.DialogEffect.ShowSnoozeDialog -> true
            is ScreenEffect.DialogEffect.DismissDialog -> false
        }
    }

    /**
     * Entering NOTIFICATION_CENTER slides both contents left with fades, and leaving it for
     * previews slides the new content right. Every other pair just cross-fades; for example
     * MANUAL_WORKFLOWS to CONVERSATION_PREVIEWS fades because its initial state is not
     * NOTIFICATION_CENTER.
     */
    private fun AnimatedContentTransitionScope<ConversationPreviewsScreen>.screenTransitions(): ContentTransform {
        if (targetState == ConversationPreviewsScreen.NOTIFICATION_CENTER) {
            return (slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) + fadeIn()) togetherWith
                (slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left) + fadeOut())
        }
        if (targetState == ConversationPreviewsScreen.CONVERSATION_PREVIEWS &&
            initialState == ConversationPreviewsScreen.NOTIFICATION_CENTER
        ) {
            return (slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) + fadeIn()) togetherWith
                (slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left) + fadeOut())
        }
        return fadeIn() togetherWith fadeOut()
    }
    // endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are only stored here and handled by the LaunchedEffect keyed on resultEvent;
        // unknown request codes are ignored.
        when (requestCode) {
            1000 -> {
                // Request code 1000 produces an event only on RESULT_OK.
                if (resultCode == RESULT_OK) {
                    resultEvent = ActivityResult2.ConvoDetailsUpdated
                }
            }
            1001 -> {
                // Request code 1001 produces an event whatever the result code. The message is
                // null when data, extras or the extra is missing or not an Int.
                val message = data?.extras?.get("EXTRA_RESULT_MESSAGE_RES_ID") as? Int
                resultEvent = ActivityResult2.ComposeResult(message)
            }
            1007 -> {
                handleMoveResult(resultCode, data)
            }
        }
    }

    /**
     * Nothing is recorded unless the result is RESULT_OK with data; a missing count extra becomes
     * 0, giving ConvoMoved(0).
     */
    private fun handleMoveResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            val count = data.getIntExtra("TAG_MOVED_CONVERSATION_COUNT", 0)
            resultEvent = ActivityResult2.ConvoMoved(count)
        }
    }

    /**
     * A folder selection closes the drawer and force-reloads, while a folders update reloads with
     * the mode the event carries.
     */
    private fun observeDashboardEvents(binding: ConversationsActivityBinding, coroutineScope: CoroutineScope): Job {
        return coroutineScope.launch {
            dashboardViewModel.events.collect { event ->
                when (event) {
                    is DashboardEvent.ShowDashboard -> openDrawer(binding)
                    is DashboardEvent.HideDashboard -> closeDrawer(binding)
                    is DashboardEvent.FolderSelected -> refreshFromDrawer(binding)
                    is DashboardEvent.FoldersUpdated -> load(event.loadMode)
                    is DashboardEvent.NavigateToSettings -> dashboardPresenter.onCloseClicked()
                    is DashboardEvent.NavigateToNotificationCenter -> conversationPreviewsViewModel.dispatch(
                        ConversationPreviewsAction.NavigateToNotificationCenter
                    )
                }
            }
        }
    }

    /**
     * Only updates the saved flags; no menu invalidation follows.
     */
    private fun onMenuVisibilityChanged(event: ScreenEffect.MenuVisibility) {
        when (event) {
            is ScreenEffect.MenuVisibility.BulkSnooze -> bulkSnoozeMenuItemVisible = event.isVisible
            is ScreenEffect.MenuVisibility.BulkWorkflows -> bulkWorkflowsMenuItemVisible = event.isVisible
        }
    }

    /**
     * The list view enters bulk mode before the ActionMode starts. The title starts at a count of
     * 1 until onSelectionCountChanged updates it.
     */
    private fun startActionMode(binding: ConversationsActivityBinding, isDraftsFolder: Boolean) {
        binding.conversationsView.enterBulkMode()

        actionMode = startSupportActionMode(
            BulkActionModeCallback(isDraftsFolder, this, binding)
        )
        actionMode?.title = getString(R.string.conversations_preview_selected, 1)
    }

    private fun openDrawer(binding: ConversationsActivityBinding) {
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    private fun closeDrawer(binding: ConversationsActivityBinding) {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * actionMode is finished but not cleared, so a later count change still reaches the finished
     * instance.
     */
    private fun finishBulkMode(binding: ConversationsActivityBinding) {
        actionMode?.finish()
        binding.conversationsView.resetBulkMode()
    }

    /**
     * Keys must equal the tags passed to showDialog in the bulk listener; the assignee callback
     * keeps the binding to read the current selection.
     */
    private fun createDialogHost(binding: ConversationsActivityBinding): DialogHost {
        return DialogHost(
            "TAGS_DIALOG" to { showTagsDialog() },
            "ASSIGNEE_DIALOG" to { showAssigneeDialog(binding) }
        )
    }

    /**
     * When the tags view model delivers a result, the presenter is told to react to the tag
     * change.
     */
    private fun showTagsDialog() {
        observeDialogResult(tagsViewModel.tagsLiveData) {
            conversationsPresenter.onTagsChanged()
        }
    }

    /**
     * The selected ids are read from the list view when the chosen user arrives, not when the
     * dialog opened.
     */
    private fun showAssigneeDialog(binding: ConversationsActivityBinding) {
        observeDialogResult(userViewModel.userFlow) {
            conversationsPresenter.assignConversations(it, binding.conversationsView.getBulkModeConversationIds())
        }
    }

    /**
     * Always FORCE_REFRESH, whatever mode the dashboard used, and the drawer closes first.
     */
    private fun refreshFromDrawer(binding: ConversationsActivityBinding) {
        closeDrawer(binding)
        conversationsPresenter.load(LoadMode.FORCE_REFRESH)
        toolbarPresenter.loadFolderTitle()
    }

    /**
     * Loads the title before the list, the reverse of refreshFromDrawer's order.
     */
    private fun load(loadMode: LoadMode) {
        toolbarPresenter.loadFolderTitle()
        conversationsPresenter.load(loadMode)
    }

    private fun handleBulkMenuEvent(result: ActivityResult2) {
        when (result) {
            is ActivityResult2.ConvoDetailsUpdated -> conversationsPresenter.refresh()
            is ActivityResult2.ComposeResult -> conversationsPresenter.onConversationAction(result.resultMessage)
            is ActivityResult2.ConvoMoved -> conversationsPresenter.moved(result.count)
            is ActivityResult2.FromConvoPreview -> dashboardPresenter.onMailboxChanged(null)
        }
        // Resetting to null lets the same result value trigger the effect again next time.
        resultEvent = null
    }

    private fun refreshToolbarState() {
        // Refreshes the dashboard from its cache; called during setup and after deletions.
        dashboardPresenter.onLoadFromCache()
    }

    // region Activity results
    private sealed class ActivityResult2 {
        data object ConvoDetailsUpdated : ActivityResult2()
        data class ComposeResult(val resultMessage: Int?) : ActivityResult2()
        data class ConvoMoved(val count: Int) : ActivityResult2()
        data object FromConvoPreview : ActivityResult2()
    }
    // endregion
}
