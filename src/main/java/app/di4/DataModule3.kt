/*
 * Declares Dagger bindings that build the conversation, session and dashboard classes from
 * repositories, the shared StateStore and analytics helpers that other bindings supply. Every
 * method is unscoped, so Dagger calls it again for each injection point and each consumer receives
 * a fresh object. None of the methods hold state. Several constructors take their arguments in a
 * different order from the method's parameter list, so the argument order inside each body is what
 * has to match the constructor. Return types are inferred, so each binding is keyed on the
 * concrete class it builds.
 */
package app.di4

import app.analytics.AnalyticsManager
import app.analytics3.LoginAnalytics
import app.attachments.ConversationsRepository
import app.conversation.ConversationCarrouselLoader
import app.conversation.ConversationDetailsLoader
import app.conversation.ConversationFollowToggler
import app.conversation.ConversationRefresher
import app.conversation.ConversationStatusLoader
import app.conversation.ConversationTagsLoader
import app.conversation.ConversationThreadLoader
import app.conversation.ConversationUrlBuilder
import app.conversation.DeleteThreadUseCase
import app.conversation.LoadConversationUseCase
import app.conversationlist.ConversationListLoader
import conversation.deeplink.ConversationLoader
import app.conversations3.ConversationCacheUpdater
import app.customer.CustomerConversations
import app.dashboard.DashboardLoader
import app.domain.ConversationSyncer
import app.folders.FoldersRepository
import app.http.EnvironmentProvider
import app.velrivia.VelriviaFacade
import app.velrivia.VelriviaRepository
import app.attachments.ConversationsRepository as DomainConversationsRepository
import app.keys.MailboxRepository as DomainMailboxRepository
import app.keys.SessionRepository
import app.mailbox.RealtimeSubscriber
import app.mailbox.FolderViewsLoader
import app.mailbox.state.CommonMailboxRepository
import app.mailbox2.MailboxRepository
import app.notification.NotificationGroupCounter
import app.notification.PushNotificationDisplayer
import app.presentation.mapper.ConversationSummaryUiMapper
import app.realtime.RealtimeActionListener
import app.session.SessionRefresher
import app.session.DashboardLoader as UserMailboxesLoader
import app.session2.FactorInfoFetcher
import app.session2.LoginUseCase
import app.session2.LogoutUseCase
import app.session2.SamlConnectionLoader
import app.session2.SessionRestorer
import app.session2.SsoLogin
import app.session2.TwoFactorLogin
import app.session3.AuthService
import app.session3.LegacySessionRepository
import app.session4.SessionInfoProvider
import app.shortcuts.ShortcutHelper
import app.login.SessionUserSync
import app.strings.StringProvider
import app.api2.IdempotencyKeyRepository
import app.users.UsersRepository
import com.melvinia.common.network.NetworkStateMonitor
import com.melvinia.domain.usecase.AssignConversationsUseCase
import conversation.action.BulkUpdateConversations
import conversation.action.ChangeAssigneeUseCase
import conversation.action.UpdateConversationStatus
import conversations.previews.NavStateRepository
import conversations.previews.PreviewsLoader
import customfields.CustomFieldsRepository2
import dagger.Module
import dagger.Provides
import dashboard.folders.FolderTitleProvider
import net.melvinia.android.data.StateStore
import usage.analytics.AnalyticsTracker
import usage.analytics.MelviNiaAnalyticsFacade
import app.beacon.BeaconHelper

/**
 * The module has no constructor arguments or fields, so Dagger can create it itself without the
 * component being handed an instance.
 */
@Module
class DataModule3 {

    /**
     * Neither the StateStore nor the EnvironmentProvider is created here, so how long they live
     * depends on their own bindings.
     */
    @Provides
    fun provideConversationUrlBuilder(navStateProvider: StateStore, melviNiaEnvironment: EnvironmentProvider) =
        ConversationUrlBuilder(navStateProvider, melviNiaEnvironment)

    @Provides
    fun provideNavigationStateProvider(navStateProvider: StateStore) = NavStateRepository(navStateProvider)

    @Provides
    fun provideFolderTitleProvider(
        foldersRepository: FoldersRepository,
        provider: StateStore
    ) = FolderTitleProvider(foldersRepository, provider)

    @Provides
    fun provideFolderViewsLoader(
        foldersRepository: FoldersRepository,
        provider: StateStore
    ) = FolderViewsLoader(foldersRepository, provider)

    @Provides
    fun provideConversationThreadLoader(
        repository: ConversationsRepository
    ) = ConversationThreadLoader(repository)

    /**
     * The bound type is LogoutUseCase despite the method name, so injection sites ask for
     * LogoutUseCase, as SettingsPresenter2's logout parameter does. MelviNiaAnalyticsFacade goes
     * into the slot named settingsPreferenceManager, and all six arguments pass in declared order.
     */
    @Provides
    fun provideLogoutHandler(
        interactor: AuthService,
        beaconDelegate: BeaconHelper,
        idempotencyKeyRepository: IdempotencyKeyRepository,
        settingsPreferenceManager: MelviNiaAnalyticsFacade,
        shortcutHelper: ShortcutHelper,
        pushNotificationDisplayer: PushNotificationDisplayer
    ) = LogoutUseCase(
        interactor,
        beaconDelegate,
        idempotencyKeyRepository,
        settingsPreferenceManager,
        shortcutHelper,
        pushNotificationDisplayer
    )

    @Provides
    fun provideFactorInfoFetcher(sessionInteractor: AuthService) = FactorInfoFetcher(sessionInteractor)

    /**
     * TwoFactorLogin and SsoLogin, bound next, take the same three dependencies in the same order.
     */
    @Provides
    fun provideTwoFactorLogin(
        sessionInteractor: AuthService,
        sessionDelegate: SessionUserSync,
        sessionAnalytics: LoginAnalytics
    ) = TwoFactorLogin(sessionInteractor, sessionDelegate, sessionAnalytics)

    @Provides
    fun provideSessionLogin(
        sessionInteractor: AuthService,
        sessionDelegate: SessionUserSync,
        sessionAnalytics: LoginAnalytics
    ) = SsoLogin(sessionInteractor, sessionDelegate, sessionAnalytics)

    /**
     * mailboxRepository is declared second but passed third, after sessionDelegate, to follow
     * LoginUseCase's constructor order. This is the app.mailbox2 MailboxRepository, not the
     * app.keys one that provideSessionRestorer takes.
     */
    @Provides
    fun provideLoginUseCase(
        sessionInteractor: AuthService,
        mailboxRepository: MailboxRepository,
        sessionDelegate: SessionUserSync,
        sessionAnalytics: LoginAnalytics
    ) = LoginUseCase(sessionInteractor, sessionDelegate, mailboxRepository, sessionAnalytics)

    /**
     * Takes the app.keys MailboxRepository, imported as DomainMailboxRepository, which is a
     * different type from the app.mailbox2 MailboxRepository used by the login and dashboard
     * bindings.
     */
    @Provides
    fun provideSessionRestorer(
        legacySessionRepository: LegacySessionRepository,
        sessionInteractor: AuthService,
        mailboxRepository: DomainMailboxRepository
    ) = SessionRestorer(legacySessionRepository, sessionInteractor, mailboxRepository)

    @Provides
    fun provideSamlConnectionRetriever(sessionInteractor: AuthService) = SamlConnectionLoader(sessionInteractor)

    /**
     * UserMailboxesLoader is an import alias for app.session.DashboardLoader. That is a separate
     * class from the app.dashboard.DashboardLoader bound by provideDashboardLoader, and the alias
     * lets both be named in this file.
     */
    @Provides
    fun provideUserMailboxesProvider(
        mailboxRepository: MailboxRepository,
        sessionRepository: SessionRepository,
        navStateProvider: StateStore
    ) = UserMailboxesLoader(mailboxRepository, sessionRepository, navStateProvider)

    @Provides
    fun provideSessionRefresher(
        usersRepository: UsersRepository,
        customFieldsRepository: CustomFieldsRepository2,
        infoProvider: SessionInfoProvider,
        navStateProvider: StateStore
    ) = SessionRefresher(usersRepository, customFieldsRepository, infoProvider, navStateProvider)

    /**
     * networkStateMonitor is declared second but passed fifth, to follow the PreviewsLoader
     * constructor order rather than the order declared here.
     */
    @Provides
    fun providePreviewsLoader(
        conversationsRepository: ConversationsRepository,
        networkStateMonitor: NetworkStateMonitor,
        foldersRepository: FoldersRepository,
        sessionRepository: SessionRepository,
        conversationSummaryUiMapper: ConversationSummaryUiMapper,
        navStateProvider: StateStore
    ) = PreviewsLoader(
        conversationsRepository,
        foldersRepository,
        sessionRepository,
        conversationSummaryUiMapper,
        networkStateMonitor,
        navStateProvider
    )

    /**
     * This RealtimeSubscriber binding also feeds provideConversationLoader below. Because it is
     * unscoped, that loader gets its own subscriber and does not share one with other consumers.
     */
    @Provides
    fun provideRealtimeSubscriber(
        navStateProvider: StateStore,
        mailboxRepository: DomainMailboxRepository,
        commonMailboxRepository: CommonMailboxRepository,
        realtimeDispatcher: RealtimeActionListener
    ) = RealtimeSubscriber(navStateProvider, mailboxRepository, commonMailboxRepository, realtimeDispatcher)

    /**
     * DomainConversationsRepository aliases the same app.attachments.ConversationsRepository
     * imported plainly above, so this loader draws on the same repository binding as the other
     * conversation bindings.
     */
    @Provides
    fun provideConversationStatusUseCase(
        conversationsRepository: DomainConversationsRepository
    ) = ConversationStatusLoader(conversationsRepository)

    /**
     * This is the only binding in the module that takes ConversationCacheUpdater, which is handed
     * in as persister alongside the repository.
     */
    @Provides
    fun provideConversationFollowToggler(
        conversationsRepository: ConversationsRepository,
        persister: ConversationCacheUpdater
    ) = ConversationFollowToggler(conversationsRepository, persister)

    /**
     * The bulk update receives the repository together with the StateStore, and both are passed in
     * declared order.
     */
    @Provides
    fun provideBulkUpdateConversations(
        conversationsRepository: ConversationsRepository,
        navStateProvider: StateStore
    ) = BulkUpdateConversations(conversationsRepository, navStateProvider)

    /**
     * The mailbox repository is passed before the folders repository, the reverse of this
     * parameter list, to match the ConversationLoader constructor. The RealtimeSubscriber it
     * receives is built by provideRealtimeSubscriber.
     */
    @Provides
    fun provideConversationLoader(
        navStateProvider: StateStore,
        conversationsRepository: ConversationsRepository,
        foldersRepository: FoldersRepository,
        mailboxRepository: MailboxRepository,
        notificationsStateProvider: NotificationGroupCounter,
        selectFolder: RealtimeSubscriber,
        tracker: AnalyticsTracker
    ) = ConversationLoader(
        navStateProvider,
        conversationsRepository,
        mailboxRepository,
        foldersRepository,
        notificationsStateProvider,
        selectFolder,
        tracker
    )

    @Provides
    fun provideConversationRefresher(
        conversationsRepository: ConversationsRepository,
        navStateProvider: StateStore
    ) = ConversationRefresher(conversationsRepository, navStateProvider)

    /**
     * Among the conversation actions in this module, only the status update also receives
     * AnalyticsManager.
     */
    @Provides
    fun provideUpdateConversationStatus(
        conversationsRepository: ConversationsRepository,
        analyticsManager: AnalyticsManager,
        navStateProvider: StateStore
    ) = UpdateConversationStatus(conversationsRepository, analyticsManager, navStateProvider)

    @Provides
    fun provideConversationDeleter(
        conversationsRepository: ConversationsRepository,
        navStateProvider: StateStore
    ) = DeleteThreadUseCase(conversationsRepository, navStateProvider)

    /**
     * navStateProvider is declared fifth but passed third, right after foldersRepository, to
     * follow DashboardLoader's constructor order. The other six arguments keep their declared
     * order.
     */
    @Provides
    fun provideDashboardLoader(
        mailboxRepository: MailboxRepository,
        foldersRepository: FoldersRepository,
        legacySessionRepository: LegacySessionRepository,
        sessionRepository: SessionRepository,
        navStateProvider: StateStore,
        sessionDelegate: SessionUserSync,
        shortcutHelper: ShortcutHelper
    ) = DashboardLoader(
        mailboxRepository,
        foldersRepository,
        navStateProvider,
        legacySessionRepository,
        sessionRepository,
        sessionDelegate,
        shortcutHelper
    )

    /**
     * The bound type is VelriviaFacade, which is what consumers request, not anything named after
     * the search method.
     */
    @Provides
    fun provideVelriviaSearch(repository: VelriviaRepository) = VelriviaFacade(repository)

    @Provides
    fun provideCustomerConversations(repository: ConversationsRepository) = CustomerConversations(repository)

    /**
     * Unlike most conversation bindings here, this one pairs the repository with the app.mailbox2
     * MailboxRepository instead of the StateStore.
     */
    @Provides
    fun provideLoadConversationUseCase(
        conversationsRepository: ConversationsRepository,
        mailboxRepository: MailboxRepository
    ) = LoadConversationUseCase(conversationsRepository, mailboxRepository)
    /**
     * Wraps the domain AssignConversationsUseCase in ChangeAssigneeUseCase together with the
     * StringProvider and StateStore. Injection sites ask for ChangeAssigneeUseCase, whatever the
     * method's name suggests.
     */
    @Provides
    fun provideAssignConversationUseCase(
        changeConversationAssignee: AssignConversationsUseCase,
        androidResources: StringProvider,
        navStateProvider: StateStore
    ) = ChangeAssigneeUseCase(changeConversationAssignee, androidResources, navStateProvider)

    @Provides
    fun provideConversationListLoader(
        conversationsRepository: ConversationsRepository,
        navStateProvider: StateStore
    ) = ConversationListLoader(conversationsRepository, navStateProvider)

    @Provides
    fun provideConversationCarrouselLoader(
        conversationsRepository: ConversationsRepository
    ) = ConversationCarrouselLoader(conversationsRepository)

    @Provides
    fun provideConversationTagsLoader(
        conversationsRepository: ConversationsRepository
    ) = ConversationTagsLoader(conversationsRepository)

    @Provides
    fun provideConversationDetailsLoader(
        conversationsRepository: ConversationsRepository
    ) = ConversationDetailsLoader(conversationsRepository)

    /**
     * Like the list loader, refresher and deleter, ConversationSyncer takes the conversations
     * repository plus the StateStore, passed in declared order.
     */
    @Provides
    fun provideConversationSyncer(
        conversationsRepository: ConversationsRepository,
        navStateProvider: StateStore
    ) = ConversationSyncer(conversationsRepository, navStateProvider)
}
