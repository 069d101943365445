/*
 * Bridges two dependency-injection containers: every Dagger @Provides method here returns an
 * object that Koin builds. Each provider calls a private getter. The getter reads the value of a
 * Lazy field, and on its first read that Lazy asks the Koin root scope for an instance of the
 * field's declared class. Nothing is looked up when the module is constructed, so Koin only has to
 * be started before the first provider runs. After that, each Lazy keeps the first instance it
 * received, so repeated provider calls on one module object return that same instance.
 */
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
     * Reading value runs the Koin lookup only on the first call and returns the cached object
     * afterwards. The backing field is declared lower in the class. Kotlin still initialises it in
     * the constructor, before any method can be called, so this forward reference holds no null.
     */
    private fun getKeyHasher(): StringComparator = this.keyHasher.value

    /**
     * If the Koin lookup throws, for example because no AppConfig definition exists, the exception
     * comes out of value and the Lazy stays uninitialised. The next call then retries the lookup
     * instead of returning a cached failure.
     */
    private fun getAppConfig(): AppConfig = this.appConfig.value

    private fun getLogoutReasonUiMapper(): LogoutReasonUiMapper = this.logoutReasonUiMapper.value

    private fun getMailboxRepository(): MailboxRepository = this.mailboxRepository.value

    private fun getNetworkStateMonitor(): NetworkStateMonitor = this.networkStateMonitor.value

    private fun getRelativeDateFormatter(): RelativeDateFormatter = this.relativeDateFormatter.value

    private fun getRatingUiMapper(): RatingUiMapper = this.ratingUiMapper.value

    /**
     * The doubled prefix comes from the field name getConversationUseCase, which holds a
     * GetConversationUseCase. Keep it distinct from getConversationUseCase(), which returns the
     * ConversationUseCase field.
     */
    private fun getGetConversationUseCase(): GetConversationUseCase = this.getConversationUseCase.value

    private fun getUpdateCustomFieldsUseCase(): UpdateCustomFieldsUseCase = this.updateCustomFieldsUseCase.value

    private fun getSavedReplyKeyHolder(): SavedReplyKeyHolder = this.savedReplyKeyHolder.value

    private fun getObmedexDialogPresenter(): ObmedexDialogPresenter = this.obmedexDialogPresenter.value

    /**
     * The field behind this getter is keyed by Contact::class. Koin must therefore hold an
     * unqualified definition for Contact, whatever the getter's name suggests.
     */
    private fun getObmedexDialogAnalytics(): Contact = this.obmedexDialogAnalytics.value

    private fun getSnoozeDialogStateMapper(): SnoozeDialogStateMapper = this.snoozeDialogStateMapper.value

    private fun getConversationThreadUseCase(): ConversationThreadUseCase = this.conversationThreadUseCase.value

    private fun getLoginAnalytics(): LoginAnalytics = this.loginAnalytics.value

    private fun getSessionRepository(): SessionRepository = this.sessionRepository.value

    private fun getNotificationPermissionUseCase(): NotificationPermissionUseCase = this.notificationPermissionUseCase.value

    /**
     * The name is shorter than the type, but the lookup key is SnoozeConversationUseCase. This is
     * not the plural SnoozeConversationsUseCase returned a few getters further down.
     */
    private fun getSnoozeUseCase(): SnoozeConversationUseCase = this.snoozeUseCase.value

    private fun getSnoozeUiMapper(): SnoozeUiMapper = this.snoozeUiMapper.value

    private fun getTagUiMapper(): TagUiMapper = this.tagUiMapper.value

    private fun getWorkScheduler(): WorkScheduler = this.workScheduler.value

    private fun getTicketSourceMapper(): TicketSourceMapper = this.ticketSourceMapper.value

    private fun getConversationTagsUseCase(): ConversationTagsUseCase = this.conversationTagsUseCase.value

    private fun getToggleThreadHiddenUseCase(): ToggleThreadHiddenUseCase = this.toggleThreadHiddenUseCase.value

    private fun getConversationListener(): ConversationListener = this.conversationListener.value

    private fun getCompositeTracker(): CompositeTracker = this.compositeTracker.value

    private fun getStringProvider(): StringProvider = this.stringProvider.value

    private fun getConversationSetUseCase(): ConversationSetUseCase = this.conversationSetUseCase.value

    private fun getSnoozeConversationsUseCase(): SnoozeConversationsUseCase = this.snoozeConversationsUseCase.value

    private fun getAssignConversationsUseCase(): AssignConversationsUseCase = this.assignConversationsUseCase.value

    private fun getAnalyticsManager(): AnalyticsManager = this.analyticsManager.value

    private fun getCommonMailboxRepository(): CommonMailboxRepository = this.commonMailboxRepository.value

    private fun getConnectivityMonitor(): ConnectivityMonitor = this.connectivityMonitor.value

    private fun getCsatAnalytics(): CsatAnalytics = this.csatAnalytics.value

    private fun getSnoozeBulkStateMapper(): SnoozeBulkStateMapper = this.snoozeBulkStateMapper.value

    private fun getConversationSummaryUiMapper(): ConversationSummaryUiMapper = this.conversationSummaryUiMapper.value

    private fun getConversationsRepository(): ConversationsRepository = this.conversationsRepository.value

    private fun getProfileAnalytics(): ProfileAnalytics = this.profileAnalytics.value

    private fun getCustomerRepository(): CustomerRepository = this.customerRepository.value

    private fun getIsoDateFormatter(): IsoDateFormatter = this.isoDateFormatter.value

    private fun getFeatureFlagsRepository(): FeatureFlagsRepository = this.featureFlagsRepository.value

    private fun getFutureTimeFormatter(): FutureTimeFormatter = this.futureTimeFormatter.value

    private fun getFetchCustomFieldsUseCase(): FetchCustomFieldsUseCase = this.fetchCustomFieldsUseCase.value

    private fun getNotificationsEnabledUseCase(): NotificationsEnabledUseCase = this.notificationsEnabledUseCase.value

    private fun getFetchUseCase(): FetchUseCase = this.fetchUseCase.value

    /**
     * Kotlin keeps this function apart from the property of the same spelling that holds
     * GetConversationUseCase. Inside the class, getConversationUseCase() (a call) yields
     * ConversationUseCase, while getConversationUseCase without parentheses is the other Lazy. A
     * rename can easily swap the two.
     */
    private fun getConversationUseCase(): ConversationUseCase = this.conversationUseCase.value

    private fun getAnalyticsPreferences(): AnalyticsPreferences = this.analyticsPreferences.value

    private fun getApiErrorMapper(): ApiErrorMapper = this.apiErrorMapper.value

    /**
     * Returns the CrashReporter imported from app.logging3. This is a different class from
     * app.database2.CrashReporter used by getDatabaseManager, so the two resolve separate Koin
     * definitions.
     */
    private fun getCrashReporter(): CrashReporter = this.crashReporter.value

    /**
     * ErrorReporter is only an import alias for app.logging2.Logs.Logger. At runtime the Koin key
     * and the returned class are Logs.Logger itself.
     */
    private fun getErrorReporter(): ErrorReporter = this.errorReporter.value

    private fun getExceptionMapperHolder(): ExceptionMapperHolder = this.exceptionMapperHolder.value

    /**
     * Uses the fully qualified app.database2.CrashReporter because the short name CrashReporter is
     * already bound to the app.logging3 import in this file.
     */
    private fun getDatabaseManager(): app.database2.CrashReporter = this.databaseManager.value

    /**
     * The provider has no scope annotation, so Dagger may call it whenever the binding is needed.
     * Because the getter reads a cached Lazy, all calls on one AppModule instance yield one
     * object. A second AppModule instance has its own Lazy fields: it shares the object only when
     * Koin defines AppConfig as a single, and gets a new one when Koin defines it as a factory.
     */
    @Provides
    fun provideAppConfig(): AppConfig = this.getAppConfig()

    @Provides
    fun provideLogoutReasonUiMapper(): LogoutReasonUiMapper = this.getLogoutReasonUiMapper()

    @Provides
    fun provideMailboxRepository(): MailboxRepository = this.getMailboxRepository()

    @Provides
    fun provideAnalyticsManager(): AnalyticsManager = this.getAnalyticsManager()

    @Provides
    fun provideNetworkStateMonitor(): NetworkStateMonitor = this.getNetworkStateMonitor()

    /**
     * Omitting this. does not change the call. The method still resolves to the private getter on
     * the same instance.
     */
    @Provides
    fun provideRelativeDateFormatter(): RelativeDateFormatter = getRelativeDateFormatter()

    @Provides
    fun provideRatingUiMapper(): RatingUiMapper = this.getRatingUiMapper()

    @Provides
    fun provideGetConversationUseCase(): GetConversationUseCase = this.getGetConversationUseCase()

    @Provides
    fun provideUpdateCustomFieldsUseCase(): UpdateCustomFieldsUseCase = this.getUpdateCustomFieldsUseCase()

    /**
     * The returned presenter is whatever Koin's root scope holds for ObmedexDialogPresenter.
     * Dagger adds no wrapping or scoping of its own here.
     */
    @Provides
    fun provideObmedexDialogPresenter(): ObmedexDialogPresenter = getObmedexDialogPresenter()

    @Provides
    fun provideSavedReplyKeyHolder(): SavedReplyKeyHolder = getSavedReplyKeyHolder()

    @Provides
    fun provideConversationThreadUseCase(): ConversationThreadUseCase = getConversationThreadUseCase()

    @Provides
    fun provideLoginAnalytics(): LoginAnalytics = getLoginAnalytics()

    @Provides
    fun provideSessionRepository(): SessionRepository = getSessionRepository()

    @Provides
    fun provideSnoozeUseCase(): SnoozeConversationUseCase = getSnoozeUseCase()

    @Provides
    fun provideSnoozeUiMapper(): SnoozeUiMapper = getSnoozeUiMapper()

    /**
     * Dagger consumers must inject Contact to receive this object. The binding is keyed by the
     * return type, not by the method name.
     */
    @Provides
    fun provideObmedexDialogAnalytics(): Contact = getObmedexDialogAnalytics()

    @Provides
    fun provideSnoozeDialogStateMapper(): SnoozeDialogStateMapper = getSnoozeDialogStateMapper()

    @Provides
    fun provideTagUiMapper(): TagUiMapper = getTagUiMapper()

    @Provides
    fun provideWorkScheduler(): WorkScheduler = getWorkScheduler()

    @Provides
    fun provideTicketSourceMapper(): TicketSourceMapper = getTicketSourceMapper()

    @Provides
    fun provideConversationTagsUseCase(): ConversationTagsUseCase = getConversationTagsUseCase()

    @Provides
    fun provideToggleThreadHiddenUseCase(): ToggleThreadHiddenUseCase = getToggleThreadHiddenUseCase()

    /**
     * ConversationListener is imported from the top-level conversations package rather than from
     * an app package. Dagger and Koin both key it by that class.
     */
    @Provides
    fun provideConversationListener(): ConversationListener = getConversationListener()

    @Provides
    fun provideNotificationPermissionUseCase(): NotificationPermissionUseCase = getNotificationPermissionUseCase()

    @Provides
    fun provideCompositeTracker(): CompositeTracker = getCompositeTracker()

    @Provides
    fun provideStringProvider(): StringProvider = getStringProvider()

    @Provides
    fun provideConversationSetUseCase(): ConversationSetUseCase = getConversationSetUseCase()

    /**
     * A consumer that asks Dagger for SnoozeConversationsUseCase gets this binding. A consumer
     * that asks for SnoozeConversationUseCase gets the one from provideSnoozeUseCase; the two are
     * independent objects.
     */
    @Provides
    fun provideSnoozeConversationsUseCase(): SnoozeConversationsUseCase = getSnoozeConversationsUseCase()
    @Provides
    fun provideAssignConversationsUseCase(): AssignConversationsUseCase = getAssignConversationsUseCase()

    @Provides
    fun provideCommonMailboxRepository(): CommonMailboxRepository = getCommonMailboxRepository()

    @Provides
    fun provideConnectivityMonitor(): ConnectivityMonitor = getConnectivityMonitor()

    @Provides
    fun provideCsatAnalytics(): CsatAnalytics = getCsatAnalytics()

    @Provides
    fun provideSnoozeBulkStateMapper(): SnoozeBulkStateMapper = getSnoozeBulkStateMapper()

    @Provides
    fun provideConversationSummaryUiMapper(): ConversationSummaryUiMapper = getConversationSummaryUiMapper()

    @Provides
    fun provideConversationsRepository(): ConversationsRepository = getConversationsRepository()

    @Provides
    fun provideProfileAnalytics(): ProfileAnalytics = getProfileAnalytics()

    @Provides
    fun provideCustomerRepository(): CustomerRepository = getCustomerRepository()

    @Provides
    fun provideIsoDateFormatter(): IsoDateFormatter = getIsoDateFormatter()

    @Provides
    fun provideFeatureFlagsRepository(): FeatureFlagsRepository = getFeatureFlagsRepository()

    @Provides
    fun provideFutureTimeFormatter(): FutureTimeFormatter = getFutureTimeFormatter()

    @Provides
    fun provideFetchCustomFieldsUseCase(): FetchCustomFieldsUseCase = getFetchCustomFieldsUseCase()

    @Provides
    fun provideNotificationsEnabledUseCase(): NotificationsEnabledUseCase = getNotificationsEnabledUseCase()

    @Provides
    fun provideFetchUseCase(): FetchUseCase = getFetchUseCase()

    /**
     * This returns ConversationUseCase, which is not the GetConversationUseCase from
     * provideGetConversationUseCase. The similar getter names inside the class are the only link
     * between them.
     */
    @Provides
    fun provideConversationUseCase(): ConversationUseCase = getConversationUseCase()

    @Provides
    fun provideAnalyticsPreferences(): AnalyticsPreferences = getAnalyticsPreferences()

    @Provides
    fun provideApiErrorMapper(): ApiErrorMapper = getApiErrorMapper()

    /**
     * This binds app.logging3.CrashReporter. Dagger tells it apart from the
     * app.database2.CrashReporter returned by provideDatabaseManager by fully qualified type, so
     * both bindings coexist without a qualifier.
     */
    @Provides
    fun provideCrashReporter(): CrashReporter = getCrashReporter()

    /**
     * The Dagger binding created here is for app.logging2.Logs.Logger. Injection sites must name
     * that type or import it under the same alias.
     */
    @Provides
    fun provideErrorReporter(): ErrorReporter = getErrorReporter()

    @Provides
    fun provideExceptionMapperHolder(): ExceptionMapperHolder = getExceptionMapperHolder()

    /**
     * The key is app.database2.CrashReporter. An injection site that imports only the app.logging3
     * CrashReporter receives the binding from provideCrashReporter, not this one.
     */
    @Provides
    fun provideDatabaseManager(): app.database2.CrashReporter = getDatabaseManager()

    /**
     * Binds StringComparator. This is the single place in the module where that type is handed to
     * Dagger.
     */
    @Provides
    fun provideKeyHasher(): StringComparator = getKeyHasher()

    /**
     * KoinPlatformTools.defaultLazyMode() lets Koin choose the platform's thread-safety mode for
     * the Lazy. getKoin() reads the global Koin context, so it fails if Koin has not been started
     * when this block first runs. rootScope.get with a null qualifier and null parameters returns
     * the unqualified definition for the class. It throws if none is registered. A factory
     * definition is still cached here after its first creation.
     */
    private val stringProvider: Lazy<StringProvider> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(StringProvider::class, null, null) }

    private val compositeTracker: Lazy<CompositeTracker> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(CompositeTracker::class, null, null) }

    private val analyticsPreferences: Lazy<AnalyticsPreferences> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(AnalyticsPreferences::class, null, null) }

    private val profileAnalytics: Lazy<ProfileAnalytics> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ProfileAnalytics::class, null, null) }

    private val loginAnalytics: Lazy<LoginAnalytics> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(LoginAnalytics::class, null, null) }

    /**
     * Keyed by the app.logging3 CrashReporter from the imports. Koin keeps this separate from the
     * app.database2 class looked up by databaseManager.
     */
    private val crashReporter: Lazy<CrashReporter> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(CrashReporter::class, null, null) }

    private val networkStateMonitor: Lazy<NetworkStateMonitor> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(NetworkStateMonitor::class, null, null) }

    private val connectivityMonitor: Lazy<ConnectivityMonitor> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ConnectivityMonitor::class, null, null) }

    private val exceptionMapperHolder: Lazy<ExceptionMapperHolder> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ExceptionMapperHolder::class, null, null) }

    /**
     * Both the Lazy type and the KClass passed to get must name app.database2.CrashReporter in
     * full. With the short name, the lookup would target the app.logging3 class instead.
     */
    private val databaseManager: Lazy<app.database2.CrashReporter> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(app.database2.CrashReporter::class, null, null) }

    /**
     * The config is fetched only when provideAppConfig is first called, not when Dagger builds the
     * component. A missing Koin definition therefore shows up at first use.
     */
    private val appConfig: Lazy<AppConfig> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(AppConfig::class, null, null) }

    private val conversationTagsUseCase: Lazy<ConversationTagsUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ConversationTagsUseCase::class, null, null) }

    private val fetchCustomFieldsUseCase: Lazy<FetchCustomFieldsUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(FetchCustomFieldsUseCase::class, null, null) }

    private val updateCustomFieldsUseCase: Lazy<UpdateCustomFieldsUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(UpdateCustomFieldsUseCase::class, null, null) }

    /**
     * ErrorReporter::class evaluates to Logs.Logger::class through the import alias. Koin needs a
     * definition registered under Logs.Logger.
     */
    private val errorReporter: Lazy<ErrorReporter> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ErrorReporter::class, null, null) }

    private val sessionRepository: Lazy<SessionRepository> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(SessionRepository::class, null, null) }

    private val mailboxRepository: Lazy<MailboxRepository> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(MailboxRepository::class, null, null) }

    private val workScheduler: Lazy<WorkScheduler> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(WorkScheduler::class, null, null) }

    private val customerRepository: Lazy<CustomerRepository> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(CustomerRepository::class, null, null) }

    private val savedReplyKeyHolder: Lazy<SavedReplyKeyHolder> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(SavedReplyKeyHolder::class, null, null) }

    private val assignConversationsUseCase: Lazy<AssignConversationsUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(AssignConversationsUseCase::class, null, null) }

    private val conversationsRepository: Lazy<ConversationsRepository> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ConversationsRepository::class, null, null) }

    private val isoDateFormatter: Lazy<IsoDateFormatter> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(IsoDateFormatter::class, null, null) }

    /**
     * The stored type and the Koin key are both StringComparator. The field name does not take
     * part in the lookup.
     */
    private val keyHasher: Lazy<StringComparator> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(StringComparator::class, null, null) }

    private val featureFlagsRepository: Lazy<FeatureFlagsRepository> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(FeatureFlagsRepository::class, null, null) }

    private val logoutReasonUiMapper: Lazy<LogoutReasonUiMapper> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(LogoutReasonUiMapper::class, null, null) }

    private val apiErrorMapper: Lazy<ApiErrorMapper> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ApiErrorMapper::class, null, null) }

    private val tagUiMapper: Lazy<TagUiMapper> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(TagUiMapper::class, null, null) }

    private val csatAnalytics: Lazy<CsatAnalytics> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(CsatAnalytics::class, null, null) }

    private val fetchUseCase: Lazy<FetchUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(FetchUseCase::class, null, null) }

    private val ratingUiMapper: Lazy<RatingUiMapper> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(RatingUiMapper::class, null, null) }

    private val notificationsEnabledUseCase: Lazy<NotificationsEnabledUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(NotificationsEnabledUseCase::class, null, null) }

    private val notificationPermissionUseCase: Lazy<NotificationPermissionUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(NotificationPermissionUseCase::class, null, null) }

    private val ticketSourceMapper: Lazy<TicketSourceMapper> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(TicketSourceMapper::class, null, null) }

    private val toggleThreadHiddenUseCase: Lazy<ToggleThreadHiddenUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ToggleThreadHiddenUseCase::class, null, null) }

    private val conversationUseCase: Lazy<ConversationUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ConversationUseCase::class, null, null) }

    /**
     * This property holds GetConversationUseCase. Its Kotlin getter does not conflict with the
     * function getConversationUseCase(), because property access and function calls are resolved
     * separately.
     */
    private val getConversationUseCase: Lazy<GetConversationUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(GetConversationUseCase::class, null, null) }

    private val conversationSetUseCase: Lazy<ConversationSetUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ConversationSetUseCase::class, null, null) }

    /**
     * Keyed by SnoozeConversationUseCase (singular). snoozeConversationsUseCase below resolves the
     * plural type.
     */
    private val snoozeUseCase: Lazy<SnoozeConversationUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(SnoozeConversationUseCase::class, null, null) }

    private val snoozeConversationsUseCase: Lazy<SnoozeConversationsUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(SnoozeConversationsUseCase::class, null, null) }

    private val conversationThreadUseCase: Lazy<ConversationThreadUseCase> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ConversationThreadUseCase::class, null, null) }

    private val relativeDateFormatter: Lazy<RelativeDateFormatter> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(RelativeDateFormatter::class, null, null) }

    /**
     * The lookup key is Contact::class. The Koin module must register Contact without a qualifier
     * for this lookup to succeed.
     */
    private val obmedexDialogAnalytics: Lazy<Contact> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(Contact::class, null, null) }

    private val conversationSummaryUiMapper: Lazy<ConversationSummaryUiMapper> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ConversationSummaryUiMapper::class, null, null) }

    private val futureTimeFormatter: Lazy<FutureTimeFormatter> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(FutureTimeFormatter::class, null, null) }

    /**
     * As with every field here, the instance is taken from the root scope only. A definition
     * declared inside a narrower Koin scope cannot be found by this call.
     */
    private val obmedexDialogPresenter: Lazy<ObmedexDialogPresenter> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ObmedexDialogPresenter::class, null, null) }

    private val snoozeDialogStateMapper: Lazy<SnoozeDialogStateMapper> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(SnoozeDialogStateMapper::class, null, null) }

    private val snoozeUiMapper: Lazy<SnoozeUiMapper> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(SnoozeUiMapper::class, null, null) }

    private val snoozeBulkStateMapper: Lazy<SnoozeBulkStateMapper> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(SnoozeBulkStateMapper::class, null, null) }

    /**
     * Resolved from the root scope like the others. Any object that Koin creates per scope would
     * have to be registered at the root to be reachable from here.
     */
    private val conversationListener: Lazy<ConversationListener> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(ConversationListener::class, null, null) }

    private val commonMailboxRepository: Lazy<CommonMailboxRepository> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(CommonMailboxRepository::class, null, null) }

    private val bootstrapper: Lazy<InAppReviewsRepository> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(InAppReviewsRepository::class, null, null) }

    /**
     * The Lazy sits at the end of the class, while its getter and provider appear earlier.
     * Property initialisers still run in the constructor, in the order they are declared. The
     * getters read these fields only after construction, so declaration order among the fields
     * does not affect lookups.
     */
    private val analyticsManager: Lazy<AnalyticsManager> =
        lazy(KoinPlatformTools.defaultLazyMode()) { this.getKoin().scopeRegistry.rootScope.get(AnalyticsManager::class, null, null) }
}
