/*
 * Declares the Koin module that builds the app's storage layer as singletons. A DatabaseManager is
 * bound as CrashReporter, and its database becomes the Database used by the mailbox, company,
 * permission and session sources. Further bindings wire conversation, attachment, settings,
 * notification-permission and review stores, several sharing the injected ContextCoroutineScope.
 * Koin creates each single on first request, so bindings may refer to each other regardless of
 * declaration order.
 */
package com.melvinia.di.modules

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.storage.AppDatabase
import app.threadcache.ThreadPageCache
import data.repository.ConversationListRepository
import data.repository.LocalCustomerCache
import coroutines.ContextCoroutineScope
import app.customers.CustomerMapper
import app.database3.MailboxDatabase as Database
import datasource.AttachmentLocalDataSource
import app.settings.BooleanSettings
import d3.CompanyLocalDataSource
import datasource.ConversationCache
import datasource.ConversationListDataSource
import datasource.ConversationsLocalDataSource
import d3.MailboxLocalDataSource
import datasource.NotificationPermissionsDatasource
import d3.SessionLocalDataSource
import d3.UserPermissionsLocalDataSource
import app.database2.CrashReporter
import app.database2.DatabaseManager
import app.keys.FeatureFlag2
import app.mapper2.CompanyMapper
import app.mapper2.CustomFieldMapper
import app.mapper2.MailboxMapper
import app.mapper2.UserInfoMapper
import app.mapper2.UserPermissionMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import app.preferences.DiskAttachmentStore
import app.preferences.NotificationPreferencesStore
import app.company.repo.CompanyRepository
import app.company.repo.MailboxRepository
import app.company.repo.UserInfoRepository
import app.company.repo.UserPermissionsRepository
import app.review.store.ReviewDataSource
import app.review.store.ReviewDataStoreProvider
import app.review.store.ReviewRepository
import app.settings2.BooleanSettingsStore
import app.time.ClockSource

val appDataModule = module {
    single<CrashReporter> {
        DatabaseManager(
            context = this.androidContext(),
            onException = {},
        )
    }

    // Taken from the CrashReporter singleton, so every source below shares that manager's one
    // database.
    single<Database> {
        get<CrashReporter>().database
    }

    // Adds the data-source bindings to this same module through the Module extension below.
    localDataSources()
}

private fun Module.localDataSources() {
    single<MailboxLocalDataSource> {
        MailboxRepository(
            database = get<Database>(),
            mailboxMapper = get<MailboxMapper>(),
            customFieldMapper = get<CustomFieldMapper>(),
        )
    }

    single<CompanyLocalDataSource> {
        CompanyRepository(
            database = get<Database>(),
            companyMapper = get<CompanyMapper>(),
            coroutineScope = get<ContextCoroutineScope>(),
        )
    }

    single<UserPermissionsLocalDataSource> {
        UserPermissionsRepository(
            database = get<Database>(),
            userPermissionMapper = get<UserPermissionMapper>(),
            coroutineScope = get<ContextCoroutineScope>(),
        )
    }

    // Built from the three sources bound above, so the session source gets the same singleton
    // instances every other consumer sees.
    single<SessionLocalDataSource> {
        UserInfoRepository(
            database = get<Database>(),
            userInfoMapper = get<UserInfoMapper>(),
            mailboxLocalDataSource = get<MailboxLocalDataSource>(),
            companyLocalDataSource = get<CompanyLocalDataSource>(),
            userPermissionsLocalDataSource = get<UserPermissionsLocalDataSource>(),
        )
    }

    // Uses AppDatabase, a separate type from the Database alias bound above.
    single<ConversationListDataSource> {
        ConversationListRepository(
            database = get<AppDatabase>(),
            mapper = get<CustomerMapper>(),
        )
    }

    single<ConversationsLocalDataSource> {
        // Created without dependencies; as a single, one cache is shared by all consumers.
        ThreadPageCache()
    }

    single<ConversationCache> {
        LocalCustomerCache(get<AppDatabase>())
    }

    single<AttachmentLocalDataSource> {
        // Stores attachments under the application's cache directory, which the system may clear.
        DiskAttachmentStore(androidApplication().cacheDir, 1747929028)
    }

    // The CONVERSATION_DOCK flag is set to false while the store is built, before any consumer can
    // read it.
    single<BooleanSettings> {
        BooleanSettingsStore()
            .apply { setFlag(FeatureFlag2.CONVERSATION_DOCK.key, false) }
    }

    // Kept single because DataStore allows only one active instance per file; the file is created
    // lazily under the given name.
    single<NotificationPermissionsDatasource> {
        NotificationPreferencesStore(
            PreferenceDataStoreFactory.create(
                scope = get<ContextCoroutineScope>(),
                produceFile = {
                    androidApplication().preferencesDataStoreFile("NotificationPermissionsDatastore")
                },
            ),
            get<ClockSource>(),
        )
    }

    // Review data comes from a DataStore built by the provider, paired with the shared app
    // coroutine scope.
    single<ReviewDataSource> {
        ReviewRepository(
            dataStore = ReviewDataStoreProvider.createDataStore(androidApplication()),
            appCoroutineScope = get<ContextCoroutineScope>(),
        )
    }
}
