/*
 * Wires the app's Koin dependency graph. appModules registers one lazily built singleton per
 * interface, and each definition hands off to a private provide function that pulls its
 * collaborators out of the resolving Scope with get. Resolving one type can build a chain of
 * others: ConversationListener needs SessionRepository, which needs UserPermissionsRepository,
 * which needs SessionLocalDataSource. Order inside the module does not matter, because nothing is
 * built until it is first requested. Every type that is looked up must have a definition in the
 * started graph, or get throws at that moment.
 */
package com.melvinia.di.modules

import androidx.core.app.NotificationManagerCompat
import com.melvinia.datasource.job.AttachmentsJobService
import conversations.ConversationListener
import conversations.ConversationListenerImpl
import coroutines.ContextCoroutineScope
import app.keys.AttachmentRepository
import app.keys.Config
import app.keys.ConversationsRepository
import app.keys.CustomerRepository
import app.keys.FeatureFlagsRepository
import app.keys.MailboxRepository
import app.keys.NotificationPermissionsRepository
import app.keys.SavedReplyKeyHolder
import app.keys.SessionRepository
import app.keys.WorkScheduler
import featureflag.FeatureFlagRepository
import app.service.AttachmentLoader
import org.koin.android.ext.koin.androidContext
import datasource.AttachmentLocalDataSource
import d3.CompanyLocalDataSource
import datasource.ConversationsLocalDataSource
import datasource.ConversationCache as CustomFieldsLocalDataSource
import datasource.ConversationListDataSource as CustomerLocalDataSource
import app.settings.BooleanSettings as FeatureStateLocalDataSource
import d3.MailboxLocalDataSource
import datasource.NotificationPermissionsDatasource
import d3.SessionLocalDataSource
import d3.UserPermissionsLocalDataSource
import app.mailbox.state.CommonMailboxRepository
import app.mailbox.state.MailboxStateFlow
import app.mapper2.ConversationMapper
import app.mapper2.CustomFieldMapper
import app.mapper2.NotificationsStateMapper
import app.data.notifications.NotificationsRepository as NotificationsStore
import notifications.NotificationsStoreImpl
import app.data.NotificationsRepository
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module
import app.data2.DefaultRepository
import Q3.CommonSessionRepository as UserPermissionsRepository
import remote.AttachmentRemoteDataSource
import remote.ConversationsRemoteDataSource
import remote.CustomerRemoteDataSource
import datasource.FeatureFlags as FeatureStateRemoteDataSource
import datasource.MailboxCustomFieldsRepository as MailboxRemoteDataSource
import remote.SavedRepliesRemoteDataSource
import remote.SessionRemoteDataSource
import remote.TagsRemoteDataSource
import app.repository.AttachmentRepository as AttachmentRepositoryImpl
import app.repository.ConversationRepository
import app.repository.CustomFieldsRepositoryImpl
import app.repository.CustomerRepositoryImpl
import app.repository.FeatureFlagRepositoryImpl as FeatureFlagsRepositoryImpl
import repository.MailboxCustomFieldsRepository
import app.repository.NotificationPermissionsRepositoryImpl
import app.repository.SavedRepliesRepositoryImpl
import app.repository.SessionStoreImpl
import app.repository.TagRepositoryImpl
import app.review2.InAppReviewManager
import app.review2.InAppReviewsRepository
import app.review.store.ReviewDataSource
import workflows.data.WorkflowPagingRepository
import workflows.data.WorkflowRepository
import app.search.WorkflowsClientDataSource

/**
 * Koin module binding the app's repositories and stores to their implementations.
 */
val appModules: Module = module {
    // Each single gives the same instance to every consumer for the life of the Koin application.
    // The lambda's receiver is the resolving Scope, and it holds any injection parameters; both
    // are forwarded to the provider.
    single<SessionRepository> { provideSessionRepository(this, it) }

    single<MailboxRepository> { provideMailboxRepository(this, it) }

    single<ConversationsRepository> { provideConversationsRepository(this, it) }

    single<CustomerRepository> { provideCustomerRepository(this, it) }

    // This is registered under WorkScheduler even though the provider builds a TagRepositoryImpl,
    // so consumers must ask for WorkScheduler to get it.
    single<WorkScheduler> { provideTagsRepository(this, it) }

    // Config resolves to a CustomFieldsRepositoryImpl that is given only the local custom-fields
    // source.
    single<Config> { provideCustomFieldsRepository(this, it) }

    single<SavedReplyKeyHolder> { provideSavedReplyKeyHolder(this, it) }

    single<AttachmentRepository> { provideAttachmentService(this, it) }

    single<FeatureFlagsRepository> { provideFeatureFlagsRepository(this, it) }

    single<NotificationPermissionsRepository> { provideNotificationHelper(this, it) }
    // ConversationListener is built from the SessionRepository singleton, so requesting it first
    // forces SessionRepository and its whole dependency chain to be created.
    single<ConversationListener> { provideUserPermissionRepository(this, it) }
    single<CommonMailboxRepository> { provideCommonMailboxRepository(this, it) }
    single<WorkflowRepository> { provideWorkflowRepository(this, it) }
    // binds adds app.data2.SessionRepository as a second key for the same DefaultRepository
    // instance. This is how InAppReviewManager's get<app.data2.SessionRepository>() is satisfied,
    // and both lookups return one shared object.
    single<UserPermissionsRepository> { provideCommonSessionRepository(this, it) } binds arrayOf(app.data2.SessionRepository::class)
    single<NotificationsStore> { provideNotificationsStore(this, it) }

    single<FeatureFlagRepository> { provideFeatureFlagRepository(this, it) }

    single<InAppReviewsRepository> { provideInAppReviewsRepository(this, it) }

    // AttachmentLoader (provideAttachmentService's fileUtils) had no definition anywhere.
    single { AttachmentLoader(androidContext()) }
}

/**
 * Builds the featureflag-package repository on top of the FeatureFlagsRepository singleton, so
 * resolving it first also creates that singleton.
 */
private fun provideFeatureFlagRepository(scope: Scope, it: ParametersHolder): FeatureFlagRepository {
    return featureflag.FeatureFlagRepositoryImpl(
        featureFlagDataSource = scope.get<FeatureFlagsRepository>(),
    )
}

/**
 * sessionRepository is looked up by the app.data2 type, which resolves through the binds on the
 * UserPermissionsRepository definition. localDateTimeHelper uses an untyped get, so its type is
 * inferred from the InAppReviewManager constructor parameter.
 */
private fun provideInAppReviewsRepository(scope: Scope, it: ParametersHolder): InAppReviewsRepository {
    return InAppReviewManager(
        inAppReviewsDataSource = scope.get<ReviewDataSource>(),
        featureFlagRepository = scope.get<FeatureFlagRepository>(),
        sessionRepository = scope.get<app.data2.SessionRepository>(),
        appCoroutineScope = scope.get<ContextCoroutineScope>(),
        localDateTimeHelper = scope.get(),
    )
}

/**
 * Resolves the MailboxRepository singleton, so it shares one MailboxCustomFieldsRepository with
 * MailboxStateFlow. sydalioThreadMapper is resolved by the constructor parameter's type because
 * get has no explicit type argument.
 */
private fun provideConversationsRepository(scope: Scope, it: ParametersHolder): ConversationsRepository {
    return ConversationRepository(
        conversationsLocalDataSource = scope.get<ConversationsLocalDataSource>(),
        conversationsRemoteDataSource = scope.get<ConversationsRemoteDataSource>(),
        sessionLocalDataSource = scope.get<SessionLocalDataSource>(),
        userPermissionsLocalDataSource = scope.get<UserPermissionsLocalDataSource>(),
        mailboxRepository = scope.get<MailboxRepository>(),
        sydalioThreadMapper = scope.get(),
        customFieldMapper = scope.get<CustomFieldMapper>(),
        coroutineScope = scope.get<ContextCoroutineScope>(),
    )
}

private fun provideCustomerRepository(scope: Scope, it: ParametersHolder): CustomerRepository {
    return CustomerRepositoryImpl(
        customerLocalDataSource = scope.get<CustomerLocalDataSource>(),
        customerRemoteDataSource = scope.get<CustomerRemoteDataSource>(),
        coroutineScope = scope.get<ContextCoroutineScope>(),
    )
}

private fun provideTagsRepository(scope: Scope, it: ParametersHolder): WorkScheduler {
    return TagRepositoryImpl(
        tagsRemoteDataSource = scope.get<TagsRemoteDataSource>(),
        coroutineScope = scope.get<ContextCoroutineScope>(),
    )
}

private fun provideCustomFieldsRepository(scope: Scope, it: ParametersHolder): Config {
    return CustomFieldsRepositoryImpl(customFieldsLocalDataSource = scope.get<CustomFieldsLocalDataSource>())
}

private fun provideSavedReplyKeyHolder(scope: Scope, it: ParametersHolder): SavedReplyKeyHolder {
    return SavedRepliesRepositoryImpl(
        savedRepliesRemoteDataSource = scope.get<SavedRepliesRemoteDataSource>(),
        coroutineScope = scope.get<ContextCoroutineScope>(),
    )
}

/**
 * fileUtils receives the AttachmentLoader singleton, which is built with the Android application
 * context.
 */
private fun provideAttachmentService(scope: Scope, it: ParametersHolder): AttachmentRepository {
    return AttachmentRepositoryImpl(
        attachmentsLocalDataSource = scope.get<AttachmentLocalDataSource>(),
        attachmentsRemoteDataSource = scope.get<AttachmentRemoteDataSource>(),
        attachmentsJobService = scope.get<AttachmentsJobService>(),
        fileUtils = scope.get<AttachmentLoader>(),
    )
}

private fun provideFeatureFlagsRepository(scope: Scope, it: ParametersHolder): FeatureFlagsRepository {
    // The value is a constant false, so the negation below always passes localFlagsEnabled = true
    // (!false = true).
    val disableLocalEnforcement = false
    return FeatureFlagsRepositoryImpl(
        localFlagsEnabled = !disableLocalEnforcement,
        featureFlagsLocalDataSource = scope.get<FeatureStateLocalDataSource>(),
        featureFlagsRemoteDataSource = scope.get<FeatureStateRemoteDataSource>(),
    )
}

/**
 * Resolution requires definitions for NotificationManagerCompat, the permissions data source and
 * NotificationsStateMapper; if any is absent, get fails when this singleton is first requested.
 */
private fun provideNotificationHelper(scope: Scope, it: ParametersHolder): NotificationPermissionsRepository {
    return NotificationPermissionsRepositoryImpl(
        notificationManager = scope.get<NotificationManagerCompat>(),
        notificationPermissionsDatasource = scope.get<NotificationPermissionsDatasource>(),
        notificationPermissionsMapper = scope.get<NotificationsStateMapper>(),
    )
}

/**
 * Needs UserPermissionsRepository, whose DefaultRepository is given the same
 * SessionLocalDataSource type this repository receives. If that source is a singleton, both work
 * over one local session source.
 */
private fun provideSessionRepository(scope: Scope, it: ParametersHolder): SessionRepository {
    return SessionStoreImpl(
        sessionLocalDataSource = scope.get<SessionLocalDataSource>(),
        sessionRemoteDataSource = scope.get<SessionRemoteDataSource>(),
        companyLocalDataSource = scope.get<CompanyLocalDataSource>(),
        userPermissionsLocalDataSource = scope.get<UserPermissionsLocalDataSource>(),
        commonSessionRepository = scope.get<UserPermissionsRepository>(),
        coroutineScope = scope.get<ContextCoroutineScope>(),
    )
}

/**
 * The resulting MailboxCustomFieldsRepository is also what ConversationRepository and
 * MailboxStateFlow receive, since both resolve MailboxRepository.
 */
private fun provideMailboxRepository(scope: Scope, it: ParametersHolder): MailboxRepository {
    return MailboxCustomFieldsRepository(
        mailboxLocalDataSource = scope.get<MailboxLocalDataSource>(),
        mailboxRemoteDataSource = scope.get<MailboxRemoteDataSource>(),
        companyLocalDataSource = scope.get<CompanyLocalDataSource>(),
        coroutineScope = scope.get<ContextCoroutineScope>(),
    )
}

private fun provideUserPermissionRepository(scope: Scope, it: ParametersHolder): ConversationListener {
    return ConversationListenerImpl(conversationEvents = scope.get<SessionRepository>())
}

private fun provideCommonMailboxRepository(scope: Scope, it: ParametersHolder): CommonMailboxRepository {
    return MailboxStateFlow(
        mailboxClientDataSource = scope.get<MailboxRepository>(),
    )
}

private fun provideWorkflowRepository(scope: Scope, it: ParametersHolder): WorkflowRepository {
    return WorkflowPagingRepository(
        workflowsClientDataSource = scope.get<WorkflowsClientDataSource>(),
    )
}

private fun provideCommonSessionRepository(scope: Scope, it: ParametersHolder): UserPermissionsRepository {
    return DefaultRepository(
        clientDataSource = scope.get<SessionLocalDataSource>(),
    )
}

/**
 * Two types named NotificationsRepository are involved here. The aliased NotificationsStore is the
 * one registered, and app.data.NotificationsRepository is the one it wraps, so that second type
 * must be defined in the graph.
 */
private fun provideNotificationsStore(scope: Scope, it: ParametersHolder): NotificationsStore {
    return NotificationsStoreImpl(notificationsRepository = scope.get<NotificationsRepository>())
}
