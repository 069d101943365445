package app.di4

import app.reporting.AnalyticsManager
import app.analytics2.AnalyticsPreferences
import app.analytics3.CsatAnalytics
import app.analytics3.LoginAnalytics
import app.analytics3.ProfileAnalytics
import app.api.errors.ApiErrorMapper
import conversations.ConversationListener
import app.date.IsoDateFormatter
import app.datetime.RelativeDateFormatter
import app.http.ConnectivityMonitor
import app.http.ExceptionMapperHolder
import app.json.AppConfig
import app.keys.CustomerRepository
import app.keys.FeatureFlagsRepository
import app.keys.MailboxRepository
import app.keys.ConversationsRepository
import app.keys.SavedReplyKeyHolder
import app.keys.SessionRepository
import app.keys.WorkScheduler
import app.logging.StringComparator
import app.logging2.Logs.Logger as ErrorReporter
import app.logging3.CrashReporter
import app.mailbox.state.CommonMailboxRepository
import app.mapper2.TicketSourceMapper
import app.presentation.mapper.ConversationSummaryUiMapper
import app.presentation.mapper.LogoutReasonUiMapper
import app.presentation.mapper.RatingUiMapper
import app.presentation.mapper.SnoozeUiMapper
import app.presentation.mapper.TagUiMapper
import app.review2.InAppReviewsRepository
import app.snooze.SnoozeBulkStateMapper
import app.snooze.state.Contact
import app.snooze.state.SnoozeDialogStateMapper
import app.strings.StringProvider
import app.time.FutureTimeFormatter
import app.tracking.CompositeTracker
import com.melvinia.common.network.NetworkStateMonitor
import com.melvinia.domain.usecase.AssignConversationsUseCase
import com.melvinia.domain.usecase.ConversationSetUseCase
import com.melvinia.domain.usecase.ConversationThreadUseCase
import com.melvinia.domain.usecase.ConversationTagsUseCase
import com.melvinia.domain.usecase.ConversationUseCase
import com.melvinia.domain.usecase.FetchCustomFieldsUseCase
import com.melvinia.domain.usecase.FetchUseCase
import com.melvinia.domain.usecase.GetConversationUseCase
import com.melvinia.domain.usecase.NotificationPermissionUseCase
import com.melvinia.domain.usecase.NotificationsEnabledUseCase
import com.melvinia.domain.usecase.SnoozeConversationUseCase
import com.melvinia.domain.usecase.SnoozeConversationsUseCase
import com.melvinia.domain.usecase.ToggleThreadHiddenUseCase
import com.melvinia.domain.usecase.UpdateCustomFieldsUseCase
import dagger.Module
import dagger.Provides
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import obmedex.ObmedexDialogPresenter

/**
 * Exposes dependencies resolved lazily from the Koin root scope as Dagger providers.
 */
@OptIn(KoinInternalApi::class)
@Module
class AppModule: KoinComponent {

    /**
     * getKoin() comes from KoinComponent, and unless overridden it reads the global Koin context.
     * That read fails if Koin has not been started, so nothing in this class may be called before
     * startup.
     */
    private fun getSessionManager(): StringComparator = this.sessionManager.value

    private fun getAppConfig(): AppConfig = this.appConfig.value

    private fun getDispatcherProvider(): LogoutReasonUiMapper = this.dispatcherProvider.value

    private fun getSyncManager(): MailboxRepository = this.syncManager.value

    private fun getNetworkStateMonitor(): NetworkStateMonitor = this.networkStateMonitor.value

    private fun getTranslationService(): RelativeDateFormatter = this.translationService.value

    private fun getAppDispatchers(): RatingUiMapper = this.appDispatchers.value

    private fun getArchiveUseCase(): GetConversationUseCase = this.conversationUseCase.value

    private fun getDeleteThreadUseCase(): UpdateCustomFieldsUseCase = this.deleteThreadUseCase.value

    private fun getNotificationFactory(): SavedReplyKeyHolder = this.notificationFactory.value

    private fun getSearchCache(): ObmedexDialogPresenter = this.searchCache.value

    private fun getLinkResolver(): Contact = this.linkResolver.value

    private fun getRouteHandler(): SnoozeDialogStateMapper = this.routeHandler.value

    private fun getInboxUseCase(): ConversationThreadUseCase = this.inboxUseCase.value

    private fun getThreadRepository(): LoginAnalytics = this.threadRepository.value

    private fun getSyncTaskScheduler(): SessionRepository = this.syncTaskScheduler.value

    private fun getUpdateUserUseCase(): NotificationPermissionUseCase = this.updateUserUseCase.value

    private fun getSnoozeUseCase(): SnoozeConversationUseCase = this.snoozeUseCase.value

    private fun getNetworkDispatcher(): SnoozeUiMapper = this.networkDispatcher.value

    private fun getTimeProvider(): TagUiMapper = this.timeProvider.value

    private fun getWorkScheduler(): WorkScheduler = this.workScheduler.value

    private fun getFeatureFlags(): TicketSourceMapper = this.featureFlags.value

    private fun getLoadInboxUseCase(): ConversationTagsUseCase = this.loadInboxUseCase.value

    private fun getMarkReadUseCase(): ToggleThreadHiddenUseCase = this.markReadUseCase.value

    private fun getConversationListener(): ConversationListener = this.conversationListener.value

    private fun getConversationRepository(): CompositeTracker = this.conversationRepository.value

    private fun getAnalyticsReporter(): StringProvider = this.analyticsReporter.value

    private fun getAssignUseCase(): ConversationSetUseCase = this.assignUseCase.value

    private fun getDeleteUseCase(): SnoozeConversationsUseCase = this.deleteUseCase.value

    private fun getDraftUseCase(): AssignConversationsUseCase = this.draftUseCase.value

    private fun getSettingsStore(): AnalyticsManager = this.settingsStore.value

    private fun getPhoneLookup(): CommonMailboxRepository = this.phoneLookup.value

    private fun getAccountPreferences(): ConnectivityMonitor = this.accountPreferences.value

    private fun getAttachmentRepository(): CsatAnalytics = this.attachmentRepository.value

    private fun getImageLoader(): SnoozeBulkStateMapper = this.imageLoader.value

    private fun getClockProvider(): ConversationSummaryUiMapper = this.clockProvider.value

    private fun getCacheManager(): ConversationsRepository = this.cacheManager.value

    private fun getCustomerRepository(): ProfileAnalytics = this.customerRepository.value

    private fun getLocalSyncStore(): CustomerRepository = this.localSyncStore.value

    private fun getDatabaseHelper(): IsoDateFormatter = this.databaseHelper.value

    private fun getPushTokenStore(): FeatureFlagsRepository = this.pushTokenStore.value

    private fun getFileCache(): FutureTimeFormatter = this.fileCache.value

    private fun getSearchUseCase(): FetchCustomFieldsUseCase = this.searchUseCase.value

    private fun getReportUseCase(): NotificationsEnabledUseCase = this.reportUseCase.value

    private fun getLoadCustomerUseCase(): FetchUseCase = this.loadCustomerUseCase.value

    private fun getTagUseCase(): ConversationUseCase = this.tagUseCase.value

    private fun getMailboxRepository(): AnalyticsPreferences = this.mailboxRepository.value

    private fun getDeepLinkParser(): ApiErrorMapper = this.deepLinkParser.value

    private fun getFileUploader(): CrashReporter = this.fileUploader.value

    private fun getCrashReporter(): ErrorReporter = this.crashReporter.value

    private fun getUserPreferences(): ExceptionMapperHolder = this.userPreferences.value

    private fun getDatabaseManager(): app.database2.CrashReporter = this.databaseManager.value

    @Provides
    fun provideAppConfig(): AppConfig = this.getAppConfig()

    @Provides
    fun provideDispatcherProvider(): LogoutReasonUiMapper = this.getDispatcherProvider()

    @Provides
    fun provideSyncManager(): MailboxRepository = this.getSyncManager()

    @Provides
    fun provideSettingsStore(): AnalyticsManager = this.getSettingsStore()

    @Provides
    fun provideNetworkStateMonitor(): NetworkStateMonitor = this.getNetworkStateMonitor()

    @Provides
    fun provideTranslationService(): RelativeDateFormatter = getTranslationService()

    @Provides
    fun provideAppDispatchers(): RatingUiMapper = this.getAppDispatchers()

    @Provides
    fun provideArchiveUseCase(): GetConversationUseCase = this.getArchiveUseCase()

    @Provides
    fun provideDeleteThreadUseCase(): UpdateCustomFieldsUseCase = this.getDeleteThreadUseCase()

    @Provides
    fun provideSearchCache(): ObmedexDialogPresenter = getSearchCache()

    @Provides
    fun provideNotificationFactory(): SavedReplyKeyHolder = getNotificationFactory()

    @Provides
    fun provideInboxUseCase(): ConversationThreadUseCase = getInboxUseCase()

    @Provides
    fun provideThreadRepository(): LoginAnalytics = getThreadRepository()

    @Provides
    fun provideSyncTaskScheduler(): SessionRepository = getSyncTaskScheduler()

    @Provides
    fun provideSnoozeUseCase(): SnoozeConversationUseCase = getSnoozeUseCase()

    @Provides
    fun provideNetworkDispatcher(): SnoozeUiMapper = getNetworkDispatcher()

    @Provides
    fun provideLinkResolver(): Contact = getLinkResolver()

    @Provides
    fun provideRouteHandler(): SnoozeDialogStateMapper = getRouteHandler()

    @Provides
    fun provideTimeProvider(): TagUiMapper = getTimeProvider()

    @Provides
    fun provideWorkScheduler(): WorkScheduler = getWorkScheduler()

    @Provides
    fun provideFeatureFlags(): TicketSourceMapper = getFeatureFlags()

    @Provides
    fun provideLoadInboxUseCase(): ConversationTagsUseCase = getLoadInboxUseCase()

    @Provides
    fun provideMarkReadUseCase(): ToggleThreadHiddenUseCase = getMarkReadUseCase()

    @Provides
    fun provideConversationListener(): ConversationListener = getConversationListener()

    @Provides
    fun provideUpdateUserUseCase(): NotificationPermissionUseCase = getUpdateUserUseCase()

    @Provides
    fun provideConversationRepository(): CompositeTracker = getConversationRepository()

    @Provides
    fun provideAnalyticsReporter(): StringProvider = getAnalyticsReporter()

    @Provides
    fun provideAssignUseCase(): ConversationSetUseCase = getAssignUseCase()

    @Provides
    fun provideDeleteUseCase(): SnoozeConversationsUseCase = getDeleteUseCase()
    @Provides
    fun provideDraftUseCase(): AssignConversationsUseCase = getDraftUseCase()

    @Provides
    fun providePhoneLookup(): CommonMailboxRepository = getPhoneLookup()

    @Provides
    fun provideAccountPreferences(): ConnectivityMonitor = getAccountPreferences()

    @Provides
    fun provideAttachmentRepository(): CsatAnalytics = getAttachmentRepository()

    @Provides
    fun provideImageLoader(): SnoozeBulkStateMapper = getImageLoader()

    @Provides
    fun provideClockProvider(): ConversationSummaryUiMapper = getClockProvider()

    @Provides
    fun provideCacheManager(): ConversationsRepository = getCacheManager()

    @Provides
    fun provideCustomerRepository(): ProfileAnalytics = getCustomerRepository()

    @Provides
    fun provideLocalSyncStore(): CustomerRepository = getLocalSyncStore()

    @Provides
    fun provideDatabaseHelper(): IsoDateFormatter = getDatabaseHelper()

    @Provides
    fun providePushTokenStore(): FeatureFlagsRepository = getPushTokenStore()

    @Provides
    fun provideFileCache(): FutureTimeFormatter = getFileCache()

    @Provides
    fun provideSearchUseCase(): FetchCustomFieldsUseCase = getSearchUseCase()

    @Provides
    fun provideReportUseCase(): NotificationsEnabledUseCase = getReportUseCase()

    @Provides
    fun provideLoadCustomerUseCase(): FetchUseCase = getLoadCustomerUseCase()

    @Provides
    fun provideTagUseCase(): ConversationUseCase = getTagUseCase()

    @Provides
    fun provideMailboxRepository(): AnalyticsPreferences = getMailboxRepository()

    @Provides
    fun provideDeepLinkParser(): ApiErrorMapper = getDeepLinkParser()

    @Provides
    fun provideFileUploader(): CrashReporter = getFileUploader()

    @Provides
    fun provideCrashReporter(): ErrorReporter = getCrashReporter()

    @Provides
    fun provideUserPreferences(): ExceptionMapperHolder = getUserPreferences()

    @Provides
    fun provideDatabaseManager(): app.database2.CrashReporter = getDatabaseManager()

    /**
     * The position of a provider in the file has no effect on the Dagger graph or on resolution
     * order. The underlying lookup still runs only when this method is first called.
     */
    @Provides
    fun provideSessionManager(): StringComparator = getSessionManager()

    /**
     * Every field below wraps a root-scope lookup in a Lazy, so constructing AppModule never
     * touches Koin. The container only has to be started before the first provider call. The
     * lookup goes straight to the root scope with no qualifier and no parameters. So each type
     * needs one unqualified definition visible from the root scope, and a definition that exists
     * only inside a narrower Koin scope is not found here. A missing or ambiguous definition shows
     * up as a Koin exception on first access, thrown through whichever provider asked first, not
     * when the module is built.
     */
    private val analyticsReporter: Lazy<StringProvider> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(StringProvider::class, null, null) }

    private val conversationRepository: Lazy<CompositeTracker> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(CompositeTracker::class, null, null) }

    private val mailboxRepository: Lazy<AnalyticsPreferences> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(AnalyticsPreferences::class, null, null) }

    private val customerRepository: Lazy<ProfileAnalytics> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ProfileAnalytics::class, null, null) }

    private val threadRepository: Lazy<LoginAnalytics> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(LoginAnalytics::class, null, null) }

    private val fileUploader: Lazy<CrashReporter> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(CrashReporter::class, null, null) }

    private val networkStateMonitor: Lazy<NetworkStateMonitor> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(NetworkStateMonitor::class, null, null) }

    private val accountPreferences: Lazy<ConnectivityMonitor> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ConnectivityMonitor::class, null, null) }

    private val userPreferences: Lazy<ExceptionMapperHolder> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ExceptionMapperHolder::class, null, null) }

    private val databaseManager: Lazy<app.database2.CrashReporter> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(app.database2.CrashReporter::class, null, null) }

    private val appConfig: Lazy<AppConfig> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(AppConfig::class, null, null) }

    private val loadInboxUseCase: Lazy<ConversationTagsUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ConversationTagsUseCase::class, null, null) }

    private val searchUseCase: Lazy<FetchCustomFieldsUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(FetchCustomFieldsUseCase::class, null, null) }

    private val deleteThreadUseCase: Lazy<UpdateCustomFieldsUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(UpdateCustomFieldsUseCase::class, null, null) }

    private val crashReporter: Lazy<ErrorReporter> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ErrorReporter::class, null, null) }

    private val syncTaskScheduler: Lazy<SessionRepository> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(SessionRepository::class, null, null) }

    private val syncManager: Lazy<MailboxRepository> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(MailboxRepository::class, null, null) }

    private val workScheduler: Lazy<WorkScheduler> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(WorkScheduler::class, null, null) }

    private val localSyncStore: Lazy<CustomerRepository> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(CustomerRepository::class, null, null) }

    private val notificationFactory: Lazy<SavedReplyKeyHolder> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(SavedReplyKeyHolder::class, null, null) }

    private val draftUseCase: Lazy<AssignConversationsUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(AssignConversationsUseCase::class, null, null) }

    private val cacheManager: Lazy<ConversationsRepository> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ConversationsRepository::class, null, null) }

    private val databaseHelper: Lazy<IsoDateFormatter> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(IsoDateFormatter::class, null, null) }

    /**
     * The class reference passed to get() must name the same type as the Lazy's type argument.
     * get() returns the definition registered for that class, and a mismatch would not be caught
     * until the value is read.
     */
    private val sessionManager: Lazy<StringComparator> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(StringComparator::class, null, null) }

    private val pushTokenStore: Lazy<FeatureFlagsRepository> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(FeatureFlagsRepository::class, null, null) }

    private val dispatcherProvider: Lazy<LogoutReasonUiMapper> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(LogoutReasonUiMapper::class, null, null) }

    private val deepLinkParser: Lazy<ApiErrorMapper> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ApiErrorMapper::class, null, null) }

    private val timeProvider: Lazy<TagUiMapper> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(TagUiMapper::class, null, null) }

    private val attachmentRepository: Lazy<CsatAnalytics> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(CsatAnalytics::class, null, null) }

    private val loadCustomerUseCase: Lazy<FetchUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(FetchUseCase::class, null, null) }

    private val appDispatchers: Lazy<RatingUiMapper> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(RatingUiMapper::class, null, null) }

    private val reportUseCase: Lazy<NotificationsEnabledUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(NotificationsEnabledUseCase::class, null, null) }

    private val updateUserUseCase: Lazy<NotificationPermissionUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(NotificationPermissionUseCase::class, null, null) }

    private val featureFlags: Lazy<TicketSourceMapper> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(TicketSourceMapper::class, null, null) }

    private val markReadUseCase: Lazy<ToggleThreadHiddenUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ToggleThreadHiddenUseCase::class, null, null) }

    private val tagUseCase: Lazy<ConversationUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ConversationUseCase::class, null, null) }

    private val conversationUseCase: Lazy<GetConversationUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(GetConversationUseCase::class, null, null) }

    private val assignUseCase: Lazy<ConversationSetUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ConversationSetUseCase::class, null, null) }

    private val snoozeUseCase: Lazy<SnoozeConversationUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(SnoozeConversationUseCase::class, null, null) }

    private val deleteUseCase: Lazy<SnoozeConversationsUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(SnoozeConversationsUseCase::class, null, null) }

    private val inboxUseCase: Lazy<ConversationThreadUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ConversationThreadUseCase::class, null, null) }

    private val translationService: Lazy<RelativeDateFormatter> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(RelativeDateFormatter::class, null, null) }

    private val linkResolver: Lazy<Contact> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(Contact::class, null, null) }

    private val clockProvider: Lazy<ConversationSummaryUiMapper> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ConversationSummaryUiMapper::class, null, null) }

    private val fileCache: Lazy<FutureTimeFormatter> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(FutureTimeFormatter::class, null, null) }

    private val searchCache: Lazy<ObmedexDialogPresenter> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ObmedexDialogPresenter::class, null, null) }

    private val routeHandler: Lazy<SnoozeDialogStateMapper> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(SnoozeDialogStateMapper::class, null, null) }

    private val networkDispatcher: Lazy<SnoozeUiMapper> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(SnoozeUiMapper::class, null, null) }

    private val imageLoader: Lazy<SnoozeBulkStateMapper> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(SnoozeBulkStateMapper::class, null, null) }

    private val conversationListener: Lazy<ConversationListener> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ConversationListener::class, null, null) }

    private val phoneLookup: Lazy<CommonMailboxRepository> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(CommonMailboxRepository::class, null, null) }

    /**
     * This lookup runs only if something reads this field. Until then, no InAppReviewsRepository
     * is requested from Koin by this module.
     */
    private val bootstrapper: Lazy<InAppReviewsRepository> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(InAppReviewsRepository::class, null, null) }

    private val settingsStore: Lazy<AnalyticsManager> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(AnalyticsManager::class, null, null) }
}
