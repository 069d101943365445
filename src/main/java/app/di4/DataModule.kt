/*
 * Supplies the persistence layer and the mappers that turn stored data into conversation items.
 * Most stores are singletons built on an AppDatabase read from the singleton legacy driver; the
 * mappers are unscoped and rebuilt for each injection. Several imports are aliased, so a
 * signature's type can differ from the class named on its import line: LegacySqliteDriver is
 * DatabaseHolder, SqliteDriver is app.database2.CrashReporter, HtmlStore is HtmlStorage and
 * SessionDatabaseCache is the session4 SessionRepository.
 */
package app.di4

import android.content.Context
import com.melvinia.api.model.util.ForceLogoutNotifier
import app.conversations3.ConversationCacheUpdater
import app.conversations3.ConversationHtmlStore
import app.conversations3.ConversationLocalDataSource
import app.conversations3.ConversationStore
import app.conversations3.HtmlStorage as HtmlStore
import customfields.CustomFieldsCache
import customfields.CustomFieldsLocalCache
import dagger.Module
import dagger.Provides
import database.DatabaseProvider
import database.DatabaseHolder as LegacySqliteDriver
import app.date.IsoDateFormatter
import app.storage.AppDatabase
import app.users.DefaultEntities
import app.users.DefaultEntitiesImpl as DefaultEntitiesDb
import app.folders2.FolderRepository
import app.folders2.FoldersLocalCache
import app.conversation.html.HtmlEncoder
import app.velrivia.VelriviaPreferenceManager
import app.elroza.VelriviaCache
import app.elroza.VelriviaDataStore
import javax.inject.Singleton
import app.logging3.CrashReporter
import app.mailbox3.MailboxRepository as MailboxDatabaseCache
import app.mailbox3.MailboxLocalCache
import app.conversation.mapper.ConversationItemMapper
import app.conversation.mapper.SourceTypeMapper
import app.conversation.mapper.ThreadItemMapper
import net.melvinia.android.data.StateStore
import net.melvinia.android.data.model.AndroidPlatform
import app.keys.MailboxRepository
import app.keys.SessionRepository
import app.session3.SessionStore
import app.session4.DeviceIdStore
import app.session4.SessionRepository as SessionDatabaseCache
import app.session4.SessionInfoProvider
import app.presentation.mapper.SnoozeUiMapper
import app.database2.CrashReporter as SqliteDriver
import app.strings.StringProvider
import app.time.FutureTimeFormatter

@Module
class DataModule {

    /**
     * Unscoped, so every injection builds a new ConversationItemMapper; its ThreadItemMapper and
     * SourceTypeMapper come from the unscoped providers below and are fresh for each build.
     */
    @Provides
    fun provideConversationConverter(
        htmlEncoder: HtmlEncoder,
        futureTimeFormatter: FutureTimeFormatter,
        snoozeDetailsPreferenceTextMapper: SnoozeUiMapper,
        resources: StringProvider,
        sessionRepository: SessionRepository,
        mailboxRepository: MailboxRepository,
        threadModuleConverter: ThreadItemMapper,
        sourceTypeItemMapper: SourceTypeMapper
    ) =
        ConversationItemMapper(
            htmlEncoder,
            futureTimeFormatter,
            snoozeDetailsPreferenceTextMapper,
            resources,
            sessionRepository,
            mailboxRepository,
            threadModuleConverter,
            sourceTypeItemMapper
        )

    /**
     * Singleton-scoped, so the one ConversationHtmlStore built from the injected Context serves
     * every caller in the component.
     */
    @Singleton
    @Provides
    fun provideHtmlStore(context: Context): HtmlStore =
        ConversationHtmlStore(context)

    /**
     * Being a singleton, the updater keeps the one ConversationStore and the one
     * ConversationItemMapper it received when first built, even though the mapper provider itself
     * is unscoped.
     */
    @Singleton
    @Provides
    fun provideConversationCacheUpdater(
        localCache: ConversationStore,
        conversationConverter: ConversationItemMapper
    ): ConversationCacheUpdater {
        return ConversationCacheUpdater(
            localCache,
            conversationConverter
        )
    }

    /**
     * ConversationLocalDataSource sits behind the ConversationStore type and needs the
     * custom-fields and folders caches, which are singletons fed the same AppDatabase binding.
     */
    @Singleton
    @Provides
    fun provideConversationStore(
        database: AppDatabase,
        customFieldsCache: CustomFieldsCache,
        foldersLocalCache: FoldersLocalCache
    ): ConversationStore {
        return ConversationLocalDataSource(database, customFieldsCache, foldersLocalCache)
    }

    @Singleton
    @Provides
    fun provideCustomFieldsCache(
        database: AppDatabase
    ): CustomFieldsCache = CustomFieldsLocalCache(database)

    @Singleton
    @Provides
    fun provideFoldersLocalCache(
        database: AppDatabase
    ): FoldersLocalCache = FolderRepository(database)

    /**
     * The only provider of the legacy driver; its singleton scope means provideDatabase and every
     * store that depends on it read from this one driver object.
     */
    @Singleton
    @Provides
    fun provideSqliteDriver(
        applicationContext: Context,
        forceLogoutNotifier: ForceLogoutNotifier,
        crashReporter: CrashReporter,
        dateTimeMapper: IsoDateFormatter
    ): LegacySqliteDriver =
        DatabaseProvider(applicationContext, forceLogoutNotifier, crashReporter, dateTimeMapper)

    @Singleton
    @Provides
    fun provideVelriviaLocalCache(
        velriviaPreferenceManager: VelriviaPreferenceManager,
        database: AppDatabase
    ): VelriviaDataStore = VelriviaCache(velriviaPreferenceManager, database)

    /**
     * Unscoped, so it reads the driver's database property on each AppDatabase request; whether
     * callers share one database object depends on that property.
     */
    @Provides
    fun provideDatabase(legacyMelviNiaSqliteDriver: LegacySqliteDriver): AppDatabase =
        legacyMelviNiaSqliteDriver.database

    @Singleton
    @Provides
    fun provideMailboxLocalCache(
        database: AppDatabase
    ): MailboxLocalCache {
        return MailboxDatabaseCache(database)
    }

    /**
     * The session cache takes both drivers, the legacy DatabaseHolder and the aliased
     * app.database2 type, plus the device-id store; follow the aliases when tracing these types.
     */
    @Singleton
    @Provides
    fun provideSessionLocalCache(
        devicePreferenceManager: DeviceIdStore,
        legacyMelviNiaSqliteDriver: LegacySqliteDriver,
        melviNiaSqliteDriver: SqliteDriver
    ): SessionStore = SessionDatabaseCache(
        devicePreferenceManager,
        legacyMelviNiaSqliteDriver,
        melviNiaSqliteDriver
    )

    @Provides
    fun provideSourceTypeItemMapper(): SourceTypeMapper {
        return SourceTypeMapper()
    }

    /**
     * Shares HtmlEncoder and FutureTimeFormatter types with ConversationItemMapper, and takes a
     * new SourceTypeMapper from the unscoped provider above.
     */
    @Provides
    fun provideThreadModuleConverter(
        htmlEncoder: HtmlEncoder,
        futureTimeFormatter: FutureTimeFormatter,
        sourceTypeItemMapper: SourceTypeMapper
    ) = ThreadItemMapper(htmlEncoder, futureTimeFormatter, sourceTypeItemMapper)

    /**
     * Despite the method name, this binds SessionInfoProvider, built from navigation state, the
     * session cache and the mailbox cache, and holds it as a singleton.
     */
    @Singleton
    @Provides
    fun provideDeviceInfoProvider(
        navStateProvider: StateStore,
        sessionLocalCache: SessionStore,
        mailboxLocalCache: MailboxLocalCache,
        androidPlatform: AndroidPlatform
    ): SessionInfoProvider = SessionInfoProvider(
        navStateProvider,
        sessionLocalCache,
        mailboxLocalCache,
        androidPlatform
    )

    /**
     * Binds the DefaultEntities interface to the class imported under the DefaultEntitiesDb alias,
     * over the shared database.
     */
    @Singleton
    @Provides
    fun provideUserDatabase(database: AppDatabase): DefaultEntities =
        DefaultEntitiesDb(database)

}
