/*
 * Supplies Dagger bindings for the data layer: thin API wrappers around injected client objects,
 * local stores created from the application context, and repositories that combine them. Every
 * method here is marked @Singleton, so each wrapper, store and repository exists once per scoped
 * component and is shared by all consumers, including those built in AppModule2. Clients feed the
 * Api wrappers, which together with local caches and StateStore feed the repository
 * implementations. Several imports are aliased because two packages each define a
 * ConversationsRepository and a MailboxRepository.
 */
package app.di4

import android.content.Context
import app.analytics2.AnalyticsPreferences
import app.api.ConversationApiClient
import api.services.ConversationsApiClient
import app.api.CustomerApiClient
import app.api.HuzzahsApiClient
import app.api.MailboxApiClient
import app.api.AttachmentApiClient
import app.api2.ConversationsApi
import app.api2.FoldersApi
import app.api2.HuzzahsApi
import app.api2.IdempotencyKeyRepository
import app.api2.MailboxesApi
import app.api2.SearchApi
import app.api2.SessionApi
import app.conversation.html.ConversationHtmlRenderer
import app.conversation.mapper.ConversationItemMapper
import app.conversation.mapping.ConversationApiMapper
import app.conversations3.ConversationCacheUpdater
import app.conversations3.ConversationStore
import customfields.CustomFieldsCache
import customfields.CustomFieldsRepository
import customfields.CustomFieldsRepository2
import app.folders.FoldersRepository
import app.folders.FoldersRepositoryImpl
import app.folders2.FoldersLocalCache
import app.velrivia.VelriviaPreferenceManager
import app.velrivia.VelriviaRepository
import app.velrivia.VelriviaRepositoryImpl
import app.elroza.VelriviaDataStore
import app.idempotency.IdempotencyKeyStoreImpl
import app.data.CountryProvider
import app.mailbox2.MailboxRepository
import app.mailbox2.MailboxRepositoryImpl
import app.mailbox3.MailboxLocalCache
import app.notification.NotificationGroupCounter
import app.session3.LegacySessionRepository
import app.session3.SessionLoaderImpl
import app.session4.DeviceIdStore
import app.session4.SessionInfoProvider
import app.users.DefaultEntities
import app.users.UsersRepository
import app.users.UsersRepositoryImpl
import app.session3.SessionStore
import usage.analytics.MelviNiaAnalyticsFacade
import app.keys.SessionRepository
import app.attachments.ConversationsRepository as ConversationRepository
import app.attachments.ConversationRepositoryImpl
import app.keys.ConversationsRepository
import app.keys.MailboxRepository as MailboxRepositoryKeys
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.melvinia.android.data.StateStore

/**
 * Holds no state; each provider works only from its parameters, including the Context bound in
 * AppModule2.
 */
@Module
class RepositoryModule {

    /**
     * Wraps the ConversationsApiClient from api.services, which is a different type from the
     * app.api ConversationApiClient behind FoldersApi.
     */
    @Provides
    @Singleton
    fun provideConversationsApi(conversationsApiClient: ConversationsApiClient): ConversationsApi {
        return ConversationsApi(conversationsApiClient)
    }


    /**
     * Returns app.attachments.ConversationsRepository under the ConversationRepository alias while
     * also taking app.keys.ConversationsRepository as a dependency; the two are distinct types.
     * Arguments are passed by name, so the injected conversationsLocalCache goes to the
     * conversationsCache parameter no matter how the constructor orders its parameters.
     */
    @Provides
    @Singleton
    fun provideConversationRepository(
        searchService: SearchApi,
        conversationsService: ConversationsApi,
        conversationPersister: ConversationCacheUpdater,
        conversationsLocalCache: ConversationStore,
        foldersLocalCache: FoldersLocalCache,
        customFieldsCache: CustomFieldsCache,
        sydalioGenerator: ConversationHtmlRenderer,
        navStateProvider: StateStore,
        infoProvider: SessionInfoProvider,
        conversationsRepository: ConversationsRepository,
        conversationConverter: ConversationItemMapper,
        legacyConversationMapper: ConversationApiMapper
    ): ConversationRepository {
        return ConversationRepositoryImpl(
            searchService = searchService,
            conversationsService = conversationsService,
            conversationPersister = conversationPersister,
            conversationsCache = conversationsLocalCache,
            foldersLocalCache = foldersLocalCache,
            customFieldsCache = customFieldsCache,
            sydalioGenerator = sydalioGenerator,
            navStateProvider = navStateProvider,
            infoProvider = infoProvider,
            conversationConverter = conversationConverter,
            conversationsRepository = conversationsRepository,
            legacyConversationMapper = legacyConversationMapper
        )
    }

    /**
     * Binds the CustomFieldsRepository2 type to the CustomFieldsRepository class, which receives
     * both API wrappers and the custom fields cache.
     */
    @Provides
    @Singleton
    fun provideCustomFieldsRepository(
        mailboxService: MailboxesApi,
        customFieldsLocalCache: CustomFieldsCache,
        conversationsService: ConversationsApi
    ): CustomFieldsRepository2 {
        return CustomFieldsRepository(mailboxService, customFieldsLocalCache, conversationsService)
    }

    /**
     * Created through DeviceIdStore.create on the application context, and as a singleton the
     * whole graph shares that one store.
     */
    @Provides
    @Singleton
    fun provideDeviceIdStore(context: Context): DeviceIdStore {
        return DeviceIdStore.create(context)
    }

    @Provides
    @Singleton
    fun provideFoldersService(foldersApiClient: ConversationApiClient): FoldersApi {
        return FoldersApi(foldersApiClient)
    }

    /**
     * Takes app.keys.MailboxRepository through the MailboxRepositoryKeys alias, not the
     * app.mailbox2 MailboxRepository bound later in this module.
     */
    @Provides
    @Singleton
    fun provideFolderRepository(
        foldersService: FoldersApi,
        foldersLocalCache: FoldersLocalCache,
        mailboxLocalCache: MailboxLocalCache,
        navStateProvider: StateStore,
        mailboxRepository: MailboxRepositoryKeys
    ): FoldersRepository {
        return FoldersRepositoryImpl(
            foldersService = foldersService,
            foldersLocalCache = foldersLocalCache,
            mailboxLocalCache = mailboxLocalCache,
            navStateProvider = navStateProvider,
            mailboxRepository = mailboxRepository
        )
    }

    /**
     * Shared with WorkManagerVelriviaScheduler in AppModule2, so the scheduler and this repository
     * read the same preferences instance.
     */
    @Provides
    @Singleton
    fun provideVelriviaPreferences(context: Context): VelriviaPreferenceManager =
        VelriviaPreferenceManager.create(context)

    /**
     * The CountryProvider here is the CountryResolver bound in AppModule2.
     */
    @Provides
    @Singleton
    fun provideVelriviaRepository(
        velriviaDataStore: VelriviaDataStore,
        huzzahsService: HuzzahsApi,
        velriviaPreferenceManager: VelriviaPreferenceManager,
        countryProvider: CountryProvider
    ): VelriviaRepository {
        return VelriviaRepositoryImpl(
            velriviaDataStore = velriviaDataStore,
            huzzahsService = huzzahsService,
            velriviaPreferenceManager = velriviaPreferenceManager,
            countryProvider = countryProvider
        )
    }

    @Provides
    @Singleton
    fun provideHuzzahsService(apiClient: HuzzahsApiClient): HuzzahsApi {
        return HuzzahsApi(apiClient)
    }

    /**
     * One instance is shared by the OkHttp client factory and SessionLogoutHandler in AppModule2,
     * so both work on the same store.
     */
    @Provides
    @Singleton
    fun provideIdempotencyKeyStore(context: Context): IdempotencyKeyRepository =
        IdempotencyKeyStoreImpl.create(context)

    /**
     * MailboxesApi wraps AttachmentApiClient and is reused by the custom fields, mailbox and users
     * repositories.
     */
    @Provides
    @Singleton
    fun provideMailboxesService(mailboxesApiClient: AttachmentApiClient): MailboxesApi {
        return MailboxesApi(mailboxesApiClient)
    }

    /**
     * Returns the app.mailbox2 MailboxRepository, a different type from the app.keys one that
     * FoldersRepositoryImpl receives.
     */
    @Provides
    @Singleton
    fun provideMailboxRepository(
        mailboxService: MailboxesApi,
        mailboxLocalCache: MailboxLocalCache,
        navStateProvider: StateStore
    ): MailboxRepository {
        return MailboxRepositoryImpl(mailboxService, mailboxLocalCache, navStateProvider)
    }

    /**
     * PushNotificationDisplayer in AppModule2 uses this single counter, created on the application
     * context.
     */
    @Provides
    @Singleton
    fun provideNotificationPreferences(context: Context): NotificationGroupCounter =
        NotificationGroupCounter.create(context)

    /**
     * SessionApi wraps MailboxApiClient; SessionLoaderImpl below uses it in this module.
     */
    @Provides
    @Singleton
    fun provideSessionService(apiClient: MailboxApiClient): SessionApi {
        return SessionApi(apiClient)
    }

    /**
     * SearchApi wraps CustomerApiClient and goes to the conversation repository.
     */
    @Provides
    @Singleton
    fun provideSearchService(apiClient: CustomerApiClient): SearchApi {
        return SearchApi(apiClient)
    }

    /**
     * This facade reaches SessionLogoutHandler in AppModule2 as its settingsPreferenceManager.
     */
    @Provides
    @Singleton
    fun provideAnalyticsSettings(melviNiaAnalyticsConfig: AnalyticsPreferences): MelviNiaAnalyticsFacade {
        return MelviNiaAnalyticsFacade(melviNiaAnalyticsConfig)
    }

    /**
     * One StateStore per component, shared by the conversation, folder, mailbox, users and session
     * repositories here and by SessionLogoutHandler in AppModule2.
     */
    @Provides
    @Singleton
    fun provideNavStateProvider(context: Context): StateStore = StateStore.create(context)

    @Provides
    @Singleton
    fun provideUsersRepository(
        mailboxService: MailboxesApi,
        usersLocalCache: DefaultEntities,
        sessionCache: SessionStore,
        navStateProvider: StateStore
    ): UsersRepository {
        return UsersRepositoryImpl(mailboxService, usersLocalCache, sessionCache, navStateProvider)
    }

    /**
     * Takes app.keys.SessionRepository as a dependency and returns SessionLoaderImpl under the
     * LegacySessionRepository type.
     */
    @Provides
    @Singleton
    fun provideSessionRepository(
        navStateProvider: StateStore,
        sessionService: SessionApi,
        sessionLocalCache: SessionStore,
        sessionRepository: SessionRepository
    ): LegacySessionRepository {
        return SessionLoaderImpl(navStateProvider, sessionService, sessionLocalCache, sessionRepository)
    }
}
