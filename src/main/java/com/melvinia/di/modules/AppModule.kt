/*
 * Wires the app's object graph with Koin in two modules. `appModule` holds app-wide pieces:
 * coroutine scopes, dispatchers, connectivity, image loading, in-app messages and reviews, the
 * snooze dialog parts, and an eager notifications observer added by `setupNotifications`. `module`
 * builds the network stack in layers: REST API interfaces made by `RestApiFactory`, services that
 * each take two container dependencies, and repositories over those, plus feature flags and an
 * attachments job. Each untyped `get()` resolves by the constructor parameter type it fills.
 * Lookups happen when an instance is first requested, so the order of declarations inside a module
 * does not matter.
 */
package com.melvinia.di.modules

import app.analytics3.InAppMessageAnalytics
import app.analytics3.NotificationsAnalytics
import android.content.Context
import android.net.ConnectivityManager
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import coil3.ImageLoader
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.svg.SvgDecoder
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.melvinia.common.network.NetworkStateMonitor
import com.melvinia.data.util.LifecycleAwareTicker
import com.melvinia.domain.usecase.NotificationsEnabledUseCase
import com.melvinia.presentation.permissions.NotificationsEnabledChangedLifecycleObserver
import permissions.PermissionsManager as AndroidConnectivityStatusProvider
import permissions.PermissionsManager as ConnectivityStatusProvider
import app.conversation.duedate.ConversationDueDates
import app.coroutines.AppCoroutineScope
import coroutines.DefaultDispatcherProvider
import coroutines.DispatcherProvider
import image.CoilImageCache
import image.ImageCache
import app.mapper2.PhotoTypeMapper
import inappmessaging.displayer.InAppMessageDisplayer
import kotlinx.coroutines.CoroutineScope
import app.logging2.KmpConsoleLogWriter as DefaultLogWriter
import app.logging.DefaultKeyHasher
import app.logging.GlobalLogger
import app.logging.StringComparator
import app.logging2.Logs.Logger as LogWriter
import app.presentation.mapper.SnoozeUiMapper
import mvi.viewmodel.CoroutineConfig
import mvi.ExceptionHandler
import net.melvinia.android.R
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import permissions.PermissionsManager
import preferences.UserPreferences
import obmedex.ObmedexDialogPresenter as SnoozeDialogPresenter
import realtime.RealtimeEventHandler
import reducer.ReducerCoroutineContext
import app.review.InAppReviewLauncher
import app.review.InAppReviewRequester
import app.review2.InAppReviewsRepository
import coroutines.ContextCoroutineScope
import app.data2.SessionRepository
import d3.SessionLocalDataSource
import app.snooze.state.Contact as SnoozeDialogStateFactory
import app.snooze.state.SnoozeDialogStateMapper
import app.datetime.RelativeDateFormatter as SnoozeOptionsRepository
import app.realtime.RealtimeActionListener as SocketEventListener
import app.strings.ContextStringProvider
import app.strings.StringProvider
import app.widget.ThemeHelper
import theme.ThemeHelperImpl
import app.time.ClockSource
import app.time.FutureTimeFormatter
import app.time.SystemClock
import app.analytics.AnalyticsManager as ReviewsTracker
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
import remote.AttachmentRemoteDataSource
import remote.ConversationsRemoteDataSource as ConversationRepository
import remote.CustomerRemoteDataSource
import datasource.FeatureFlags
import datasource.MailboxCustomFieldsRepository
import remote.SavedRepliesRemoteDataSource
import remote.SessionRemoteDataSource
import remote.TagsRemoteDataSource
import app.api.errors.ApiErrorMapper
import flags.RemoteConfigDefaults
import app.http.ConnectivityMonitor
import app.http.ExceptionMapperHolder
import app.http.RestApiFactory
import app.api.impl.AttachmentApiClient
import app.api.impl.ConversationsApiImpl
import app.api.impl.CustomerRestClient
import app.api.impl.MailboxRestClient
import app.api.impl.NotificationsRepositoryImpl as NotificationsApiImpl
import app.api.impl.SavedRepliesRepositoryImpl as SavedRepliesApiImpl
import app.api.impl.SearchCustomersImpl
import app.api.impl.SessionInfoImpl
import app.api.impl.TagsImpl
import app.api.impl.WorkflowApiClient
import app.json.AppConfig
import app.json.MoshiConverterProvider
import network3.ConnectivityProvider
import app.data.NotificationsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import remoteconfig.RemoteConfigFactory
import app.repository2.AttachmentRepositoryImpl
import app.repository2.ConversationRepositoryImpl
import app.repository2.CustomerRepositoryImpl
import app.repository2.FeatureFlagsImpl
import app.repository2.MailboxCustomFieldsRepositoryImpl
import app.repository2.NotificationsRepositoryImpl
import app.repository2.SavedRepliesRepositoryImpl
import app.repository2.SessionRepositoryImpl
import app.repository2.TagRepositoryImpl
import app.repository2.WorkflowRepositoryImpl
import app.search.WorkflowsClientDataSource

/**
 * A `single` is built once, on first request, and then shared. A `factory` builds a new instance
 * on every `get`. `DispatcherProvider` is declared below the scopes that use it; this works
 * because definitions are only looked up when an instance is created.
 */
val appModule = module {

    // Gets the whole `DispatcherProvider`, while `ContextCoroutineScope` below gets only its
    // `default` dispatcher. This one shared scope is handed to `InAppMessageDisplayer`, each
    // `SnoozeOptionsRepository` and the notifications observer.
    single {
        AppCoroutineScope(get<DispatcherProvider>())
    }

    single {
        ContextCoroutineScope(get<DispatcherProvider>().default)
    }

    single<DispatcherProvider> { DefaultDispatcherProvider() }

    factory {
        PhotoTypeMapper()
    }

    // Through the import aliases, both `ConnectivityStatusProvider` and
    // `AndroidConnectivityStatusProvider` name `PermissionsManager`. This single is therefore a
    // `PermissionsManager` built from the application, and it is the instance that
    // `NetworkStateMonitor` receives.
    single<ConnectivityStatusProvider> {
        AndroidConnectivityStatusProvider(androidApplication())
    }

    single<StringProvider> {
        ContextStringProvider(androidApplication())
    }

    // Depends on the `UserPreferences` single below, so creating the theme helper also creates the
    // preferences.
    single<ThemeHelper> { ThemeHelperImpl(get<UserPreferences>()) }

    // Resolution needs a SharedPreferences definition registered under the qualifier
    // `InjectedSharedPreferences.DEFAULT`. Without it, creating `UserPreferences`, and therefore
    // `ThemeHelper`, fails.
    single { UserPreferences(get(named(InjectedSharedPreferences.DEFAULT))) }

    // `ProcessLifecycleOwner` is the lifecycle of the whole app process, not of one screen. The
    // monitor is given that lifecycle, the system `ConnectivityManager` and the shared status
    // provider.
    single {
        val lifecycle: LifecycleOwner = ProcessLifecycleOwner.get()
        val connectivityManager = androidApplication().getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        NetworkStateMonitor(
            lifecycle,
            connectivityManager,
            get<ConnectivityStatusProvider>()
        )
    }

    // The `ReducerExceptionHandler` is created inline, so the one `CoroutineConfig` single owns
    // one handler instance.
    single {
        CoroutineConfig(
            get<DispatcherProvider>(),
            get<ContextCoroutineScope>(),
            ReducerExceptionHandler()
        )
    }

    // Kept as a single so the displayer below gets the Firebase default instance through the
    // container.
    single {
        FirebaseInAppMessaging.getInstance()
    }

    single {
        InAppMessageDisplayer(
            get<FirebaseInAppMessaging>(),
            get<InAppMessageAnalytics>(),
            get<ImageCache>(),
            get<AppCoroutineScope>()
        )
    }

    factory {
        PermissionsManager(androidContext())
    }

    // Each ticker gets a brand-new `CoroutineScope` on the default dispatcher. That scope is
    // separate from `AppCoroutineScope` and from every other ticker's scope.
    factory {
        LifecycleAwareTicker(CoroutineScope(get<DispatcherProvider>().default))
    }

    single {
        RealtimeEventHandler(get<SocketEventListener>())
    }

    single<LogWriter> {
        DefaultLogWriter()
    }

    // Coil is set up with an SVG decoder and an OkHttp-based network fetcher. The fetcher's
    // `callFactory` lambda creates an `OkHttpClient` whenever Coil calls it. The loader is built
    // once, because `ImageCache` is a single.
    single<ImageCache> {
        CoilImageCache(
            androidContext(),
            ImageLoader.Builder(androidContext())
                .components {
                    add(SvgDecoder.Factory())
                    add(OkHttpNetworkFetcherFactory(callFactory = { OkHttpClient() }))
                }
                .build()
        )
    }

    factory {
        NotificationManagerCompat.from(androidContext())
    }

    single<ClockSource> {
        SystemClock()
    }

    // Day buckets on the system clock (InAppReviewManager's localDateTimeHelper).
    factory { app.datetime.DateCategorizer() }

    // Consumers asking for `StringComparator` receive a `DefaultKeyHasher`.
    single<StringComparator> { DefaultKeyHasher() }

    // A single Play review manager, shared with `InAppReviewLauncher` below.
    single {
        ReviewManagerFactory.create(androidContext())
    }

    // Consumers of `InAppReviewRequester` get the launcher. It combines the review manager, the
    // stored review state in `InAppReviewsRepository`, and `ReviewsTracker` for tracking.
    single<InAppReviewRequester> {
        InAppReviewLauncher(
            get<ReviewManager>(),
            get<InAppReviewsRepository>(),
            get<ReviewsTracker>()
        )
    }

    // Called inside the builder, so the eager observer definition is added to this same module.
    setupNotifications()

    // The two strings are read once, when a formatter is created. Because this is a factory, each
    // injection reads them again, and each formatter keeps the values it was built with.
    factory {
        val stringProvider = get<StringProvider>()
        FutureTimeFormatter(
            FutureTimeFormatter.FutureTimeFormatterStrings(
                stringProvider.getString(R.string.today),
                stringProvider.getString(R.string.at)
            )
        )
    }

    factory {
        ConversationDueDates()
    }

    // A factory, so each consumer gets its own instance sharing the app scope. The mapper and the
    // presenter below therefore hold different `SnoozeOptionsRepository` objects.
    factory {
        SnoozeOptionsRepository(get<SessionRepository>(), get<AppCoroutineScope>())
    }

    factory {
        // Dependencies are pulled into locals first. `snoozeOptions` is then passed last, after
        // `stringProvider`, to match the constructor's parameter order rather than the order of
        // the locals.
        val dueDates = get<ConversationDueDates>()
        val sessionRepository = get<SessionLocalDataSource>()
        val snoozeOptions = get<SnoozeOptionsRepository>()
        val uiMapper = get<SnoozeUiMapper>()
        val stringProvider = get<StringProvider>()
        SnoozeDialogStateMapper(dueDates, sessionRepository, uiMapper, stringProvider, snoozeOptions)
    }

    // Uses the same two dependency types as the mapper, but receives its own new
    // `SnoozeOptionsRepository` because that definition is a factory.
    factory {
        SnoozeDialogPresenter(get<SessionLocalDataSource>(), get<SnoozeOptionsRepository>())
    }

    factory {
        SnoozeDialogStateFactory()
    }
}

/**
 * Adds to the receiving module a definition that is created when Koin starts, instead of on first
 * request.
 */
private fun Module.setupNotifications() {
    // Created eagerly so the observer is attached to the process lifecycle at startup
    single(createdAtStart = true) {
        // Built from the shared app scope, the use case and notifications analytics.
        val observer = NotificationsEnabledChangedLifecycleObserver(
            get<AppCoroutineScope>(),
            get<NotificationsEnabledUseCase>(),
            get<NotificationsAnalytics>()
        )
        // androidx Lifecycle requires `addObserver` to run on the main thread. Since this
        // definition is `createdAtStart`, the Koin start that creates it has to happen on the main
        // thread.
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        // Returning the observer stores it as the single, so the container keeps the attached
        // instance.
        observer
    }
}

/**
 * Plugged into `CoroutineConfig`. It logs reducer failures through `GlobalLogger` and does not
 * rethrow them.
 */
private class ReducerExceptionHandler : ExceptionHandler {
    override fun onReducerException(
        reducer: String,
        coroutineContext: ReducerCoroutineContext,
        exception: Throwable
    ) {
        // The message carries the reducer name and the exception's `toString()`. The exception is
        // also passed on its own, so its stack trace reaches the logger.
        GlobalLogger.error("Reducer \"$reducer\" threw exception: $exception", exception)
    }
}

/**
 * Networking module. Its whole body is delegated to `configureModule` so that registration is
 * split into plain functions.
 */
val module: Module = module {
    configureModule(this)
}

/**
 * Registers shared infrastructure first: a connectivity monitor, JSON config, a per-request error
 * mapper and the exception mapper holder. Then it registers the REST APIs, services, repositories
 * and the attachments job.
 */
private fun configureModule(module: Module) {

    // `it` is the `ParametersHolder` passed to the definition lambda; every `new*` helper accepts
    // it.
    module.single { newNetworkMonitor(it) }
    module.single { newAppConfig(it) }
    module.factory { newApiErrorMapper(it) }
    module.single { newExceptionMapperHolder(it) }

    registerRestApis(module)
    registerServices(module)
    registerRepositories(module)
    registerAttachmentsJob(module)
}

/**
 * Each service is a single. Its implementation takes two dependencies that the container resolves
 * by constructor type.
 */
private fun registerServices(module: Module) {
    module.single { newSessionService(it) }
    module.single { newConversationService(it) }
    module.single { newCustomerService(it) }
    module.single { newTagService(it) }
    module.single { newSearchService(it) }
    module.single { newSavedReplyService(it) }

    module.single { newMailboxService(it) }

    module.single { newAttachmentService(it) }

    module.single { newWorkflowService(it) }

    module.single { newNotificationService(it) }
}


/**
 * Both `get()` calls infer their types from the `SessionInfoImpl` constructor. Changing that
 * constructor changes what is resolved here.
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

/**
 * The job service is created once and shared.
 */
private fun registerAttachmentsJob(module: Module) {
    module.single { newAttachmentsJobService(it) }
}

/**
 * Needs only the Android context the container was started with.
 */
private fun Scope.newAttachmentsJobService(parameters: ParametersHolder): AttachmentsJobService {
    return AttachmentsJobService(
            androidContext()
    )
}

/**
 * Repositories sit on top of the services and REST APIs. Each one is a single, so every consumer
 * shares the same repository instance.
 */
private fun registerRepositories(module: Module) {
    module.single { newSessionRepository(it) }
    module.single { newConversationRepository(it) }
    module.single { newCustomerRepository(it) }
    module.single { newTagsRepository(it) }
    module.single { newSavedReplyRepository(it) }
    module.single { newMailboxRepository(it) }
    module.single { newAttachmentRepository(it) }
    module.single { newFeatureFlagsRepository(it) }
    module.single { newWorkflowRepository(it) }
    module.single { newNotificationRepository(it) }
}

private fun Scope.newSessionRepository(parameters: ParametersHolder): SessionRemoteDataSource {
    return SessionRepositoryImpl(
            get(),
            get()
    )
}

/**
 * Nine dependencies, all resolved by type. A constructor parameter with no matching definition
 * makes creation fail when this repository is first requested.
 */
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

/**
 * Uses nothing from the container. The defaults go through `RemoteConfigFactory.create` once,
 * since this definition is a single.
 */
private fun Scope.newFeatureFlagsRepository(parameters: ParametersHolder): FeatureFlags {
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
 * Each API interface is produced by `RestApiFactory.create` from its Java class and kept as a
 * single. The services above then receive these shared instances by type.
 */
private fun registerRestApis(module: Module) {

    module.single { newSessionRestApi(it) }
    module.single { newCustomersRestApi(it) }
    module.single { newTagsRestApi(it) }
    module.single { newConversationsRestApi(it) }
    module.single { newSearchRestApi(it) }
    module.single { newSavedRepliesRestApi(it) }
    module.single { newMailboxRestApi(it) }
    module.single { newAttachmentsRestApi(it) }
    module.single { newWorkflowsRestApi(it) }
    module.single { newNotificationsRestApi(it) }

}

/**
 * Looks up the shared `RestApiFactory` on each call; this runs once per API, because the
 * definition is a single.
 */
private fun Scope.newSavedRepliesRestApi(parameters: ParametersHolder): SavedRepliesRestApi {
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

/**
 * Binds the `ConnectivityMonitor` type to `ConnectivityProvider`, with one dependency resolved by
 * type.
 */
private fun Scope.newNetworkMonitor(parameters: ParametersHolder): ConnectivityMonitor {
    return ConnectivityProvider(get())
}

/**
 * `AppConfig` consumers get a `MoshiConverterProvider` that takes no constructor arguments.
 */
private fun Scope.newAppConfig(parameters: ParametersHolder): AppConfig {
    return MoshiConverterProvider()

}

/**
 * Registered as a factory, so each consumer gets a new mapper around the same resolved dependency.
 */
private fun Scope.newApiErrorMapper(parameters: ParametersHolder): ApiErrorMapper {
    return ApiErrorMapper(get())
}

/**
 * A single, so every consumer shares one holder.
 */
private fun Scope.newExceptionMapperHolder(parameters: ParametersHolder): ExceptionMapperHolder {
    return ExceptionMapperHolder(get())
}
