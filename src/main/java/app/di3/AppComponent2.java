/*
 * Wires the app's object graph from eight module instances. builder() returns a Builder that
 * collects the modules, requires AppModule2 and creates the rest with their no-argument
 * constructors; build() hands all eight to AppComponentImpl, whose constructor fills 154 provider
 * fields through initialize(). Each provider is a SwitchingProvider that calls one module method
 * chosen by id and resolves that method's arguments through the other provider fields only when
 * get() runs; some are wrapped in DoubleCheck so the first result is kept. The component's getters
 * read these providers, and its inject methods push provider values into services, receivers and
 * workers through their setters.
 */
package app.di3;

import app.di4.AppModule;
import app.di4.AppModule2;
import app.di4.CacheModule;
import app.di4.DataModule;
import app.di4.DataModule2;
import app.di4.DataModule3;
import app.di4.RealtimeModule;
import app.di4.RepositoryModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Entry point for building the application's AppComponent. The outer class is never instantiated;
 * callers only get a Builder from builder().
 */
public final class AppComponent2 {
  private AppComponent2() {
  }

  /**
   * Each call returns a separate Builder, and each build() produces a separate AppComponentImpl
   * whose DoubleCheck wrappers start empty, so two components built this way share no stored
   * objects, even when they are given the same module instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * AppModule2 holds the application and must be set. The other modules have no-argument
   * constructors, so any module left unset is created in build().
   */
  public static final class Builder {
    /**
     * Each module field stays null until its setter runs; calling the same setter a second time
     * replaces the first module, so only the last one given reaches the component.
     */
    private AppModule2 appModule2;

    private DataModule dataModule;

    private RepositoryModule repositoryModule;

    private DataModule3 dataModule3;

    private CacheModule cacheModule;

    private AppModule appModule;

    private DataModule2 dataModule2;

    private RealtimeModule realtimeModule;

    /**
     * Private, so a Builder can be obtained only from AppComponent2.builder().
     */
    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException for a null module, so the mistake surfaces at the
     * setter instead of inside build(); the method returns this so setters chain, and every setter
     * below follows the same pattern. AppModule2 supplies the Context of id 7 that many bindings
     * read, as well as the HTTP factories at ids 38, 40, 42 and 43.
     */
    public Builder appModule2(AppModule2 appModule2) {
      this.appModule2 = Preconditions.checkNotNull(appModule2);
      return this;
    }

    /**
     * DataModule's methods back ids 11, 12, 21, 30, 32, 55, 56, 57, 62 to 65, 77 and 118 in
     * SwitchingProvider.get(): the database holder and AppDatabase, the session store, the local
     * caches, ConversationStore and the conversation mappers.
     */
    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    /**
     * RepositoryModule backs ids 19, 29, 33, 46, 52, 54, 71, 76, 79, 81, 87, 103, 104, 115, 119,
     * 120, 127, 128 and 130; several of these, such as the StateStore (29) and the attachments
     * ConversationsRepository (71), are inputs to many other bindings, so a module swapped in here
     * changes what those bindings receive.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * DataModule3 supplies the use cases and loaders built on top of the repositories, many of
     * them taking the attachments ConversationsRepository (71), the StateStore (29) or both; none
     * of its methods is called before the matching provider's first get().
     */
    public Builder dataModule3(DataModule3 dataModule3) {
      this.dataModule3 = Preconditions.checkNotNull(dataModule3);
      return this;
    }

    /**
     * CacheModule backs only ids 88 (AuthService) and 151 (AttachmentDataLoader); neither provider
     * is wrapped in DoubleCheck, so each get() of those calls the module method again.
     */
    public Builder cacheModule(CacheModule cacheModule) {
      this.cacheModule = Preconditions.checkNotNull(cacheModule);
      return this;
    }

    /**
     * Every AppModule method called in SwitchingProvider.get() takes no arguments, so the objects
     * AppModule provides depend on nothing else in this component and can be built in any order.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * DataModule2 builds the HTTP API clients at ids 51, 53, 78, 86, 102, 126, 145 and 150; every
     * one of those calls takes the shared RestApiFactory (43) and a Gson (50), and some also take
     * the Context.
     */
    public Builder dataModule2(DataModule2 dataModule2) {
      this.dataModule2 = Preconditions.checkNotNull(dataModule2);
      return this;
    }

    /**
     * RealtimeModule backs ids 144 and 146 to 149: the realtime configuration, service, channel
     * manager, user manager and action dispatcher, all of them wrapped in DoubleCheck.
     */
    public Builder realtimeModule(RealtimeModule realtimeModule) {
      this.realtimeModule = Preconditions.checkNotNull(realtimeModule);
      return this;
    }

    /**
     * Only AppModule2 has to be given. For example, builder().appModule2(m).build() passes m plus
     * seven freshly constructed default modules to AppComponentImpl; if appModule2 was never set,
     * checkBuilderRequirement throws IllegalStateException before any default module is created.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule2, AppModule2.class);
      // A default is created only for a module still null, so a module passed to a setter is kept.
      // The order of these checks has no effect, because no module method runs until some
      // provider's get() is called.
      if (dataModule == null) {
        dataModule = new DataModule();
      }
      if (repositoryModule == null) {
        repositoryModule = new RepositoryModule();
      }
      if (dataModule3 == null) {
        dataModule3 = new DataModule3();
      }
      if (cacheModule == null) {
        cacheModule = new CacheModule();
      }
      if (appModule == null) {
        appModule = new AppModule();
      }
      if (dataModule2 == null) {
        dataModule2 = new DataModule2();
      }
      if (realtimeModule == null) {
        realtimeModule = new RealtimeModule();
      }
      // The eight modules are all of different types, so passing them in a wrong order to the
      // constructor would not compile.
      return new AppComponentImpl(appModule2, dataModule, repositoryModule, dataModule3, cacheModule, appModule, dataModule2, realtimeModule);
    }
  }

  /**
   * Holds one provider per binding. Bindings whose module method is @Singleton are wrapped in
   * DoubleCheck once per component, so every consumer shares one instance; the others call their
   * module method again on every get().
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Kept for the component's life; SwitchingProvider reads these module fields through its
     * component reference at every get(), not at construction.
     */
    private final AppModule2 appModule2;

    private final DataModule dataModule;

    private final RepositoryModule repositoryModule;

    private final DataModule3 dataModule3;

    private final CacheModule cacheModule;

    private final AppModule appModule;

    private final DataModule2 dataModule2;

    private final RealtimeModule realtimeModule;

    /**
     * Declared as raw Provider, so nothing at compile time ties a field to its binding; the id
     * passed in initialize() and the unchecked cast in get() decide what a field hands out.
     */
    private Provider networkStateMonitorProvider;

    private Provider snoozeConversationUseCaseProvider;

    private Provider conversationListenerProvider;

    private Provider loginAnalyticsProvider;

    private Provider featureFlagsRepositoryProvider;

    private Provider conversationSetUseCaseProvider;

    private Provider conversationThreadUseCaseProvider;

    /**
     * Id 7, the android.content.Context from AppModule2, wrapped in DoubleCheck; not to be
     * confused with contextProviderProvider (id 152), which holds an
     * app.presenter.ContextProvider.
     */
    private Provider contextProvider;

    /**
     * Not wrapped in DoubleCheck: the database holder (11), PaymentRequiredDelegate (35),
     * OkHttpClientFactory (38) and TokenExpiredHandler (42) each receive the result of a separate
     * provideForceLogoutNotifier call.
     */
    private Provider forceLogoutNotifierProvider;

    /**
     * Id 9, app.logging3.CrashReporter, read only by the database holder;
     * database2CrashReporterProvider (id 20) is a different type, the app.database2 CrashReporter
     * that SessionStore takes.
     */
    private Provider crashReporterProvider;

    private Provider isoDateFormatterProvider;

    /**
     * Wrapped in DoubleCheck, so every AppDatabase built at id 12 and the SessionStore at id 21
     * work with the same DatabaseHolder.
     */
    private Provider databaseHolderProvider;

    /**
     * Not wrapped: each get() calls provideDatabase again. For example, two getAppDatabase() calls
     * run provideDatabase twice, both times with the single DatabaseHolder stored for id 11.
     */
    private Provider appDatabaseProvider;

    private Provider profileAnalyticsProvider;

    private Provider toggleThreadHiddenUseCaseProvider;

    private Provider relativeDateFormatterProvider;

    private Provider snoozeConversationsUseCaseProvider;

    private Provider snoozeDialogStateMapperProvider;

    private Provider stringProviderProvider;

    private Provider deviceIdStoreProvider;

    private Provider database2CrashReporterProvider;

    /**
     * SessionStore (21), wrapped in DoubleCheck and built from the device id store, the database
     * holder and the app.database2 CrashReporter; SessionInfoProvider, TokenExpiredHandler,
     * AuthService, PushRegistrationDelegate, UsersRepository, LegacySessionRepository and
     * ForceLogoutHandler all receive this one instance.
     */
    private Provider sessionStoreProvider;

    private Provider analyticsManagerProvider;

    private Provider snoozeBulkStateMapperProvider;

    private Provider csatAnalyticsProvider;

    private Provider contactProvider;

    private Provider obmedexDialogPresenterProvider;

    private Provider conversationUseCaseProvider;

    private Provider environmentProviderProvider;

    /**
     * StateStore (29), built from the Context by RepositoryModule and wrapped in DoubleCheck; many
     * DataModule3 use cases, the repositories and the realtime channel manager and dispatcher are
     * handed this same instance.
     */
    private Provider stateStoreProvider;

    private Provider mailboxLocalCacheProvider;

    private Provider androidPlatformProvider;

    /**
     * SessionInfoProvider (32), wrapped in DoubleCheck; the HTTP client factory, the attachments
     * ConversationsRepository, AndroidDateUtils, BeaconHelper, SessionRefresher, ChannelManager
     * and PushHandler all read this instance.
     */
    private Provider sessionInfoProviderProvider;

    private Provider idempotencyKeyRepositoryProvider;

    private Provider forceUpdateHandlerProvider;

    private Provider paymentRequiredDelegateProvider;

    private Provider connectivityMonitorProvider;

    private Provider apiErrorMapperProvider;

    private Provider okHttpClientFactoryProvider;

    private Provider appConfigProvider;

    private Provider retrofitFactoryProvider;

    private Provider exceptionMapperHolderProvider;

    private Provider tokenExpiredHandlerProvider;

    private Provider restApiFactoryProvider;

    private Provider getConversationUseCaseProvider;

    private Provider analyticsPreferencesProvider;

    private Provider melviNiaAnalyticsFacadeProvider;

    private Provider conversationUrlBuilderProvider;

    private Provider ratingUiMapperProvider;

    private Provider htmlEncoderProvider;

    /**
     * Not wrapped, so each API client from ids 51, 53, 78, 86, 102, 126, 145 and 150 gets the Gson
     * of its own provideGson() call.
     */
    private Provider gsonProvider;

    private Provider customerApiClientProvider;

    private Provider searchApiProvider;

    private Provider conversationsApiClientProvider;

    private Provider conversationsApiProvider;

    private Provider customFieldsCacheProvider;

    private Provider foldersLocalCacheProvider;

    private Provider conversationStoreProvider;

    private Provider futureTimeFormatterProvider;

    private Provider snoozeUiMapperProvider;

    /**
     * Id 60, app.keys.SessionRepository, not wrapped; distinct from
     * legacySessionRepositoryProvider (id 130, app.session3.LegacySessionRepository), which takes
     * one of these as an input.
     */
    private Provider sessionRepositoryProvider;

    /**
     * Id 61, app.keys.MailboxRepository, not wrapped; mailbox2MailboxRepositoryProvider (id 104)
     * holds the app.mailbox2 MailboxRepository, a different type that is wrapped in DoubleCheck.
     */
    private Provider mailboxRepositoryProvider;

    private Provider sourceTypeMapperProvider;

    private Provider threadItemMapperProvider;

    private Provider conversationItemMapperProvider;

    private Provider conversationCacheUpdaterProvider;

    private Provider templateLoaderProvider;

    private Provider conversationHtmlRendererProvider;

    /**
     * Id 68, app.keys.ConversationsRepository, not wrapped; it is one of the twelve inputs of the
     * app.attachments ConversationsRepository held by attachmentsConversationsRepositoryProvider
     * (id 71).
     */
    private Provider conversationsRepositoryProvider;

    private Provider ticketSourceMapperProvider;

    private Provider conversationApiMapperProvider;

    /**
     * Id 71, wrapped in DoubleCheck: built once from twelve providers and then handed to the
     * DataModule3 conversation loaders and actions that take it, as well as to
     * CustomerConversations, so they all read and write through one repository instance.
     */
    private Provider attachmentsConversationsRepositoryProvider;

    private Provider customerConversationsProvider;

    private Provider androidDateUtilsProvider;

    private Provider conversationFollowTogglerProvider;

    private Provider conversationTagsLoaderProvider;

    private Provider velriviaPreferenceManagerProvider;

    private Provider velriviaDataStoreProvider;

    private Provider huzzahsApiClientProvider;

    private Provider huzzahsApiProvider;

    private Provider countryProviderProvider;

    private Provider velriviaRepositoryProvider;

    private Provider velriviaFacadeProvider;

    private Provider updateConversationStatusProvider;

    private Provider assignConversationsUseCaseProvider;

    private Provider changeAssigneeUseCaseProvider;

    private Provider mailboxApiClientProvider;

    private Provider sessionApiProvider;

    /**
     * AuthService (88), not wrapped: PushRegistrationDelegate, TwoFactorLogin, FactorInfoFetcher,
     * SamlConnectionLoader, LogoutUseCase, LoginUseCase, SessionRestorer and SsoLogin each get the
     * result of a separate provideAuthService call, all made from the same stored SessionStore,
     * SessionApi and StateStore.
     */
    private Provider authServiceProvider;

    private Provider beaconHelperProvider;

    private Provider compositeTrackerProvider;

    private Provider analyticsTrackerProvider;

    private Provider pushRegistrationDelegateProvider;

    private Provider sessionUserSyncProvider;

    private Provider twoFactorLoginProvider;

    private Provider commonMailboxRepositoryProvider;

    private Provider realtimeActionListenerProvider;

    private Provider realtimeSubscriberProvider;

    private Provider bulkUpdateConversationsProvider;

    private Provider tagUiMapperProvider;

    private Provider notificationPermissionUseCaseProvider;

    private Provider notificationsEnabledUseCaseProvider;

    private Provider attachmentApiClientProvider;

    private Provider mailboxesApiProvider;

    private Provider mailbox2MailboxRepositoryProvider;

    private Provider loadConversationUseCaseProvider;

    private Provider dashboardLoaderProvider;

    private Provider shortcutHelperProvider;

    private Provider deleteThreadUseCaseProvider;

    private Provider conversationListLoaderProvider;

    private Provider navStateRepositoryProvider;

    private Provider factorInfoFetcherProvider;

    private Provider samlConnectionLoaderProvider;

    private Provider conversationThreadLoaderProvider;

    private Provider conversationRefresherProvider;

    private Provider notificationGroupCounterProvider;

    private Provider pushNotificationDisplayerProvider;

    private Provider logoutUseCaseProvider;

    private Provider defaultEntitiesProvider;

    private Provider usersRepositoryProvider;

    private Provider customFieldsRepository2Provider;

    private Provider sessionRefresherProvider;

    private Provider clipboardHelperProvider;

    private Provider fetchUseCaseProvider;

    private Provider conversationDetailsLoaderProvider;

    private Provider loginUseCaseProvider;

    private Provider conversationApiClientProvider;

    private Provider foldersApiProvider;

    private Provider foldersRepositoryProvider;

    private Provider folderTitleProviderProvider;

    private Provider legacySessionRepositoryProvider;

    private Provider dashboardDashboardLoaderProvider;

    private Provider folderViewsLoaderProvider;

    private Provider logoutReasonUiMapperProvider;

    private Provider forceLogoutHandlerProvider;

    private Provider conversationSyncerProvider;

    private Provider velriviaManagerProvider;

    private Provider sessionRestorerProvider;

    private Provider conversationCarrouselLoaderProvider;

    private Provider conversationSummaryUiMapperProvider;

    private Provider previewsLoaderProvider;

    private Provider ssoLoginProvider;

    private Provider conversationStatusLoaderProvider;

    private Provider conversationLoaderProvider;

    private Provider realtimeConfigurationProvider;

    private Provider realtimeApiClientProvider;

    private Provider realtimeServiceProvider;

    private Provider channelManagerProvider;

    private Provider realtimeUserManagerProvider;

    private Provider realtimeActionDispatcherProvider;

    private Provider attachmentApiProvider;

    private Provider attachmentDataLoaderProvider;

    /**
     * Id 152, app.presenter.ContextProvider, wrapped in DoubleCheck, so the file service and the
     * Huzzahs worker receive the same instance.
     */
    private Provider contextProviderProvider;

    private Provider pushHandlerProvider;

    /**
     * The modules are stored before initialize() runs, and initialize() only creates provider
     * objects, so no module method is called while the component is being built; the first module
     * calls happen on the first getter or inject call.
     */
    private AppComponentImpl(AppModule2 appModule2Param, DataModule dataModuleParam, RepositoryModule repositoryModuleParam, DataModule3 dataModule3Param, CacheModule cacheModuleParam, AppModule appModuleParam, DataModule2 dataModule2Param, RealtimeModule realtimeModuleParam) {
      this.appModule2 = appModule2Param;
      this.dataModule = dataModuleParam;
      this.repositoryModule = repositoryModuleParam;
      this.dataModule3 = dataModule3Param;
      this.cacheModule = cacheModuleParam;
      this.appModule = appModuleParam;
      this.dataModule2 = dataModule2Param;
      this.realtimeModule = realtimeModuleParam;
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Assignment order has no effect: a SwitchingProvider keeps only the component and its id
      // and reads the other provider fields when get() runs, by which time all 154 fields are set.
      // The id given here must equal the case number in SwitchingProvider.get() for the type this
      // field is read as; for example, id 12 must stay on appDatabaseProvider because case 12
      // calls provideDatabase.
      this.networkStateMonitorProvider = new SwitchingProvider<>(this, 0);
      this.snoozeConversationUseCaseProvider = new SwitchingProvider<>(this, 1);
      this.conversationListenerProvider = new SwitchingProvider<>(this, 2);
      this.loginAnalyticsProvider = new SwitchingProvider<>(this, 3);
      this.featureFlagsRepositoryProvider = new SwitchingProvider<>(this, 4);
      this.conversationSetUseCaseProvider = new SwitchingProvider<>(this, 5);
      this.conversationThreadUseCaseProvider = new SwitchingProvider<>(this, 6);
      // DoubleCheck keeps the first result: the first get() stores the Context, later calls return
      // it without calling provideApplicationContext again, and concurrent first calls still yield
      // one stored value.
      this.contextProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 7));
      this.forceLogoutNotifierProvider = new SwitchingProvider<>(this, 8);
      this.crashReporterProvider = new SwitchingProvider<>(this, 9);
      this.isoDateFormatterProvider = new SwitchingProvider<>(this, 10);
      this.databaseHolderProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 11));
      this.appDatabaseProvider = new SwitchingProvider<>(this, 12);
      this.profileAnalyticsProvider = new SwitchingProvider<>(this, 13);
      this.toggleThreadHiddenUseCaseProvider = new SwitchingProvider<>(this, 14);
      this.relativeDateFormatterProvider = new SwitchingProvider<>(this, 15);
      this.snoozeConversationsUseCaseProvider = new SwitchingProvider<>(this, 16);
      this.snoozeDialogStateMapperProvider = new SwitchingProvider<>(this, 17);
      this.stringProviderProvider = new SwitchingProvider<>(this, 18);
      this.deviceIdStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 19));
      this.database2CrashReporterProvider = new SwitchingProvider<>(this, 20);
      this.sessionStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 21));
      this.analyticsManagerProvider = new SwitchingProvider<>(this, 22);
      this.snoozeBulkStateMapperProvider = new SwitchingProvider<>(this, 23);
      this.csatAnalyticsProvider = new SwitchingProvider<>(this, 24);
      this.contactProvider = new SwitchingProvider<>(this, 25);
      this.obmedexDialogPresenterProvider = new SwitchingProvider<>(this, 26);
      this.conversationUseCaseProvider = new SwitchingProvider<>(this, 27);
      this.environmentProviderProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 28));
      this.stateStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 29));
      this.mailboxLocalCacheProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 30));
      this.androidPlatformProvider = new SwitchingProvider<>(this, 31);
      this.sessionInfoProviderProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 32));
      this.idempotencyKeyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 33));
      this.forceUpdateHandlerProvider = new SwitchingProvider<>(this, 34);
      this.paymentRequiredDelegateProvider = new SwitchingProvider<>(this, 35);
      this.connectivityMonitorProvider = new SwitchingProvider<>(this, 36);
      this.apiErrorMapperProvider = new SwitchingProvider<>(this, 37);
      // OkHttpClientFactory is built once with eight inputs; TokenExpiredHandler and
      // RestApiFactory both read this stored instance, and every API client reaches it through
      // RestApiFactory.
      this.okHttpClientFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 38));
      this.appConfigProvider = new SwitchingProvider<>(this, 39);
      this.retrofitFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 40));
      this.exceptionMapperHolderProvider = new SwitchingProvider<>(this, 41);
      this.tokenExpiredHandlerProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 42));
      // First get() traced: the arguments of case 43 are evaluated left to right, so
      // EnvironmentProvider (28), OkHttpClientFactory (38) and RetrofitFactory (40) are stored
      // first, and TokenExpiredHandler (42) then reuses those stored 38 and 40 instead of building
      // new ones.
      this.restApiFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 43));
      this.getConversationUseCaseProvider = new SwitchingProvider<>(this, 44);
      this.analyticsPreferencesProvider = new SwitchingProvider<>(this, 45);
      this.melviNiaAnalyticsFacadeProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 46));
      this.conversationUrlBuilderProvider = new SwitchingProvider<>(this, 47);
      this.ratingUiMapperProvider = new SwitchingProvider<>(this, 48);
      this.htmlEncoderProvider = new SwitchingProvider<>(this, 49);
      this.gsonProvider = new SwitchingProvider<>(this, 50);
      this.customerApiClientProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 51));
      this.searchApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 52));
      this.conversationsApiClientProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 53));
      this.conversationsApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 54));
      this.customFieldsCacheProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 55));
      this.foldersLocalCacheProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 56));
      this.conversationStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 57));
      this.futureTimeFormatterProvider = new SwitchingProvider<>(this, 58);
      this.snoozeUiMapperProvider = new SwitchingProvider<>(this, 59);
      this.sessionRepositoryProvider = new SwitchingProvider<>(this, 60);
      this.mailboxRepositoryProvider = new SwitchingProvider<>(this, 61);
      this.sourceTypeMapperProvider = new SwitchingProvider<>(this, 62);
      this.threadItemMapperProvider = new SwitchingProvider<>(this, 63);
      this.conversationItemMapperProvider = new SwitchingProvider<>(this, 64);
      this.conversationCacheUpdaterProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 65));
      this.templateLoaderProvider = new SwitchingProvider<>(this, 66);
      this.conversationHtmlRendererProvider = new SwitchingProvider<>(this, 67);
      this.conversationsRepositoryProvider = new SwitchingProvider<>(this, 68);
      this.ticketSourceMapperProvider = new SwitchingProvider<>(this, 69);
      this.conversationApiMapperProvider = new SwitchingProvider<>(this, 70);
      this.attachmentsConversationsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 71));
      // Not wrapped: getCustomerConversations() returns the result of a fresh
      // provideCustomerConversations call each time, each made with the same stored repository
      // from id 71.
      this.customerConversationsProvider = new SwitchingProvider<>(this, 72);
      this.androidDateUtilsProvider = new SwitchingProvider<>(this, 73);
      this.conversationFollowTogglerProvider = new SwitchingProvider<>(this, 74);
      this.conversationTagsLoaderProvider = new SwitchingProvider<>(this, 75);
      this.velriviaPreferenceManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 76));
      this.velriviaDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 77));
      this.huzzahsApiClientProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 78));
      this.huzzahsApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 79));
      this.countryProviderProvider = new SwitchingProvider<>(this, 80);
      this.velriviaRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 81));
      this.velriviaFacadeProvider = new SwitchingProvider<>(this, 82);
      this.updateConversationStatusProvider = new SwitchingProvider<>(this, 83);
      this.assignConversationsUseCaseProvider = new SwitchingProvider<>(this, 84);
      this.changeAssigneeUseCaseProvider = new SwitchingProvider<>(this, 85);
      this.mailboxApiClientProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 86));
      this.sessionApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 87));
      this.authServiceProvider = new SwitchingProvider<>(this, 88);
      this.beaconHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 89));
      this.compositeTrackerProvider = new SwitchingProvider<>(this, 90);
      this.analyticsTrackerProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 91));
      this.pushRegistrationDelegateProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 92));
      this.sessionUserSyncProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 93));
      this.twoFactorLoginProvider = new SwitchingProvider<>(this, 94);
      this.commonMailboxRepositoryProvider = new SwitchingProvider<>(this, 95);
      this.realtimeActionListenerProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 96));
      this.realtimeSubscriberProvider = new SwitchingProvider<>(this, 97);
      this.bulkUpdateConversationsProvider = new SwitchingProvider<>(this, 98);
      this.tagUiMapperProvider = new SwitchingProvider<>(this, 99);
      this.notificationPermissionUseCaseProvider = new SwitchingProvider<>(this, 100);
      this.notificationsEnabledUseCaseProvider = new SwitchingProvider<>(this, 101);
      this.attachmentApiClientProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 102));
      this.mailboxesApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 103));
      this.mailbox2MailboxRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 104));
      this.loadConversationUseCaseProvider = new SwitchingProvider<>(this, 105);
      this.dashboardLoaderProvider = new SwitchingProvider<>(this, 106);
      this.shortcutHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 107));
      this.deleteThreadUseCaseProvider = new SwitchingProvider<>(this, 108);
      this.conversationListLoaderProvider = new SwitchingProvider<>(this, 109);
      this.navStateRepositoryProvider = new SwitchingProvider<>(this, 110);
      this.factorInfoFetcherProvider = new SwitchingProvider<>(this, 111);
      this.samlConnectionLoaderProvider = new SwitchingProvider<>(this, 112);
      this.conversationThreadLoaderProvider = new SwitchingProvider<>(this, 113);
      this.conversationRefresherProvider = new SwitchingProvider<>(this, 114);
      // Wrapped in DoubleCheck, so the notification dismissal receiver, PushNotificationDisplayer
      // (116) and the deep link ConversationLoader (143) all get one NotificationGroupCounter.
      this.notificationGroupCounterProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 115));
      this.pushNotificationDisplayerProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 116));
      this.logoutUseCaseProvider = new SwitchingProvider<>(this, 117);
      this.defaultEntitiesProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 118));
      this.usersRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 119));
      this.customFieldsRepository2Provider = DoubleCheck.provider(new SwitchingProvider<>(this, 120));
      this.sessionRefresherProvider = new SwitchingProvider<>(this, 121);
      this.clipboardHelperProvider = new SwitchingProvider<>(this, 122);
      this.fetchUseCaseProvider = new SwitchingProvider<>(this, 123);
      this.conversationDetailsLoaderProvider = new SwitchingProvider<>(this, 124);
      this.loginUseCaseProvider = new SwitchingProvider<>(this, 125);
      this.conversationApiClientProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 126));
      this.foldersApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 127));
      this.foldersRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 128));
      this.folderTitleProviderProvider = new SwitchingProvider<>(this, 129);
      this.legacySessionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 130));
      this.dashboardDashboardLoaderProvider = new SwitchingProvider<>(this, 131);
      this.folderViewsLoaderProvider = new SwitchingProvider<>(this, 132);
      this.logoutReasonUiMapperProvider = new SwitchingProvider<>(this, 133);
      this.forceLogoutHandlerProvider = new SwitchingProvider<>(this, 134);
      this.conversationSyncerProvider = new SwitchingProvider<>(this, 135);
      this.velriviaManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 136));
      this.sessionRestorerProvider = new SwitchingProvider<>(this, 137);
      this.conversationCarrouselLoaderProvider = new SwitchingProvider<>(this, 138);
      this.conversationSummaryUiMapperProvider = new SwitchingProvider<>(this, 139);
      this.previewsLoaderProvider = new SwitchingProvider<>(this, 140);
      this.ssoLoginProvider = new SwitchingProvider<>(this, 141);
      this.conversationStatusLoaderProvider = new SwitchingProvider<>(this, 142);
      this.conversationLoaderProvider = new SwitchingProvider<>(this, 143);
      this.realtimeConfigurationProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 144));
      this.realtimeApiClientProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 145));
      this.realtimeServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 146));
      this.channelManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 147));
      this.realtimeUserManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 148));
      this.realtimeActionDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 149));
      this.attachmentApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 150));
      // Not wrapped, so each injectFileService call gets the result of a fresh
      // provideAttachmentCache call, made with the one stored AttachmentApi (150).
      this.attachmentDataLoaderProvider = new SwitchingProvider<>(this, 151);
      this.contextProviderProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 152));
      this.pushHandlerProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 153));
    }

    /**
     * Lets each call site take the provider's value as the type it needs.
     */
    @SuppressWarnings("unchecked")
    private static <T> T get(Provider<?> provider) {
      // The unchecked cast does nothing at run time because of erasure; the real cast happens at
      // the caller, so an id put on the wrong field in initialize() shows up as ClassCastException
      // at the getter or setter, not here.
      return (T) provider.get();
    }

    @Override
    public com.melvinia.common.network.NetworkStateMonitor getNetworkMonitor() {
      // Each getter returns its provider's get(): wrapped bindings hand back the stored instance,
      // others run their module method again. For example, id 0 is not wrapped, so two
      // getNetworkMonitor() calls make two provideNetworkStateMonitor calls.
      return get(networkStateMonitorProvider);
    }

    @Override
    public com.melvinia.domain.usecase.SnoozeConversationUseCase getSnoozeConversationUseCase() {
      return get(snoozeConversationUseCaseProvider);
    }

    /**
     * Returns the conversations.ConversationListener built by provideConversationListener (id 2);
     * callers receive that type under this getter's name.
     */
    @Override
    public conversations.ConversationListener getUserPermissionRepository() {
      return get(conversationListenerProvider);
    }

    @Override
    public app.analytics3.LoginAnalytics getLoginAnalytics() {
      return get(loginAnalyticsProvider);
    }

    @Override
    public app.keys.FeatureFlagsRepository getFeatureFlagsRepository() {
      return get(featureFlagsRepositoryProvider);
    }

    @Override
    public com.melvinia.domain.usecase.ConversationSetUseCase getConversationSetUseCase() {
      return get(conversationSetUseCaseProvider);
    }

    @Override
    public com.melvinia.domain.usecase.ConversationThreadUseCase getConversationThreadUseCase() {
      return get(conversationThreadUseCaseProvider);
    }

    @Override
    public app.storage.AppDatabase getAppDatabase() {
      return get(appDatabaseProvider);
    }

    @Override
    public app.analytics3.ProfileAnalytics getProfileAnalytics() {
      return get(profileAnalyticsProvider);
    }

    @Override
    public com.melvinia.domain.usecase.ToggleThreadHiddenUseCase getToggleThreadHiddenUseCase() {
      return get(toggleThreadHiddenUseCaseProvider);
    }

    @Override
    public app.datetime.RelativeDateFormatter getRelativeDateFormatter() {
      return get(relativeDateFormatterProvider);
    }

    @Override
    public com.melvinia.domain.usecase.SnoozeConversationsUseCase getSnoozeConversationsUseCase() {
      return get(snoozeConversationsUseCaseProvider);
    }

    @Override
    public app.snooze.state.SnoozeDialogStateMapper getSnoozeDialogStateMapper() {
      return get(snoozeDialogStateMapperProvider);
    }

    @Override
    public app.strings.StringProvider getStringProvider() {
      return get(stringProviderProvider);
    }

    /**
     * Returns the instance that the HTTP stack, AuthService and push registration were built with,
     * since id 21 is wrapped in DoubleCheck.
     */
    @Override
    public app.session3.SessionStore getSessionStore() {
      return get(sessionStoreProvider);
    }

    @Override
    public app.reporting.AnalyticsManager getAnalyticsManager() {
      return get(analyticsManagerProvider);
    }

    @Override
    public app.snooze.SnoozeBulkStateMapper getSnoozeBulkStateMapper() {
      return get(snoozeBulkStateMapperProvider);
    }

    @Override
    public app.analytics3.CsatAnalytics getCsatAnalytics() {
      return get(csatAnalyticsProvider);
    }

    /**
     * Returns the app.snooze.state.Contact built by provideObmedexDialogAnalytics (id 25).
     */
    @Override
    public app.snooze.state.Contact getObmedexDialogAnalytics() {
      return get(contactProvider);
    }

    @Override
    public obmedex.ObmedexDialogPresenter getObmedexDialogPresenter() {
      return get(obmedexDialogPresenterProvider);
    }

    @Override
    public com.melvinia.domain.usecase.ConversationUseCase getConversationUseCase() {
      return get(conversationUseCaseProvider);
    }

    /**
     * The first call builds the HTTP stack through id 43; later calls, and every API client built
     * by DataModule2, get that stored factory.
     */
    @Override
    public app.http.RestApiFactory getRestApiFactory() {
      return get(restApiFactoryProvider);
    }

    @Override
    public com.melvinia.domain.usecase.GetConversationUseCase getGetConversationUseCase() {
      return get(getConversationUseCaseProvider);
    }

    @Override
    public usage.analytics.MelviNiaAnalyticsFacade getMelviNiaAnalyticsFacade() {
      return get(melviNiaAnalyticsFacadeProvider);
    }

    @Override
    public app.session4.SessionInfoProvider getSessionInfoProvider() {
      return get(sessionInfoProviderProvider);
    }

    @Override
    public app.conversation.ConversationUrlBuilder getConversationUrlBuilder() {
      return get(conversationUrlBuilderProvider);
    }

    @Override
    public app.presentation.mapper.RatingUiMapper getRatingUiMapper() {
      return get(ratingUiMapperProvider);
    }

    @Override
    public app.conversation.html.HtmlEncoder getHtmlEncoder() {
      return get(htmlEncoderProvider);
    }

    @Override
    public app.customer.CustomerConversations getCustomerConversations() {
      return get(customerConversationsProvider);
    }

    @Override
    public app.conversation.mapping.ConversationApiMapper getConversationApiMapper() {
      return get(conversationApiMapperProvider);
    }

    @Override
    public app.util.AndroidDateUtils getAndroidDateUtils() {
      return get(androidDateUtilsProvider);
    }

    @Override
    public app.conversation.ConversationFollowToggler getConversationFollowToggler() {
      return get(conversationFollowTogglerProvider);
    }

    @Override
    public app.conversation.ConversationTagsLoader getConversationTagsLoader() {
      return get(conversationTagsLoaderProvider);
    }

    @Override
    public app.velrivia.VelriviaFacade getVelriviaFacade() {
      return get(velriviaFacadeProvider);
    }

    @Override
    public app.http.EnvironmentProvider getEnvironmentProvider() {
      return get(environmentProviderProvider);
    }

    @Override
    public conversation.action.UpdateConversationStatus getUpdateConversationStatus() {
      return get(updateConversationStatusProvider);
    }

    @Override
    public conversation.action.ChangeAssigneeUseCase getChangeAssigneeUseCase() {
      return get(changeAssigneeUseCaseProvider);
    }

    @Override
    public app.session2.TwoFactorLogin getTwoFactorLogin() {
      return get(twoFactorLoginProvider);
    }

    /**
     * The StateStore handed out here is the instance the DataModule3 use cases and the realtime
     * channel manager and dispatcher were given.
     */
    @Override
    public net.melvinia.android.data.StateStore getStateStore() {
      return get(stateStoreProvider);
    }

    @Override
    public app.mailbox.RealtimeSubscriber getRealtimeSubscriber() {
      return get(realtimeSubscriberProvider);
    }

    @Override
    public usage.analytics.AnalyticsTracker getAnalyticsTracker() {
      return get(analyticsTrackerProvider);
    }

    @Override
    public conversation.action.BulkUpdateConversations getBulkUpdateConversations() {
      return get(bulkUpdateConversationsProvider);
    }

    @Override
    public app.presentation.mapper.TagUiMapper getTagUiMapper() {
      return get(tagUiMapperProvider);
    }

    @Override
    public com.melvinia.domain.usecase.NotificationPermissionUseCase getNotificationPermissionUseCase() {
      return get(notificationPermissionUseCaseProvider);
    }

    @Override
    public com.melvinia.domain.usecase.NotificationsEnabledUseCase getNotificationsEnabledUseCase() {
      return get(notificationsEnabledUseCaseProvider);
    }

    @Override
    public app.conversation.LoadConversationUseCase getLoadConversationUseCase() {
      return get(loadConversationUseCaseProvider);
    }

    /**
     * Returns app.session.DashboardLoader (id 106, from provideUserMailboxesProvider);
     * getDashboardLoader further down returns the different app.dashboard.DashboardLoader from id
     * 131.
     */
    @Override
    public app.session.DashboardLoader getMailboxesLoader() {
      return get(dashboardLoaderProvider);
    }

    @Override
    public app.shortcuts.ShortcutHelper getShortcutHelper() {
      return get(shortcutHelperProvider);
    }

    @Override
    public app.conversation.DeleteThreadUseCase getDeleteThreadUseCase() {
      return get(deleteThreadUseCaseProvider);
    }

    @Override
    public app.conversationlist.ConversationListLoader getConversationListLoader() {
      return get(conversationListLoaderProvider);
    }

    @Override
    public conversations.previews.NavStateRepository getNavStateRepository() {
      return get(navStateRepositoryProvider);
    }

    /**
     * Wrapped in DoubleCheck (id 96), so every RealtimeSubscriber built at id 97 holds this same
     * listener.
     */
    @Override
    public app.realtime.RealtimeActionListener getRealtimeActionListener() {
      return get(realtimeActionListenerProvider);
    }

    @Override
    public app.session2.FactorInfoFetcher getFactorInfoFetcher() {
      return get(factorInfoFetcherProvider);
    }

    @Override
    public app.session2.SamlConnectionLoader getSamlConnectionLoader() {
      return get(samlConnectionLoaderProvider);
    }

    @Override
    public app.conversation.ConversationThreadLoader getConversationThreadLoader() {
      return get(conversationThreadLoaderProvider);
    }

    @Override
    public app.conversation.ConversationRefresher getConversationRefresher() {
      return get(conversationRefresherProvider);
    }

    /**
     * Not wrapped: each call runs provideLogoutHandler again with the result of a separate
     * provideAuthService call, while BeaconHelper, IdempotencyKeyRepository, the analytics facade,
     * ShortcutHelper and PushNotificationDisplayer are the stored instances.
     */
    @Override
    public app.session2.LogoutUseCase getLogoutUseCase() {
      return get(logoutUseCaseProvider);
    }

    @Override
    public app.session.SessionRefresher getSessionRefresher() {
      return get(sessionRefresherProvider);
    }

    @Override
    public app.clipboard.ClipboardHelper getClipboardHelper() {
      return get(clipboardHelperProvider);
    }

    @Override
    public com.melvinia.domain.usecase.FetchUseCase getFetchUseCase() {
      return get(fetchUseCaseProvider);
    }

    @Override
    public app.conversation.ConversationDetailsLoader getConversationDetailsLoader() {
      return get(conversationDetailsLoaderProvider);
    }

    @Override
    public app.session2.LoginUseCase getLoginUseCase() {
      return get(loginUseCaseProvider);
    }

    @Override
    public dashboard.folders.FolderTitleProvider getFolderTitleProvider() {
      return get(folderTitleProviderProvider);
    }

    /**
     * Returns app.dashboard.DashboardLoader from id 131, built from seven providers, among them
     * the stored app.mailbox2 MailboxRepository, FoldersRepository, LegacySessionRepository and
     * SessionUserSync.
     */
    @Override
    public app.dashboard.DashboardLoader getDashboardLoader() {
      return get(dashboardDashboardLoaderProvider);
    }

    @Override
    public app.mailbox.FolderViewsLoader getFolderViewsLoader() {
      return get(folderViewsLoaderProvider);
    }

    /**
     * Not wrapped and built from eight providers; the BeaconHelper, IdempotencyKeyRepository,
     * analytics facade and ShortcutHelper it gets are the same stored instances that LogoutUseCase
     * receives.
     */
    @Override
    public app.broadcast.ForceLogoutHandler getForceLogoutHandler() {
      return get(forceLogoutHandlerProvider);
    }

    @Override
    public app.domain.ConversationSyncer getConversationSyncer() {
      return get(conversationSyncerProvider);
    }

    @Override
    public app.velrivia.VelriviaManager getVelriviaManager() {
      return get(velriviaManagerProvider);
    }

    @Override
    public app.beacon.BeaconHelper getBeaconHelper() {
      return get(beaconHelperProvider);
    }

    @Override
    public app.session2.SessionRestorer getSessionRestorer() {
      return get(sessionRestorerProvider);
    }

    @Override
    public app.conversation.ConversationCarrouselLoader getConversationCarrouselLoader() {
      return get(conversationCarrouselLoaderProvider);
    }

    @Override
    public conversations.previews.PreviewsLoader getPreviewsLoader() {
      return get(previewsLoaderProvider);
    }

    @Override
    public app.conversation.html.ConversationHtmlRenderer getConversationHtmlRenderer() {
      return get(conversationHtmlRendererProvider);
    }

    @Override
    public app.session2.SsoLogin getSsoLogin() {
      return get(ssoLoginProvider);
    }

    @Override
    public app.conversation.ConversationStatusLoader getConversationStatusLoader() {
      return get(conversationStatusLoaderProvider);
    }

    /**
     * Not wrapped; each call builds a loader from seven providers, among them the stored
     * NotificationGroupCounter and AnalyticsTracker and a RealtimeSubscriber, which is itself not
     * wrapped and so comes from its own provideRealtimeSubscriber call.
     */
    @Override
    public conversation.deeplink.ConversationLoader getConversationLoader() {
      return get(conversationLoaderProvider);
    }

    /**
     * Passes the stored NotificationGroupCounter (115) to the receiver's setter, so the receiver
     * and PushNotificationDisplayer work with one counter.
     */
    @Override
    public void injectNotificationDismissedReceiver(net.melvinia.android.common.notifications.NotificationDismissedReceiver receiver) {
      receiver.setNotificationsStateProvider(get(notificationGroupCounterProvider));
    }

    /**
     * Hands the stored RealtimeActionDispatcher to RealtimeServiceInjector; the first call builds
     * the realtime chain of ids 144 to 149 along with ConversationStore and StateStore, and later
     * calls reuse all of it.
     */
    @Override
    public void injectRealtimeService(net.melvinia.android.domain.realtime.RealtimeJobIntentService service) {
      app.realtime.RealtimeServiceInjector.injectActionHandler(service, get(realtimeActionDispatcherProvider));
    }

    /**
     * Three setter calls: a fresh AttachmentDataLoader (id 151, not wrapped), then the stored
     * AnalyticsTracker (91) and the stored ContextProvider (152).
     */
    @Override
    public void injectFileService(net.melvinia.android.domain.conversations.details.attachments.FileJobIntentService service) {
      service.setInteractor(get(attachmentDataLoaderProvider));
      service.setInjectedService(get(analyticsTrackerProvider));
      service.setCoroutineContextProvider(get(contextProviderProvider));
    }

    /**
     * Gives the messaging service the stored PushHandler (153); the first call builds it from the
     * Context, the push displayer, push registration, BeaconHelper, SessionInfoProvider and the
     * result of a separate NotificationsEnabledUseCase call.
     */
    @Override
    public void injectFirebaseService(net.melvinia.android.common.notifications.MelviNiaFirebaseMessagingService service) {
      service.setPushNotificationDispatcher(get(pushHandlerProvider));
    }

    /**
     * The worker gets the stored VelriviaRepository (81) and ContextProvider (152), so every
     * injected worker shares the repository and, through it, the one VelriviaDataStore (77) and
     * HuzzahsApi (79).
     */
    @Override
    public void injectHuzzahsWorker(net.melvinia.android.domain.velrivia.HuzzahsWorker worker) {
      worker.setRepo(get(velriviaRepositoryProvider));
      worker.setContextProvider(get(contextProviderProvider));
    }

    /**
     * Calls the module method of one binding, chosen by id, with the values of the providers that
     * method takes.
     */
    private static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
      private final AppComponentImpl component;

      /**
       * Selects the case in get(); initialize() assigns the ids 0 to 153, one per provider field.
       */
      private final int id;

      SwitchingProvider(AppComponentImpl component, int id) {
        this.component = component;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Arguments are read from the component's provider fields when this runs, so a wrapped
        // argument returns its stored value while an unwrapped one runs its own module method
        // again; Java evaluates them left to right, so earlier arguments are built first.
        switch (id) {
          case 0: // com.melvinia.common.network.NetworkStateMonitor
            // checkNotNullFromProvides throws NullPointerException if the module method returns
            // null, and every case wraps its call in it, so no binding hands out null.
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideNetworkStateMonitor());
          case 1: // com.melvinia.domain.usecase.SnoozeConversationUseCase
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideSnoozeUseCase());
          case 2: // conversations.ConversationListener
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideConversationListener());
          case 3: // app.analytics3.LoginAnalytics
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideLoginAnalytics());
          case 4: // app.keys.FeatureFlagsRepository
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideFeatureFlagsRepository());
          case 5: // com.melvinia.domain.usecase.ConversationSetUseCase
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideConversationSetUseCase());
          case 6: // com.melvinia.domain.usecase.ConversationThreadUseCase
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideConversationThreadUseCase());
          case 7: // android.content.Context
            // The Context comes from the AppModule2 instance given to the Builder; it is read by
            // many of the bindings below, from the database holder to the API clients.
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideApplicationContext());
          case 8: // com.melvinia.api.model.util.ForceLogoutNotifier
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideForceLogoutNotifier(AppComponentImpl.get(component.contextProvider)));
          case 9: // app.logging3.CrashReporter
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideCrashReporter());
          case 10: // app.date.IsoDateFormatter
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideIsoDateFormatter());
          case 11: // database.DatabaseHolder
            // First get() traced: the stored Context (7) is read, then a ForceLogoutNotifier (8),
            // CrashReporter (9) and IsoDateFormatter (10) are each provided for this call, and
            // provideSqliteDriver combines the four into the DatabaseHolder that DoubleCheck
            // keeps.
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule.provideSqliteDriver(AppComponentImpl.get(component.contextProvider), AppComponentImpl.get(component.forceLogoutNotifierProvider), AppComponentImpl.get(component.crashReporterProvider), AppComponentImpl.get(component.isoDateFormatterProvider)));
          case 12: // app.storage.AppDatabase
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule.provideDatabase(AppComponentImpl.get(component.databaseHolderProvider)));
          case 13: // app.analytics3.ProfileAnalytics
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideProfileAnalytics());
          case 14: // com.melvinia.domain.usecase.ToggleThreadHiddenUseCase
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideToggleThreadHiddenUseCase());
          case 15: // app.datetime.RelativeDateFormatter
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideRelativeDateFormatter());
          case 16: // com.melvinia.domain.usecase.SnoozeConversationsUseCase
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideSnoozeConversationsUseCase());
          case 17: // app.snooze.state.SnoozeDialogStateMapper
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideSnoozeDialogStateMapper());
          case 18: // app.strings.StringProvider
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideStringProvider());
          case 19: // app.session4.DeviceIdStore
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideDeviceIdStore(AppComponentImpl.get(component.contextProvider)));
          case 20: // app.database2.CrashReporter
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideDatabaseManager());
          case 21: // app.session3.SessionStore
            // Reads the stored DeviceIdStore (19) and DatabaseHolder (11), so a SessionStore built
            // after AppDatabase reuses the holder already stored; the app.database2 CrashReporter
            // (20) is provided for this call alone.
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule.provideSessionLocalCache(AppComponentImpl.get(component.deviceIdStoreProvider), AppComponentImpl.get(component.databaseHolderProvider), AppComponentImpl.get(component.database2CrashReporterProvider)));
          case 22: // app.reporting.AnalyticsManager
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideAnalyticsManager());
          case 23: // app.snooze.SnoozeBulkStateMapper
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideSnoozeBulkStateMapper());
          case 24: // app.analytics3.CsatAnalytics
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideCsatAnalytics());
          case 25: // app.snooze.state.Contact
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideObmedexDialogAnalytics());
          case 26: // obmedex.ObmedexDialogPresenter
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideObmedexDialogPresenter());
          case 27: // com.melvinia.domain.usecase.ConversationUseCase
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideConversationUseCase());
          case 28: // app.http.EnvironmentProvider
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideMelviNiaEnvironment(AppComponentImpl.get(component.contextProvider)));
          case 29: // net.melvinia.android.data.StateStore
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideNavStateProvider(AppComponentImpl.get(component.contextProvider)));
          case 30: // app.mailbox3.MailboxLocalCache
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule.provideMailboxLocalCache(AppComponentImpl.get(component.appDatabaseProvider)));
          case 31: // net.melvinia.android.data.model.AndroidPlatform
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideAndroidPlatform());
          case 32: // app.session4.SessionInfoProvider
            // SessionInfoProvider reads the mailbox local cache (30), which itself reads
            // AppDatabase (12), so its first get() can also build the DatabaseHolder.
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule.provideDeviceInfoProvider(AppComponentImpl.get(component.stateStoreProvider), AppComponentImpl.get(component.sessionStoreProvider), AppComponentImpl.get(component.mailboxLocalCacheProvider), AppComponentImpl.get(component.androidPlatformProvider)));
          case 33: // app.api2.IdempotencyKeyRepository
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideIdempotencyKeyStore(AppComponentImpl.get(component.contextProvider)));
          case 34: // com.melvinia.api.model.util.ForceUpdateHandler
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideForceUpdateHandler(AppComponentImpl.get(component.contextProvider)));
          case 35: // net.melvinia.android.api.model.session.PaymentRequiredDelegate
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.providePaymentRequiredDelegate(AppComponentImpl.get(component.forceLogoutNotifierProvider)));
          case 36: // app.http.ConnectivityMonitor
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideConnectivityMonitor());
          case 37: // app.api.errors.ApiErrorMapper
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideApiErrorMapper());
          case 38: // app.http.OkHttpClientFactory
            // Of these eight inputs, SessionInfoProvider, IdempotencyKeyRepository and
            // EnvironmentProvider are stored instances; ForceUpdateHandler,
            // PaymentRequiredDelegate, ConnectivityMonitor, ForceLogoutNotifier and ApiErrorMapper
            // are provided for this one call.
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideOkHttpFactory(AppComponentImpl.get(component.sessionInfoProviderProvider), AppComponentImpl.get(component.idempotencyKeyRepositoryProvider), AppComponentImpl.get(component.forceUpdateHandlerProvider), AppComponentImpl.get(component.paymentRequiredDelegateProvider), AppComponentImpl.get(component.connectivityMonitorProvider), AppComponentImpl.get(component.environmentProviderProvider), AppComponentImpl.get(component.forceLogoutNotifierProvider), AppComponentImpl.get(component.apiErrorMapperProvider)));
          case 39: // app.json.AppConfig
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideAppConfig());
          case 40: // app.http.RetrofitFactory
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideRetrofitFactory(AppComponentImpl.get(component.appConfigProvider)));
          case 41: // app.http.ExceptionMapperHolder
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideExceptionMapperHolder());
          case 42: // com.melvinia.api.model.util.TokenExpiredHandler
            // Besides the session store and environment it needs OkHttpClientFactory (38) and
            // RetrofitFactory (40); both are wrapped, so this handler and RestApiFactory (43) use
            // the same two factories.
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideTokenExpiredHandler(AppComponentImpl.get(component.forceLogoutNotifierProvider), AppComponentImpl.get(component.sessionStoreProvider), AppComponentImpl.get(component.environmentProviderProvider), AppComponentImpl.get(component.exceptionMapperHolderProvider), AppComponentImpl.get(component.okHttpClientFactoryProvider), AppComponentImpl.get(component.retrofitFactoryProvider)));
          case 43: // app.http.RestApiFactory
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideRestApiFactory(AppComponentImpl.get(component.environmentProviderProvider), AppComponentImpl.get(component.okHttpClientFactoryProvider), AppComponentImpl.get(component.retrofitFactoryProvider), AppComponentImpl.get(component.tokenExpiredHandlerProvider)));
          case 44: // com.melvinia.domain.usecase.GetConversationUseCase
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideGetConversationUseCase());
          case 45: // app.analytics2.AnalyticsPreferences
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideAnalyticsPreferences());
          case 46: // usage.analytics.MelviNiaAnalyticsFacade
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideAnalyticsSettings(AppComponentImpl.get(component.analyticsPreferencesProvider)));
          case 47: // app.conversation.ConversationUrlBuilder
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideConversationUrlBuilder(AppComponentImpl.get(component.stateStoreProvider), AppComponentImpl.get(component.environmentProviderProvider)));
          case 48: // app.presentation.mapper.RatingUiMapper
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideRatingUiMapper());
          case 49: // app.conversation.html.HtmlEncoder
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideHtmlEncoder());
          case 50: // com.google.gson.Gson
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideGson());
          case 51: // app.api.CustomerApiClient
            // These client bindings differ only in the module method called; each takes the stored
            // RestApiFactory, the stored Context and a Gson from its own provideGson call.
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule2.provideCustomerApiClient(AppComponentImpl.get(component.restApiFactoryProvider), AppComponentImpl.get(component.contextProvider), AppComponentImpl.get(component.gsonProvider)));
          case 52: // app.api2.SearchApi
            // Each Api binding (52, 54, 79, 87, 103, 127) wraps the client named in its argument,
            // and both sides are wrapped in DoubleCheck, so each API and its client are built at
            // most once per component.
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideSearchService(AppComponentImpl.get(component.customerApiClientProvider)));
          case 53: // api.services.ConversationsApiClient
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule2.provideConversationsApiClient(AppComponentImpl.get(component.restApiFactoryProvider), AppComponentImpl.get(component.contextProvider), AppComponentImpl.get(component.gsonProvider)));
          case 54: // app.api2.ConversationsApi
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideConversationsApi(AppComponentImpl.get(component.conversationsApiClientProvider)));
          case 55: // customfields.CustomFieldsCache
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule.provideCustomFieldsCache(AppComponentImpl.get(component.appDatabaseProvider)));
          case 56: // app.folders2.FoldersLocalCache
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule.provideFoldersLocalCache(AppComponentImpl.get(component.appDatabaseProvider)));
          case 57: // app.conversations3.ConversationStore
            // ConversationStore shares the CustomFieldsCache (55) and FoldersLocalCache (56) with
            // the repositories at 71, 120 and 128 that also read them, because all of these are
            // wrapped.
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule.provideConversationStore(AppComponentImpl.get(component.appDatabaseProvider), AppComponentImpl.get(component.customFieldsCacheProvider), AppComponentImpl.get(component.foldersLocalCacheProvider)));
          case 58: // app.time.FutureTimeFormatter
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideFutureTimeFormatter());
          case 59: // app.presentation.mapper.SnoozeUiMapper
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideSnoozeUiMapper());
          case 60: // app.keys.SessionRepository
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideSessionRepository());
          case 61: // app.keys.MailboxRepository
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideMailboxRepository());
          case 62: // app.conversation.mapper.SourceTypeMapper
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule.provideSourceTypeItemMapper());
          case 63: // app.conversation.mapper.ThreadItemMapper
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule.provideThreadModuleConverter(AppComponentImpl.get(component.htmlEncoderProvider), AppComponentImpl.get(component.futureTimeFormatterProvider), AppComponentImpl.get(component.sourceTypeMapperProvider)));
          case 64: // app.conversation.mapper.ConversationItemMapper
            // ConversationItemMapper is not wrapped and takes eight inputs, among them a
            // ThreadItemMapper (63) provided along with it; the cache updater (65) and the
            // repository (71) each hold the mapper from their own call.
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule.provideConversationConverter(AppComponentImpl.get(component.htmlEncoderProvider), AppComponentImpl.get(component.futureTimeFormatterProvider), AppComponentImpl.get(component.snoozeUiMapperProvider), AppComponentImpl.get(component.stringProviderProvider), AppComponentImpl.get(component.sessionRepositoryProvider), AppComponentImpl.get(component.mailboxRepositoryProvider), AppComponentImpl.get(component.threadItemMapperProvider), AppComponentImpl.get(component.sourceTypeMapperProvider)));
          case 65: // app.conversations3.ConversationCacheUpdater
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule.provideConversationCacheUpdater(AppComponentImpl.get(component.conversationStoreProvider), AppComponentImpl.get(component.conversationItemMapperProvider)));
          case 66: // app.conversation.html.TemplateLoader
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideTemplateLoader());
          case 67: // app.conversation.html.ConversationHtmlRenderer
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideTemplateRenderer(AppComponentImpl.get(component.templateLoaderProvider), AppComponentImpl.get(component.htmlEncoderProvider)));
          case 68: // app.keys.ConversationsRepository
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideConversationsRepository());
          case 69: // app.mapper2.TicketSourceMapper
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideTicketSourceMapper());
          case 70: // app.conversation.mapping.ConversationApiMapper
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideConversationApiMapper(AppComponentImpl.get(component.isoDateFormatterProvider), AppComponentImpl.get(component.ticketSourceMapperProvider)));
          case 71: // app.attachments.ConversationsRepository
            // The first get() here builds much of the data layer: the search and conversations
            // APIs and with them RestApiFactory and the HTTP stack, ConversationStore and its
            // caches, and the HTML renderer; after that DoubleCheck returns the stored repository.
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideConversationRepository(AppComponentImpl.get(component.searchApiProvider), AppComponentImpl.get(component.conversationsApiProvider), AppComponentImpl.get(component.conversationCacheUpdaterProvider), AppComponentImpl.get(component.conversationStoreProvider), AppComponentImpl.get(component.foldersLocalCacheProvider), AppComponentImpl.get(component.customFieldsCacheProvider), AppComponentImpl.get(component.conversationHtmlRendererProvider), AppComponentImpl.get(component.stateStoreProvider), AppComponentImpl.get(component.sessionInfoProviderProvider), AppComponentImpl.get(component.conversationsRepositoryProvider), AppComponentImpl.get(component.conversationItemMapperProvider), AppComponentImpl.get(component.conversationApiMapperProvider)));
          case 72: // app.customer.CustomerConversations
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideCustomerConversations(AppComponentImpl.get(component.attachmentsConversationsRepositoryProvider)));
          case 73: // app.util.AndroidDateUtils
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideAndroidDateUtils(AppComponentImpl.get(component.sessionInfoProviderProvider)));
          case 74: // app.conversation.ConversationFollowToggler
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideConversationFollowToggler(AppComponentImpl.get(component.attachmentsConversationsRepositoryProvider), AppComponentImpl.get(component.conversationCacheUpdaterProvider)));
          case 75: // app.conversation.ConversationTagsLoader
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideConversationTagsLoader(AppComponentImpl.get(component.attachmentsConversationsRepositoryProvider)));
          case 76: // app.velrivia.VelriviaPreferenceManager
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideVelriviaPreferences(AppComponentImpl.get(component.contextProvider)));
          case 77: // app.elroza.VelriviaDataStore
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule.provideVelriviaLocalCache(AppComponentImpl.get(component.velriviaPreferenceManagerProvider), AppComponentImpl.get(component.appDatabaseProvider)));
          case 78: // app.api.HuzzahsApiClient
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule2.provideHuzzahsApiClient(AppComponentImpl.get(component.restApiFactoryProvider), AppComponentImpl.get(component.contextProvider), AppComponentImpl.get(component.gsonProvider)));
          case 79: // app.api2.HuzzahsApi
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideHuzzahsService(AppComponentImpl.get(component.huzzahsApiClientProvider)));
          case 80: // app.data.CountryProvider
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideCountryProvider(AppComponentImpl.get(component.contextProvider)));
          case 81: // app.velrivia.VelriviaRepository
            // VelriviaRepository reads the stored preferences (76) directly and again through the
            // data store (77), so both paths see one VelriviaPreferenceManager; the
            // CountryProvider (80) is provided for this call alone.
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideVelriviaRepository(AppComponentImpl.get(component.velriviaDataStoreProvider), AppComponentImpl.get(component.huzzahsApiProvider), AppComponentImpl.get(component.velriviaPreferenceManagerProvider), AppComponentImpl.get(component.countryProviderProvider)));
          case 82: // app.velrivia.VelriviaFacade
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideVelriviaSearch(AppComponentImpl.get(component.velriviaRepositoryProvider)));
          case 83: // conversation.action.UpdateConversationStatus
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideUpdateConversationStatus(AppComponentImpl.get(component.attachmentsConversationsRepositoryProvider), AppComponentImpl.get(component.analyticsManagerProvider), AppComponentImpl.get(component.stateStoreProvider)));
          case 84: // com.melvinia.domain.usecase.AssignConversationsUseCase
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideAssignConversationsUseCase());
          case 85: // conversation.action.ChangeAssigneeUseCase
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideAssignConversationUseCase(AppComponentImpl.get(component.assignConversationsUseCaseProvider), AppComponentImpl.get(component.stringProviderProvider), AppComponentImpl.get(component.stateStoreProvider)));
          case 86: // app.api.MailboxApiClient
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule2.provideMailboxApiClient(AppComponentImpl.get(component.restApiFactoryProvider), AppComponentImpl.get(component.contextProvider), AppComponentImpl.get(component.gsonProvider)));
          case 87: // app.api2.SessionApi
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideSessionService(AppComponentImpl.get(component.mailboxApiClientProvider)));
          case 88: // app.session3.AuthService
            return (T) Preconditions.checkNotNullFromProvides(component.cacheModule.provideAuthService(AppComponentImpl.get(component.sessionStoreProvider), AppComponentImpl.get(component.sessionApiProvider), AppComponentImpl.get(component.stateStoreProvider), AppComponentImpl.get(component.androidPlatformProvider), AppComponentImpl.get(component.sessionRepositoryProvider)));
          case 89: // app.beacon.BeaconHelper
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideBeaconDelegate(AppComponentImpl.get(component.sessionInfoProviderProvider)));
          case 90: // app.tracking.CompositeTracker
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideCompositeTracker());
          case 91: // usage.analytics.AnalyticsTracker
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideAnalyticsTracker(AppComponentImpl.get(component.compositeTrackerProvider)));
          case 92: // app.notification.PushRegistrationDelegate
            // PushRegistrationDelegate is wrapped but takes an unwrapped AuthService, so the
            // AuthService it keeps comes from a separate provideAuthService call from those
            // LoginUseCase or LogoutUseCase receive.
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.providePushRegistrationDelegate(AppComponentImpl.get(component.authServiceProvider), AppComponentImpl.get(component.sessionStoreProvider), AppComponentImpl.get(component.analyticsTrackerProvider)));
          case 93: // app.login.SessionUserSync
            // SessionUserSync is stored and holds the stored PushRegistrationDelegate (92) and
            // BeaconHelper (89); TwoFactorLogin, LoginUseCase, SsoLogin and the dashboard loader
            // at 131 all receive this one instance.
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideSessionCoordinator(AppComponentImpl.get(component.loginAnalyticsProvider), AppComponentImpl.get(component.beaconHelperProvider), AppComponentImpl.get(component.pushRegistrationDelegateProvider)));
          case 94: // app.session2.TwoFactorLogin
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideTwoFactorLogin(AppComponentImpl.get(component.authServiceProvider), AppComponentImpl.get(component.sessionUserSyncProvider), AppComponentImpl.get(component.loginAnalyticsProvider)));
          case 95: // app.mailbox.state.CommonMailboxRepository
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideCommonMailboxRepository());
          case 96: // app.realtime.RealtimeActionListener
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideRealtimeService(AppComponentImpl.get(component.contextProvider)));
          case 97: // app.mailbox.RealtimeSubscriber
            // RealtimeSubscriber is not wrapped, yet the RealtimeActionListener (96) it takes is,
            // so every subscriber holds the one shared listener.
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideRealtimeSubscriber(AppComponentImpl.get(component.stateStoreProvider), AppComponentImpl.get(component.mailboxRepositoryProvider), AppComponentImpl.get(component.commonMailboxRepositoryProvider), AppComponentImpl.get(component.realtimeActionListenerProvider)));
          case 98: // conversation.action.BulkUpdateConversations
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideBulkUpdateConversations(AppComponentImpl.get(component.attachmentsConversationsRepositoryProvider), AppComponentImpl.get(component.stateStoreProvider)));
          case 99: // app.presentation.mapper.TagUiMapper
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideTagUiMapper());
          case 100: // com.melvinia.domain.usecase.NotificationPermissionUseCase
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideNotificationPermissionUseCase());
          case 101: // com.melvinia.domain.usecase.NotificationsEnabledUseCase
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideNotificationsEnabledUseCase());
          case 102: // app.api.AttachmentApiClient
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule2.provideAttachmentApiClient(AppComponentImpl.get(component.restApiFactoryProvider), AppComponentImpl.get(component.contextProvider), AppComponentImpl.get(component.gsonProvider)));
          case 103: // app.api2.MailboxesApi
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideMailboxesService(AppComponentImpl.get(component.attachmentApiClientProvider)));
          case 104: // app.mailbox2.MailboxRepository
            // The stored app.mailbox2 repository combines MailboxesApi (103), the mailbox local
            // cache (30) and the StateStore; the bindings at 105, 106, 125, 131 and 143 all
            // receive it.
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideMailboxRepository(AppComponentImpl.get(component.mailboxesApiProvider), AppComponentImpl.get(component.mailboxLocalCacheProvider), AppComponentImpl.get(component.stateStoreProvider)));
          case 105: // app.conversation.LoadConversationUseCase
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideLoadConversationUseCase(AppComponentImpl.get(component.attachmentsConversationsRepositoryProvider), AppComponentImpl.get(component.mailbox2MailboxRepositoryProvider)));
          case 106: // app.session.DashboardLoader
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideUserMailboxesProvider(AppComponentImpl.get(component.mailbox2MailboxRepositoryProvider), AppComponentImpl.get(component.sessionRepositoryProvider), AppComponentImpl.get(component.stateStoreProvider)));
          case 107: // app.shortcuts.ShortcutHelper
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideShortcutHelper(AppComponentImpl.get(component.contextProvider), AppComponentImpl.get(component.analyticsTrackerProvider)));
          case 108: // app.conversation.DeleteThreadUseCase
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideConversationDeleter(AppComponentImpl.get(component.attachmentsConversationsRepositoryProvider), AppComponentImpl.get(component.stateStoreProvider)));
          case 109: // app.conversationlist.ConversationListLoader
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideConversationListLoader(AppComponentImpl.get(component.attachmentsConversationsRepositoryProvider), AppComponentImpl.get(component.stateStoreProvider)));
          case 110: // conversations.previews.NavStateRepository
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideNavigationStateProvider(AppComponentImpl.get(component.stateStoreProvider)));
          case 111: // app.session2.FactorInfoFetcher
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideFactorInfoFetcher(AppComponentImpl.get(component.authServiceProvider)));
          case 112: // app.session2.SamlConnectionLoader
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideSamlConnectionRetriever(AppComponentImpl.get(component.authServiceProvider)));
          case 113: // app.conversation.ConversationThreadLoader
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideConversationThreadLoader(AppComponentImpl.get(component.attachmentsConversationsRepositoryProvider)));
          case 114: // app.conversation.ConversationRefresher
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideConversationRefresher(AppComponentImpl.get(component.attachmentsConversationsRepositoryProvider), AppComponentImpl.get(component.stateStoreProvider)));
          case 115: // app.notification.NotificationGroupCounter
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideNotificationPreferences(AppComponentImpl.get(component.contextProvider)));
          case 116: // app.notification.PushNotificationDisplayer
            // PushNotificationDisplayer takes the stored NotificationGroupCounter, the same one
            // injectNotificationDismissedReceiver sets on the receiver.
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.providePushNotificationDisplayer(AppComponentImpl.get(component.contextProvider), AppComponentImpl.get(component.notificationGroupCounterProvider)));
          case 117: // app.session2.LogoutUseCase
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideLogoutHandler(AppComponentImpl.get(component.authServiceProvider), AppComponentImpl.get(component.beaconHelperProvider), AppComponentImpl.get(component.idempotencyKeyRepositoryProvider), AppComponentImpl.get(component.melviNiaAnalyticsFacadeProvider), AppComponentImpl.get(component.shortcutHelperProvider), AppComponentImpl.get(component.pushNotificationDisplayerProvider)));
          case 118: // app.users.DefaultEntities
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule.provideUserDatabase(AppComponentImpl.get(component.appDatabaseProvider)));
          case 119: // app.users.UsersRepository
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideUsersRepository(AppComponentImpl.get(component.mailboxesApiProvider), AppComponentImpl.get(component.defaultEntitiesProvider), AppComponentImpl.get(component.sessionStoreProvider), AppComponentImpl.get(component.stateStoreProvider)));
          case 120: // customfields.CustomFieldsRepository2
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideCustomFieldsRepository(AppComponentImpl.get(component.mailboxesApiProvider), AppComponentImpl.get(component.customFieldsCacheProvider), AppComponentImpl.get(component.conversationsApiProvider)));
          case 121: // app.session.SessionRefresher
            // SessionRefresher is not wrapped and reads the stored UsersRepository (119) and
            // CustomFieldsRepository2 (120); both of those read MailboxesApi (103), so they share
            // one API instance.
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideSessionRefresher(AppComponentImpl.get(component.usersRepositoryProvider), AppComponentImpl.get(component.customFieldsRepository2Provider), AppComponentImpl.get(component.sessionInfoProviderProvider), AppComponentImpl.get(component.stateStoreProvider)));
          case 122: // app.clipboard.ClipboardHelper
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideClipboardHelper(AppComponentImpl.get(component.contextProvider)));
          case 123: // com.melvinia.domain.usecase.FetchUseCase
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideFetchUseCase());
          case 124: // app.conversation.ConversationDetailsLoader
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideConversationDetailsLoader(AppComponentImpl.get(component.attachmentsConversationsRepositoryProvider)));
          case 125: // app.session2.LoginUseCase
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideLoginUseCase(AppComponentImpl.get(component.authServiceProvider), AppComponentImpl.get(component.mailbox2MailboxRepositoryProvider), AppComponentImpl.get(component.sessionUserSyncProvider), AppComponentImpl.get(component.loginAnalyticsProvider)));
          case 126: // app.api.ConversationApiClient
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule2.provideConversationApiClient(AppComponentImpl.get(component.restApiFactoryProvider), AppComponentImpl.get(component.contextProvider), AppComponentImpl.get(component.gsonProvider)));
          case 127: // app.api2.FoldersApi
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideFoldersService(AppComponentImpl.get(component.conversationApiClientProvider)));
          case 128: // app.folders.FoldersRepository
            // FoldersRepository reads both mailbox sources: the stored local cache (30) and an
            // app.keys MailboxRepository (61), which is provided again for this call.
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideFolderRepository(AppComponentImpl.get(component.foldersApiProvider), AppComponentImpl.get(component.foldersLocalCacheProvider), AppComponentImpl.get(component.mailboxLocalCacheProvider), AppComponentImpl.get(component.stateStoreProvider), AppComponentImpl.get(component.mailboxRepositoryProvider)));
          case 129: // dashboard.folders.FolderTitleProvider
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideFolderTitleProvider(AppComponentImpl.get(component.foldersRepositoryProvider), AppComponentImpl.get(component.stateStoreProvider)));
          case 130: // app.session3.LegacySessionRepository
            // LegacySessionRepository is stored and built from StateStore, SessionApi,
            // SessionStore and an app.keys SessionRepository; the dashboard loader (131) and
            // SessionRestorer (137) receive this one instance.
            return (T) Preconditions.checkNotNullFromProvides(component.repositoryModule.provideSessionRepository(AppComponentImpl.get(component.stateStoreProvider), AppComponentImpl.get(component.sessionApiProvider), AppComponentImpl.get(component.sessionStoreProvider), AppComponentImpl.get(component.sessionRepositoryProvider)));
          case 131: // app.dashboard.DashboardLoader
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideDashboardLoader(AppComponentImpl.get(component.mailbox2MailboxRepositoryProvider), AppComponentImpl.get(component.foldersRepositoryProvider), AppComponentImpl.get(component.legacySessionRepositoryProvider), AppComponentImpl.get(component.sessionRepositoryProvider), AppComponentImpl.get(component.stateStoreProvider), AppComponentImpl.get(component.sessionUserSyncProvider), AppComponentImpl.get(component.shortcutHelperProvider)));
          case 132: // app.mailbox.FolderViewsLoader
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideFolderViewsLoader(AppComponentImpl.get(component.foldersRepositoryProvider), AppComponentImpl.get(component.stateStoreProvider)));
          case 133: // app.presentation.mapper.LogoutReasonUiMapper
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideLogoutReasonUiMapper());
          case 134: // app.broadcast.ForceLogoutHandler
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideForceLogoutHandler(AppComponentImpl.get(component.contextProvider), AppComponentImpl.get(component.stateStoreProvider), AppComponentImpl.get(component.sessionStoreProvider), AppComponentImpl.get(component.beaconHelperProvider), AppComponentImpl.get(component.idempotencyKeyRepositoryProvider), AppComponentImpl.get(component.melviNiaAnalyticsFacadeProvider), AppComponentImpl.get(component.shortcutHelperProvider), AppComponentImpl.get(component.logoutReasonUiMapperProvider)));
          case 135: // app.domain.ConversationSyncer
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideConversationSyncer(AppComponentImpl.get(component.attachmentsConversationsRepositoryProvider), AppComponentImpl.get(component.stateStoreProvider)));
          case 136: // app.velrivia.VelriviaManager
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideVelriviaManager(AppComponentImpl.get(component.contextProvider), AppComponentImpl.get(component.velriviaPreferenceManagerProvider)));
          case 137: // app.session2.SessionRestorer
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideSessionRestorer(AppComponentImpl.get(component.legacySessionRepositoryProvider), AppComponentImpl.get(component.authServiceProvider), AppComponentImpl.get(component.mailboxRepositoryProvider)));
          case 138: // app.conversation.ConversationCarrouselLoader
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideConversationCarrouselLoader(AppComponentImpl.get(component.attachmentsConversationsRepositoryProvider)));
          case 139: // app.presentation.mapper.ConversationSummaryUiMapper
            return (T) Preconditions.checkNotNullFromProvides(component.appModule.provideConversationSummaryUiMapper());
          case 140: // conversations.previews.PreviewsLoader
            // PreviewsLoader is the only binding here that reads NetworkStateMonitor (0); since id
            // 0 is not wrapped, it gets a separate provideNetworkStateMonitor result from the one
            // getNetworkMonitor returns.
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.providePreviewsLoader(AppComponentImpl.get(component.attachmentsConversationsRepositoryProvider), AppComponentImpl.get(component.networkStateMonitorProvider), AppComponentImpl.get(component.foldersRepositoryProvider), AppComponentImpl.get(component.sessionRepositoryProvider), AppComponentImpl.get(component.conversationSummaryUiMapperProvider), AppComponentImpl.get(component.stateStoreProvider)));
          case 141: // app.session2.SsoLogin
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideSessionLogin(AppComponentImpl.get(component.authServiceProvider), AppComponentImpl.get(component.sessionUserSyncProvider), AppComponentImpl.get(component.loginAnalyticsProvider)));
          case 142: // app.conversation.ConversationStatusLoader
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideConversationStatusUseCase(AppComponentImpl.get(component.attachmentsConversationsRepositoryProvider)));
          case 143: // conversation.deeplink.ConversationLoader
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule3.provideConversationLoader(AppComponentImpl.get(component.stateStoreProvider), AppComponentImpl.get(component.attachmentsConversationsRepositoryProvider), AppComponentImpl.get(component.foldersRepositoryProvider), AppComponentImpl.get(component.mailbox2MailboxRepositoryProvider), AppComponentImpl.get(component.notificationGroupCounterProvider), AppComponentImpl.get(component.realtimeSubscriberProvider), AppComponentImpl.get(component.analyticsTrackerProvider)));
          case 144: // net.melvinia.android.domain.realtime.model.RealtimeConfiguration
            return (T) Preconditions.checkNotNullFromProvides(component.realtimeModule.provideRealtimeConfiguration());
          case 145: // app.api.RealtimeApiClient
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule2.provideRealtimeApiClient(AppComponentImpl.get(component.restApiFactoryProvider), AppComponentImpl.get(component.gsonProvider)));
          case 146: // net.melvinia.android.domain.realtime.RealtimeService
            // RealtimeService combines RealtimeConfiguration (144) with RealtimeApiClient (145);
            // all three are wrapped, so ChannelManager (147) and the dispatcher (149) work with
            // the same service.
            return (T) Preconditions.checkNotNullFromProvides(component.realtimeModule.provideRealtimeService(AppComponentImpl.get(component.realtimeConfigurationProvider), AppComponentImpl.get(component.realtimeApiClientProvider)));
          case 147: // net.melvinia.android.domain.realtime.ChannelManager
            return (T) Preconditions.checkNotNullFromProvides(component.realtimeModule.provideChannelSubscriber(AppComponentImpl.get(component.realtimeServiceProvider), AppComponentImpl.get(component.stateStoreProvider), AppComponentImpl.get(component.sessionInfoProviderProvider)));
          case 148: // net.melvinia.android.domain.realtime.RealtimeUserManager
            return (T) Preconditions.checkNotNullFromProvides(component.realtimeModule.provideRealtimeUserManager(AppComponentImpl.get(component.conversationStoreProvider)));
          case 149: // net.melvinia.android.domain.realtime.RealtimeActionDispatcher
            // The dispatcher takes the service, ChannelManager and RealtimeUserManager plus
            // ConversationStore and StateStore; the user manager at 148 also holds
            // ConversationStore, so both see one store.
            return (T) Preconditions.checkNotNullFromProvides(component.realtimeModule.provideRealtimeController(AppComponentImpl.get(component.realtimeServiceProvider), AppComponentImpl.get(component.channelManagerProvider), AppComponentImpl.get(component.realtimeUserManagerProvider), AppComponentImpl.get(component.conversationStoreProvider), AppComponentImpl.get(component.stateStoreProvider)));
          case 150: // app.api2.AttachmentApi
            return (T) Preconditions.checkNotNullFromProvides(component.dataModule2.provideApiClient(AppComponentImpl.get(component.restApiFactoryProvider), AppComponentImpl.get(component.gsonProvider)));
          case 151: // app.attachments.AttachmentDataLoader
            // Each AttachmentDataLoader wraps the stored AttachmentApi (150), which DataModule2
            // builds from RestApiFactory and Gson without the Context, unlike the clients at 51,
            // 53, 78, 86, 102 and 126.
            return (T) Preconditions.checkNotNullFromProvides(component.cacheModule.provideAttachmentCache(AppComponentImpl.get(component.attachmentApiProvider), AppComponentImpl.get(component.contextProvider)));
          case 152: // app.presenter.ContextProvider
            // ContextProvider comes from AppModule2 with no arguments; it is a different type from
            // the android Context of id 7.
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.provideContextProvider());
          case 153: // app.notification.PushHandler
            return (T) Preconditions.checkNotNullFromProvides(component.appModule2.providePushNotificationManager(AppComponentImpl.get(component.contextProvider), AppComponentImpl.get(component.pushNotificationDisplayerProvider), AppComponentImpl.get(component.pushRegistrationDelegateProvider), AppComponentImpl.get(component.beaconHelperProvider), AppComponentImpl.get(component.sessionInfoProviderProvider), AppComponentImpl.get(component.notificationsEnabledUseCaseProvider)));
          default:
            // Any id outside 0 to 153 ends here with an AssertionError carrying the id; ids are
            // set only in initialize(), so this is reached only if that method and this switch
            // disagree.
            throw new AssertionError(id);
        }
      }
    }
  }
}
