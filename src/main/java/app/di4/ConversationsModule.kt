/*
 * Wires the conversations screen by taking the activity, its view contracts and two view models as
 * constructor arguments and handing them to the presenters Dagger builds. The activity feeds an
 * ActivityNavigator and a SnackbarDisplayer, which are chained into the ConversationNavigator
 * given to both the conversations and dashboard presenters. The dashboard and toolbar presenters
 * take their views straight from this module's fields. The conversations presenter gets its view
 * through the graph. No provider is scoped, so each request runs its method again and builds new
 * objects.
 */
package app.di4

import conversation.action.BulkUpdateConversations
import conversation.action.ChangeAssigneeUseCase
import conversation.action.UpdateConversationStatus
import app.analytics.AnalyticsManager
import app.beacon.BeaconHelper
import com.melvinia.common.network.NetworkStateMonitor
import com.melvinia.domain.usecase.ConversationSetUseCase
import com.melvinia.domain.usecase.NotificationPermissionUseCase
import com.melvinia.domain.usecase.SnoozeConversationsUseCase
import com.melvinia.presentation.features.dashboard.DashboardViewModel2
import app.conversation.previews.PreviewViewModel
import app.conversations.ConversationsListPresenter
import conversations.ConversationsPresenter
import app.conversations.ConversationsViewContract
import dagger.Module
import dagger.Provides
import dashboard.presentation.DashboardPresenter
import dashboard.presentation.DashboardPresenter2
import dashboard.presentation.DashboardViewContract
import app.dashboard.DashboardLoader
import app.datetime.RelativeDateFormatter
import dashboard.folders.FolderTitleProvider
import app.velrivia.VelriviaFacade
import app.mailbox.FolderViewsLoader
import app.mailbox.RealtimeSubscriber
import app.session.SessionRefresher
import app.navigation.ActivityNavigator
import app.navigation.ConversationNavigator
import net.melvinia.android.data.StateStore
import net.melvinia.android.domain.mailboxes.view.ConversationsActivity
import conversations.ConversationListener
import conversations.previews.NavStateRepository
import conversations.previews.PreviewsLoader
import app.realtime.RealtimeActionListener
import obmedex.ObmedexDialogPresenter
import app.session4.SessionInfoProvider
import app.snackbar.SnackbarDisplayer
import app.snackbar.SnackbarDisplayerImpl
import app.snooze.SnoozeBulkStateMapper
import app.snooze.state.Contact
import app.strings.StringProvider
import folder.FolderPresenter
import folder.FolderView

/**
 * Constructor fields are how activity-bound objects enter the graph. The two view models have no
 * provider of their own; they reach only the presenters built in this module, so other classes
 * cannot inject them through it.
 */
@Module
class ConversationsModule(
    private val activity: ConversationsActivity,
    private val view: ConversationsViewContract,
    private val dashboardView: DashboardViewContract,
    private val toolbarView: FolderView,
    private val conversationPreviewsViewModel: PreviewViewModel,
    private val dashboardViewModel: DashboardViewModel2
) {

    //region Dependencies
    @Provides
    fun provideActivityNavigator(
        beaconDelegate: BeaconHelper
    ) = ActivityNavigator(activity, beaconDelegate)

    /**
     * Exposes the constructor's view to the graph. provideConversationsPresenter receives it
     * through a parameter also named view, which shadows the field inside that method; both give
     * the same object, because this provider returns the field.
     */
    @Provides
    fun provideConversationsViewContract(): ConversationsViewContract = view

    /**
     * Named arguments keep this call independent of parameter order. conversationPreviewsViewModel
     * is not a parameter here; it comes from the module's field of that name.
     */
    @Provides
    fun provideConversationsPresenter(
        getConversations: PreviewsLoader,
        selectConversation: NavStateRepository,
        changeConversationStatus: UpdateConversationStatus,
        changeConversationOwner: ChangeAssigneeUseCase,
        deleteConversation: BulkUpdateConversations,
        selectFolder: RealtimeSubscriber,
        view: ConversationsViewContract,
        dispatcher: RealtimeActionListener,
        navigator: ConversationNavigator,
        infoProvider: SessionInfoProvider,
        getVelrivia: VelriviaFacade,
        bulkSnoozeConversations: SnoozeConversationsUseCase,
        bulkRemoveSnooze: ConversationSetUseCase,
        obmedexDialogActionsDelegate: ObmedexDialogPresenter,
        conversationPreviewsDialogStateMapper: SnoozeBulkStateMapper,
        prettyDateFormatter: RelativeDateFormatter,
        obmedexDialogAnalytics: Contact,
        analyticsManager: AnalyticsManager,
        navStateProvider: StateStore,
        shouldShowPermissionRationale: NotificationPermissionUseCase,
        resources: StringProvider,
        userPermissionRepository: ConversationListener
    ): ConversationsPresenter =
        ConversationsListPresenter(
            getConversations = getConversations,
            selectConversation = selectConversation,
            changeConversationStatus = changeConversationStatus,
            changeConversationOwner = changeConversationOwner,
            deleteConversation = deleteConversation,
            selectFolder = selectFolder,
            conversationsView = view,
            realtimeDispatcher = dispatcher,
            navigator = navigator,
            infoProvider = infoProvider,
            getVelrivia = getVelrivia,
            bulkSnoozeConversations = bulkSnoozeConversations,
            bulkRemoveSnooze = bulkRemoveSnooze,
            conversationPreviewsDialogStateMapper = conversationPreviewsDialogStateMapper,
            obmedexDialogActionsDelegate = obmedexDialogActionsDelegate,
            prettyDateFormatter = prettyDateFormatter,
            obmedexDialogAnalytics = obmedexDialogAnalytics,
            analyticsManager = analyticsManager,
            navStateProvider = navStateProvider,
            shouldShowPermissionRationale = shouldShowPermissionRationale,
            resources = resources,
            conversationPreviewsViewModel = conversationPreviewsViewModel,
            userPermissionRepository = userPermissionRepository
        )

    /**
     * Arguments are positional: getDashboard is passed before getFolders, the reverse of the
     * parameter list, and only the view model is named. dashboardView and dashboardViewModel come
     * from module fields, not from the graph, so this presenter always works against the views
     * this module was constructed with.
     */
    @Provides
    fun provideDashboardPresenter(
        navigator: ConversationNavigator,
        getFolders: FolderViewsLoader,
        getDashboard: DashboardLoader,
        selectFolder: RealtimeSubscriber,
        getMailboxAdditionalInfo: SessionRefresher
    ): DashboardPresenter =
        DashboardPresenter2(
            navigator,
            getDashboard,
            getFolders,
            selectFolder,
            dashboardView,
            getMailboxAdditionalInfo,
            dashboardViewModel = dashboardViewModel
        )

    //region Presenters
    @Provides
    fun provideToolbarPresenter(getFolderTitle: FolderTitleProvider) =
        FolderPresenter(getFolderTitle, toolbarView)
    //endregion

    //endregion

    //region Navigation
    @Provides
    fun provideSnackbarDisplayer(): SnackbarDisplayer =
        SnackbarDisplayerImpl(activity)

    /**
     * Composes the navigator from the activity-bound ActivityNavigator, the network monitor and a
     * snackbar displayer built on the same activity. Because it is unscoped, each presenter may
     * receive its own navigator instance. The deep-link, login and move modules contain this same
     * provider, so a change here may need to be repeated there.
     */
    @Provides
    fun provideNavigator(
        activityNavigator: ActivityNavigator,
        networkStateMonitor: NetworkStateMonitor,
        snackbarDisplayer: SnackbarDisplayer
    ): ConversationNavigator =
        ConversationNavigator(
            activityNavigator,
            networkStateMonitor,
            snackbarDisplayer
        )
    //endregion
}
