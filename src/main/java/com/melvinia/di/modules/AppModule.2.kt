package com.melvinia.di.modules

import app.api3.AttachmentService
import app.api3.ConversationService
import app.api3.CustomerService
import app.api3.MailboxService
import app.api3.NotificationService
import app.api3.SavedReplyService
import app.api3.SearchService
import app.api3.TagService
import app.api3.UserService
import app.api3.WorkflowService
import com.melvinia.api.rest.AttachmentsRestApi
import com.melvinia.api.rest.ConversationsRestApi
import com.melvinia.api.rest.CustomersRestApi
import com.melvinia.api.rest.MailboxRestApi
import com.melvinia.api.rest.NotificationsRestApi
import com.melvinia.api.rest.SavedRepliesRestApi
import com.melvinia.api.rest.SearchRestApi
import com.melvinia.api.rest.SessionRestApi
import com.melvinia.api.rest.TagsRestApi
import com.melvinia.api.rest.WorkflowsRestApi
import com.melvinia.datasource.job.AttachmentsJobService
import data.AttachmentRemoteDataSource
import data.ConversationRepository
import data.CustomerRemoteDataSource
import app.keys.FeatureFlagsRepository
import data.MailboxCustomFieldsRepository
import data.SavedRepliesRemoteDataSource
import data.SessionRemoteDataSource
import data.TagsRemoteDataSource
import app.api.errors.ApiErrorMapper
import flags.RemoteConfigDefaults
import app.http.ConnectivityMonitor
import app.http.ExceptionMapperHolder
import app.http.RestApiFactory
import app.api.impl.AttachmentApiClient
import app.api.impl.ConversationsApiImpl
import app.api.impl.CustomerRestClient
import app.api.impl.MailboxRestClient
import impl.NotificationsApiImpl
import impl.SavedRepliesApiImpl
import app.api.impl.SearchCustomersImpl
import app.api.impl.SessionInfoImpl
import app.api.impl.TagsImpl
import app.api.impl.WorkflowApiClient
import app.json.AppConfig
import app.json.MoshiConverterProvider
import network3.ConnectivityProvider
import app.data.NotificationsRepository
import org.koin.android.ext.koin.androidContext
import di.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import remoteconfig.RemoteConfigFactory
import repository.AttachmentRepositoryImpl
import app.repository2.ConversationRepositoryImpl
import app.repository2.CustomerRepositoryImpl
import app.repository2.FeatureFlagsImpl
import app.repository2.MailboxCustomFieldsRepositoryImpl
import repository.NotificationsRepositoryImpl
import repository.SavedRepliesRepositoryImpl
import app.repository2.SessionRepositoryImpl
import app.repository2.TagRepositoryImpl
import app.repository2.WorkflowRepositoryImpl
import app.search.WorkflowsClientDataSource

/**
 * Koin module holding the app-wide bindings. Each definition is built lazily on its first lookup,
 * so loading the module creates no objects.
 */
val module: Module = module {
    configureModule(this)
}

/**
 * Registration order does not affect resolution. Each get() is resolved when its consumer is first
 * requested, not when it is declared.
 */
private fun configureModule(module: Module) {

    // This is bound as ConnectivityMonitor, the declared return type of the builder. A lookup for
    // ConnectivityProvider itself finds no definition, and the same holds for every builder in
    // this file.
    module.single(
            { newNetworkMonitor(it) }
    )
    module.single(
            { newAppConfig(it) }
    )
    // factory, unlike single, hands each requester a fresh ApiErrorMapper, so no mapper instance
    // is shared.
    module.factory(
            { newApiErrorMapper(it) }
    )
    module.single(
            { newExceptionMapperHolder(it) }
    )

    registerRestApis(module)
    registerServices(module)
    registerRepositories(module)
    registerAttachmentsJob(module)
}

private fun registerServices(module: Module) {
    module.single(
            { newSessionService(it) }
    )
    module.single(
            { newConversationService(it) }
    )
    module.single(
            { newCustomerService(it) }
    )
    module.single(
            { newTagService(it) }
    )
    module.single(
            { newSearchService(it) }
    )
    module.single({ newSavedReplyService(it) })

    module.single({ newMailboxService(it) })

    module.single({ newAttachmentService(it) })

    module.single({ newWorkflowService(it) })

    module.single({ newNotificationService(it) })
}


/**
 * Each get() takes its type from the matching constructor parameter. A new parameter on
 * SessionInfoImpl needs another get() here and a binding for its type in the container. An unbound
 * type fails only when this service is first requested.
 */
private fun Scope.newSessionService(parameters: ParametersHolder): UserService {
    return SessionInfoImpl(
            get(),
            get()
    )
}

private fun Scope.newConversationService(parameters: ParametersHolder): ConversationService {
    return ConversationsApiImpl(
            get(),
            get()
    )
}

private fun Scope.newCustomerService(parameters: ParametersHolder): CustomerService {
    return CustomerRestClient(
            get(),
            get()
    )
}

private fun Scope.newTagService(parameters: ParametersHolder): TagService {
    return TagsImpl(
            get(),
            get()
    )
}


private fun Scope.newSearchService(parameters: ParametersHolder): SearchService {
    return SearchCustomersImpl(
            get(),
            get()
    )
}


private fun Scope.newSavedReplyService(parameters: ParametersHolder): SavedReplyService {
    return SavedRepliesApiImpl(
            get(),
            get()
    )
}

private fun Scope.newMailboxService(parameters: ParametersHolder): MailboxService {
    return MailboxRestClient(
            get(),
            get()
    )
}

private fun Scope.newAttachmentService(parameters: ParametersHolder): AttachmentService {
    return AttachmentApiClient(
            get(),
            get()
    )
}

private fun Scope.newWorkflowService(parameters: ParametersHolder): WorkflowService {

    return WorkflowApiClient(
            get(),
            get()
    )
}

private fun Scope.newNotificationService(parameters: ParametersHolder): NotificationService {

    return NotificationsApiImpl(
            get(),
            get()
    )
}

private fun registerAttachmentsJob(module: Module) {
    module.single(
            { newAttachmentsJobService(it) }
    )
}

private fun Scope.newAttachmentsJobService(parameters: ParametersHolder): AttachmentsJobService {
    // androidContext() throws if Koin was started without an Android context, so this service
    // cannot be resolved in a container set up without one.
    return AttachmentsJobService(
            androidContext()
    )
}

private fun registerRepositories(module: Module) {
    module.single(
            { newSessionRepository(it) }
    )
    module.single(
            { newConversationRepository(it) }
    )
    module.single(
            { newCustomerRepository(it) }
    )
    module.single(
            { newTagsRepository(it) }
    )
    module.single(
            { newSavedReplyRepository(it) }
    )
    module.single(
            { newMailboxRepository(it) }
    )
    module.single(
            { newAttachmentRepository(it) }
    )
    module.single({ newFeatureFlagsRepository(it) })
    module.single({ newWorkflowRepository(it) })
    module.single({ newNotificationRepository(it) })
}

private fun Scope.newSessionRepository(parameters: ParametersHolder): SessionRemoteDataSource {
    return SessionRepositoryImpl(
            get(),
            get()
    )
}

private fun Scope.newConversationRepository(parameters: ParametersHolder): ConversationRepository {
    return ConversationRepositoryImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
    )
}

private fun Scope.newCustomerRepository(parameters: ParametersHolder): CustomerRemoteDataSource {
    return CustomerRepositoryImpl(
            get(),
            get(),
            get(),
            get()
    )
}

private fun Scope.newTagsRepository(parameters: ParametersHolder): TagsRemoteDataSource {
    return TagRepositoryImpl(
            get(),
            get()
    )
}

private fun Scope.newSavedReplyRepository(parameters: ParametersHolder): SavedRepliesRemoteDataSource {
    return SavedRepliesRepositoryImpl(
            get(),
            get()
    )
}

private fun Scope.newMailboxRepository(parameters: ParametersHolder): MailboxCustomFieldsRepository {
    return MailboxCustomFieldsRepositoryImpl(
            get(),
            get(),
            get()
    )
}

private fun Scope.newAttachmentRepository(parameters: ParametersHolder): AttachmentRemoteDataSource {
    return AttachmentRepositoryImpl(
            get()
    )
}

private fun Scope.newFeatureFlagsRepository(parameters: ParametersHolder): FeatureFlagsRepository {
    // The defaults come from the static RemoteConfigDefaults values, not from the container.
    // Because this is a single, they are read once, when the repository is first requested.
    val defaults = RemoteConfigFactory.create(RemoteConfigDefaults.values)
    return FeatureFlagsImpl(defaults)
}


private fun Scope.newWorkflowRepository(parameters: ParametersHolder): WorkflowsClientDataSource {
    return WorkflowRepositoryImpl(
            get(),
            get()
    )
}

private fun Scope.newNotificationRepository(parameters: ParametersHolder): NotificationsRepository {
    return NotificationsRepositoryImpl(
            get(),
            get()
    )
}

/**
 * RestApiFactory is not defined in this module, so another module in the same container must
 * provide it before any of these APIs is requested.
 */
private fun registerRestApis(module: Module) {

    module.single({ newSessionRestApi(it) })
    module.single({ newCustomersRestApi(it) })
    module.single({ newTagsRestApi(it) })
    module.single({ newConversationsRestApi(it) })
    module.single({ newSearchRestApi(it) })
    module.single({ newSavedRepliesRestApi(it) })
    module.single({ newMailboxRestApi(it) })
    module.single({ newAttachmentsRestApi(it) })
    module.single({ newWorkflowsRestApi(it) })
    module.single({ newNotificationsRestApi(it) })

}

private fun Scope.newSavedRepliesRestApi(parameters: ParametersHolder): SavedRepliesRestApi {
    // Each REST API is created once from its interface class and then shared as a single by every
    // service and repository that injects it.
    return get<RestApiFactory>().create(SavedRepliesRestApi::class.java)
}

private fun Scope.newMailboxRestApi(parameters: ParametersHolder): MailboxRestApi {
    return get<RestApiFactory>().create(MailboxRestApi::class.java)
}

private fun Scope.newAttachmentsRestApi(parameters: ParametersHolder): AttachmentsRestApi {
    return get<RestApiFactory>().create(AttachmentsRestApi::class.java)
}

private fun Scope.newWorkflowsRestApi(parameters: ParametersHolder): WorkflowsRestApi {

    return get<RestApiFactory>().create(WorkflowsRestApi::class.java)
}

private fun Scope.newNotificationsRestApi(parameters: ParametersHolder): NotificationsRestApi {

    return get<RestApiFactory>().create(NotificationsRestApi::class.java)
}

private fun Scope.newSessionRestApi(parameters: ParametersHolder): SessionRestApi {
    return get<RestApiFactory>().create(SessionRestApi::class.java)
}

private fun Scope.newCustomersRestApi(parameters: ParametersHolder): CustomersRestApi {
    return get<RestApiFactory>().create(CustomersRestApi::class.java)
}

private fun Scope.newTagsRestApi(parameters: ParametersHolder): TagsRestApi {
    return get<RestApiFactory>().create(TagsRestApi::class.java)
}

private fun Scope.newConversationsRestApi(parameters: ParametersHolder): ConversationsRestApi {
    return get<RestApiFactory>().create(ConversationsRestApi::class.java)
}

private fun Scope.newSearchRestApi(parameters: ParametersHolder): SearchRestApi {
    return get<RestApiFactory>().create(SearchRestApi::class.java)
}

private fun Scope.newNetworkMonitor(parameters: ParametersHolder): ConnectivityMonitor {
    return ConnectivityProvider(get())
}

private fun Scope.newAppConfig(parameters: ParametersHolder): AppConfig {
    return MoshiConverterProvider()

}

/**
 * ApiErrorMapper is registered as a factory, so this builder and its get() lookup run again on
 * every request.
 */
private fun Scope.newApiErrorMapper(parameters: ParametersHolder): ApiErrorMapper {
    return ApiErrorMapper(get())
}

private fun Scope.newExceptionMapperHolder(parameters: ParametersHolder): ExceptionMapperHolder {
    return ExceptionMapperHolder(get())
}
