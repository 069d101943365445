/*
 * Wires the screen that shows one conversation, using the ConversationDetailsActivity it is
 * constructed with. The activity serves directly as the tags view and also backs the attachment
 * downloader, the snackbar displayer and the ActivityNavigator. Navigation flows from
 * ActivityNavigator, NetworkStateMonitor and SnackbarDisplayer into ConversationNavigator, which
 * goes into ConversationDetailsPresenter along with many use cases. A second presenter,
 * ConversationDetailsPresenter2, is built from ConversationDetailsViewStateMapper and offered as
 * ConversationDetailsView. No provider here carries a scope annotation, so Dagger runs the
 * provider again for each injection request instead of reusing one instance.
 */
package app.di4

import app.analytics3.CsatAnalytics
import app.analytics3.ProfileAnalytics
import app.analytics.AnalyticsManager
import downloads.AttachmentDownloader
import app.beacon.BeaconHelper
import app.clipboard.ClipboardHelper
import app.conversation.ConversationCarrouselLoader
import app.conversation.ConversationFollowToggler
import app.conversation.ConversationLoader
import app.conversation.ConversationRefresher
import app.conversation.ConversationStatusLoader
import app.conversation.ConversationTagsLoader
import app.conversation.ConversationThreadLoader
import app.conversation.ConversationUrlBuilder
import app.conversation.DeleteThreadUseCase
import app.conversation.LoadConversationUseCase
import conversation.action.BulkUpdateConversations
import conversation.action.ChangeAssigneeUseCase
import conversation.action.UpdateConversationStatus
import app.realtime.RealtimeActionListener
import app.keys.FeatureFlagsRepository
import app.conversation.mapping.ConversationApiMapper
import app.navigation.ActivityNavigator
import app.navigation.ConversationNavigator
import conversations.previews.NavStateRepository
import conversations.ConversationListener
import app.customer.CustomerConversations
import obmedex.ObmedexDialogPresenter
import app.session4.SessionInfoProvider
import app.snackbar.SnackbarDisplayer
import app.snackbar.SnackbarDisplayerImpl
import app.snooze.state.Contact
import app.snooze.state.SnoozeDialogStateMapper
import usage.analytics.AnalyticsTracker
import app.presentation.mapper.RatingUiMapper
import app.presentation.mapper.TagUiMapper
import com.melvinia.common.network.NetworkStateMonitor
import com.melvinia.domain.usecase.ConversationThreadUseCase
import com.melvinia.domain.usecase.ConversationUseCase
import com.melvinia.domain.usecase.FetchUseCase
import com.melvinia.domain.usecase.GetConversationUseCase
import com.melvinia.domain.usecase.SnoozeConversationUseCase
import com.melvinia.domain.usecase.ToggleThreadHiddenUseCase
import dagger.Module
import dagger.Provides
import net.melvinia.android.data.StateStore
import net.melvinia.android.domain.conversations.details.model.ConversationDetailsViewStateMapper
import net.melvinia.android.domain.conversations.details.view.ConversationDetailsActivity
import net.melvinia.android.domain.conversations.details.attachments.AttachmentDownloadManager
import app.conversation.details.ConversationDetailsPresenter
import app.conversation.details.ConversationDetailsPresenter2
import app.conversation.details.ConversationActionsView
import app.conversation.details.ConversationDetailsView
import app.conversation.details.ConversationTagsView

/**
 * Dagger cannot create a module that takes a constructor argument, so the component must be handed
 * an instance built around the live activity before any of these bindings can be resolved.
 */
@Module
class ConversationDetailsModule(private val activity: ConversationDetailsActivity) {

    /**
     * Pairs the activity with BeaconHelper. Its only consumer in this module is provideNavigator,
     * which wraps it in a ConversationNavigator.
     */
    @Provides
    fun provideActivityNavigator(beaconDelegate: BeaconHelper) = ActivityNavigator(
            activity,
            beaconDelegate)

    /**
     * Every parameter is passed on, but the call below uses the constructor's positional order,
     * not this list's. For example, deleteConversation comes before getConversationCarrousel,
     * navigator comes after conversationWebUrlBuilder, and userPermissionRepository comes before
     * obmedexDialogAnalytics. When adding a dependency, place its argument by the constructor's
     * declaration. Two dependencies of compatible types placed in the wrong slots would still
     * compile.
     */
    @Provides
    fun provideConversationDetailsPresenter(navigator: ConversationNavigator,
                                            dispatcher: RealtimeActionListener,
                                            deleteThread: DeleteThreadUseCase,
                                            getDraft: ConversationThreadLoader,
                                            getConversationCarrousel: ConversationCarrouselLoader,
                                            deleteConversation: BulkUpdateConversations,
                                            conversationWebUrlBuilder: ConversationUrlBuilder,
                                            followConversation: ConversationFollowToggler,
                                            selectConversation: NavStateRepository,
                                            infoProvider: SessionInfoProvider,
                                            clipboardHelper: ClipboardHelper,
                                            view: ConversationTagsView,
                                            tracker: AnalyticsTracker,
                                            customerProfileAnalytics: ProfileAnalytics,
                                            navStateProvider: StateStore,
                                            attachmentDownloader: AttachmentDownloader,
                                            getConversationStatus: ConversationStatusLoader,
                                            changeConversationStatus: UpdateConversationStatus,
                                            legacyChangeConversationOwner: ChangeAssigneeUseCase,
                                            publishThread: ConversationRefresher,
                                            updateThreadHiddenState: ToggleThreadHiddenUseCase,
                                            getThread: ConversationUseCase,
                                            getConversationTags: ConversationTagsLoader,
                                            getRatingDetails: FetchUseCase,
                                            tagUiMapper: TagUiMapper,
                                            ratingUiMapper: RatingUiMapper,
                                            conversationDetailsAnalytics: CsatAnalytics,
                                            getConversation: ConversationLoader,
                                            removeSnooze: GetConversationUseCase,
                                            snoozeConversation: SnoozeConversationUseCase,
                                            sendScheduledThread: ConversationThreadUseCase,
                                            obmedexDialogActionsDelegate: ObmedexDialogPresenter,
                                            obmedexDialogAnalytics: Contact,
                                            analyticsManager: AnalyticsManager,
                                            userPermissionRepository: ConversationListener,
                                            featureFlagsRepository: FeatureFlagsRepository)
            : ConversationDetailsPresenter =
            ConversationDetailsPresenter(
                    deleteThread,
                    getDraft,
                    deleteConversation,
                    getConversationCarrousel,
                    followConversation,
                    selectConversation,
                    conversationWebUrlBuilder,
                    navigator,
                    dispatcher,
                    infoProvider,
                    clipboardHelper,
                    view,
                    tracker,
                    customerProfileAnalytics,
                    navStateProvider,
                    attachmentDownloader,
                    getConversationStatus,
                    changeConversationStatus,
                    legacyChangeConversationOwner,
                    publishThread,
                    updateThreadHiddenState,
                    getThread,
                    getConversationTags,
                    getRatingDetails,
                    tagUiMapper,
                    ratingUiMapper,
                    conversationDetailsAnalytics,
                    getConversation,
                    removeSnooze,
                    snoozeConversation,
                    sendScheduledThread,
                    userPermissionRepository,
                    obmedexDialogAnalytics,
                    analyticsManager,
                    obmedexDialogActionsDelegate,
                    featureFlagsRepository
            )

    /**
     * Returns the activity itself rather than a new object, so the presenter's view parameter
     * calls straight back into this activity.
     */
    @Provides
    fun provideConversationTagsView(): ConversationTagsView = activity

    /**
     * This AttachmentDownloader comes from the downloads package and is a different type from the
     * api.services class of the same name used in DataModule2. It is bound to the activity and
     * reaches the presenter as its attachmentDownloader argument.
     */
    @Provides fun provideAttachmentDownloader(): AttachmentDownloader = AttachmentDownloadManager(activity)

    /**
     * Creates a new SnackbarDisplayerImpl on the activity for each request. Here it feeds
     * provideNavigator, so navigation messages appear on this screen.
     */
    @Provides fun provideSnackbarDisplayer(): SnackbarDisplayer = SnackbarDisplayerImpl(activity)

    /**
     * The return type is inferred, so the binding key is the concrete
     * ConversationDetailsViewStateMapper. In this module only provideConversationDetailsInteractor
     * consumes it.
     */
    @Provides fun provideViewStateMapper(legacyConversationMapper: ConversationApiMapper,
                                         obmedexDialogStateProvider: SnoozeDialogStateMapper) =
            ConversationDetailsViewStateMapper(
                    legacyConversationMapper,
                    obmedexDialogStateProvider)

    /**
     * The return type is inferred as ConversationNavigator, and that concrete class is the key the
     * presenter's navigator parameter resolves against. All three inputs come from this module or
     * the wider graph, and a new navigator is built on each call.
     */
    @Provides fun provideNavigator(activityNavigator: ActivityNavigator,
                                   networkStateMonitor: NetworkStateMonitor,
                                   snackbarDisplayer: SnackbarDisplayer)
            = ConversationNavigator(
            activityNavigator,
            networkStateMonitor,
            snackbarDisplayer)

    /**
     * The declared return type makes ConversationDetailsView the binding key, so injection sites
     * must ask for that interface to receive this second presenter. The concrete class stays
     * hidden from them.
     */
    @Provides fun provideConversationDetailsInteractor(dispatcher: RealtimeActionListener,
                                                       getConversationDetails: LoadConversationUseCase,
                                                       selectConversation: NavStateRepository,
                                                       getPresence: CustomerConversations,
                                                       conversationDetailsViewStateMapper: ConversationDetailsViewStateMapper)
            : ConversationDetailsView {
        // The arguments follow this method's own parameter order, one for each of the five types.
        return ConversationDetailsPresenter2(
                dispatcher,
                getConversationDetails,
                selectConversation,
                getPresence,
                conversationDetailsViewStateMapper)
    }
}
