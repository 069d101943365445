/*
 * Supplies Dagger bindings for app-wide services, mostly by binding an interface to a concrete
 * class and passing along the dependencies Dagger resolves. Methods marked @Singleton yield one
 * shared instance per scoped component, while unmarked ones build a new object for every
 * injection. The HTTP stack is built in layers: the environment feeds OkHttpClientFactory and
 * RetrofitFactory, those two feed the token refresher, and the refresher in turn feeds
 * ApiServiceFactory. Logout, push and session objects receive the same singleton BeaconHelper and
 * PushRegistrationDelegate, so they act on shared instances.
 */
package app.di4

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.api2.IdempotencyKeyRepository
import app.api.errors.ApiErrorMapper
import app.analytics3.LoginAnalytics
import app.beacon.BeaconHelper
import app.broadcast.ForceLogoutHandler
import app.clipboard.ClipboardHelper
import app.presenter.ContextProvider
import app.conversation.mapping.ConversationApiMapper
import app.conversation.html.ConversationHtmlRenderer
import app.conversation.html.HtmlEncoder
import app.conversation.html.TemplateLoader
import app.conversation.mapper.AssetTemplateSource
import app.conversation.mapper.HtmlLinkifier
import crypto.signing.ApiRequestSigner
import app.date.IsoDateFormatter
import app.http.ApiServiceFactory
import app.http.RestApiFactory
import app.http.ConnectivityMonitor
import app.http.EnvironmentProvider
import app.http.EnvironmentProviderImpl
import app.http.ExceptionMapperHolder
import app.http.OkHttpClientFactory
import app.http.RetrofitFactory
import app.velrivia.CountryResolver
import app.velrivia.VelriviaManager
import app.velrivia.WorkManagerVelriviaScheduler
import app.data.CountryProvider
import app.login.BroadcastForceUpdateHandler
import app.login.BroadcastLogoutNotifier
import app.login.SessionLogoutHandler
import app.login.SessionUserSync
import app.mapper2.TicketSourceMapper
import app.net.RequestSigner
import app.notification.NotificationGroupCounter
import app.notification.NotificationPayloadParser
import app.notification.PushHandler
import app.notification.PushNotificationDisplayer
import app.notification.PushRegistrationDelegate
import app.notification.SessionTokenHandler
import app.payment.PaymentRequiredHandler
import app.presentation.mapper.LogoutReasonUiMapper
import app.realtime.RealtimeActionListener
import app.session3.AuthService
import app.session3.SessionStore
import app.shortcuts.ShortcutHelper
import app.shortcuts.ShortcutPublisher
import session.SessionTokenRefresher
import app.tracking.CompositeTracker
import app.util.AndroidDateUtils
import usage.analytics.AnalyticsTracker
import usage.analytics.AnalyticsUsageTracker
import usage.analytics.MelviNiaAnalyticsFacade
import app.session4.SessionInfoProvider
import app.velrivia.VelriviaPreferenceManager
import app.json.AppConfig as AppConfigJson
import com.google.gson.Gson
import com.melvinia.api.model.util.ForceLogoutNotifier
import com.melvinia.api.model.util.ForceUpdateHandler
import com.melvinia.api.model.util.TokenExpiredHandler
import com.melvinia.api.rest.TokenRefreshRestApi
import com.melvinia.domain.usecase.NotificationsEnabledUseCase
import com.melvinia.presentation.util.session.ConfigurationUpdateBroadcastReceiver
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.melvinia.android.api.model.session.PaymentRequiredDelegate
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.data.StateStore
import net.melvinia.android.data.model.AndroidPlatform
import net.melvinia.android.domain.realtime.ServiceRealtimeDispatcher

/**
 * Needs the running application at construction, because the Context, the asset manager and the
 * date utilities are all taken from it rather than from the graph.
 */
@Module
class AppModule2(private val application: MelviNiaApplication) {

    /**
     * Unscoped, so each injection point gets its own mapper built from the injected date formatter
     * and ticket source mapper.
     */
    @Provides
    fun provideConversationApiMapper(
        dateTimeMapper: IsoDateFormatter,
        ticketSourceMapper: TicketSourceMapper
    ) = ConversationApiMapper(dateTimeMapper, ticketSourceMapper)

    /**
     * Binds the interface to SessionTokenHandler as a singleton, so PushHandler and
     * SessionUserSync below receive the same instance.
     */
    @Provides
    @Singleton
    fun providePushRegistrationDelegate(
        interactor: AuthService,
        sessionLocalCache: SessionStore,
        tracker: AnalyticsTracker
    ): PushRegistrationDelegate = SessionTokenHandler(
        interactor,
        sessionLocalCache,
        tracker
    )

    @Provides
    @Singleton
    fun provideRealtimeService(context: Context): RealtimeActionListener =
        ServiceRealtimeDispatcher(context)

    /**
     * All consumers of AnalyticsTracker, ShortcutPublisher among them, share one
     * AnalyticsUsageTracker built over the injected CompositeTracker.
     */
    @Provides
    @Singleton
    fun provideAnalyticsTracker(analyticsManager: CompositeTracker): AnalyticsTracker =
        AnalyticsUsageTracker(analyticsManager)

    @Provides
    fun provideAndroidPlatform(): AndroidPlatform {
        return AndroidPlatform()
    }

    /**
     * Every Context injected through this graph is the application context, which lives as long as
     * the process, so singletons that keep it hold no activity.
     */
    @Provides
    @Singleton
    fun provideApplicationContext(): Context = application.applicationContext

    @Provides
    @Singleton
    fun provideBeaconDelegate(
        infoProvider: SessionInfoProvider
    ): BeaconHelper = BeaconHelper(
        infoProvider
    )

    @Provides
    fun provideClipboardHelper(context: Context): ClipboardHelper {
        return ClipboardHelper(context)
    }

    @Provides
    @Singleton
    fun provideContextProvider(): ContextProvider = ContextProvider()

    /**
     * Takes the context straight from the application instead of the Context binding; both give
     * the same application context.
     */
    @Provides
    fun provideAndroidDateUtils(infoProvider: SessionInfoProvider) =
        AndroidDateUtils(application.applicationContext, infoProvider)

    /**
     * Unscoped, so each injection builds a new SessionLogoutHandler, but the StateStore,
     * BeaconHelper, IdempotencyKeyRepository, analytics facade and ShortcutHelper it receives are
     * singletons shared with the rest of the graph.
     */
    @Provides
    fun provideForceLogoutHandler(
        context: Context,
        navStateProvider: StateStore,
        sessionLocalCache: SessionStore,
        beaconDelegate: BeaconHelper,
        idempotencyKeyStore: IdempotencyKeyRepository,
        settingsPreferenceManager: MelviNiaAnalyticsFacade,
        shortcutHelper: ShortcutHelper,
        logoutReasonUiMapper: LogoutReasonUiMapper
    ): ForceLogoutHandler = SessionLogoutHandler(
        context,
        navStateProvider,
        sessionLocalCache,
        beaconDelegate,
        idempotencyKeyStore,
        settingsPreferenceManager,
        shortcutHelper,
        logoutReasonUiMapper
    )

    /**
     * Unscoped, so PaymentRequiredHandler, the OkHttp factory and the token refresher each hold
     * their own BroadcastLogoutNotifier on the application context.
     */
    @Provides
    fun provideForceLogoutNotifier(context: Context): ForceLogoutNotifier =
        BroadcastLogoutNotifier(context)

    @Provides
    fun provideForceUpdateHandler(context: Context): ForceUpdateHandler =
        BroadcastForceUpdateHandler(context)


    /**
     * A new Gson with default settings is built for each injection.
     */
    @Provides
    fun provideGson() = Gson()

    /**
     * Being a singleton matters here, since providing it registers a broadcast receiver; the
     * receiver is registered once per component, not once per injection. Example: with the
     * property unset, orEmpty gives an empty string and the flavor is production; with it set, the
     * flavor is local and that value becomes localBaseUrl.
     */
    @Provides
    @Singleton
    fun provideMelviNiaEnvironment(
        context: Context
    ): EnvironmentProvider {
        // The "melvinia.api.url" setting points the app at a local API (http://127.0.0.1:<port>/).
        val localBaseUrl = System.getProperty("melvinia.api.url").orEmpty()
        val cloudEnvironment = EnvironmentProviderImpl(
            buildFlavor = if (localBaseUrl.isEmpty()) "production" else "local",
            localBaseUrl = localBaseUrl
        )
        val configureFilter = IntentFilter("ACTION_UPDATE_CONFIG")

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver; the
        // receiver holds the same EnvironmentProvider instance that is returned and injected
        // everywhere else.
        ContextCompat.registerReceiver(
            context,
            ConfigurationUpdateBroadcastReceiver(
                context,
                cloudEnvironment,
                configureFilter
            ),
            configureFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        return cloudEnvironment
    }

    @Provides
    fun provideHtmlEncoder(): HtmlEncoder = HtmlLinkifier()

    /**
     * Depends on TokenExpiredHandler, which is built from OkHttpClientFactory and RetrofitFactory,
     * so those are created first; the refresher does not depend on this factory, so no cycle
     * forms.
     */
    @Provides
    @Singleton
    fun provideRestApiFactory(
        melviNiaEnvironment: EnvironmentProvider,
        okHttpFactory: OkHttpClientFactory,
        retrofitFactory: RetrofitFactory,
        tokenExpiredHandler: TokenExpiredHandler
    ): RestApiFactory = ApiServiceFactory(
        melviNiaEnvironment,
        tokenExpiredHandler,
        okHttpFactory,
        retrofitFactory,
        false
    )

    @Provides
    fun provideCountryProvider(
        context: Context
    ): CountryProvider = CountryResolver(context)

    @Provides
    @Singleton
    fun provideVelriviaManager(
        context: Context,
        velriviaPreferenceManager: VelriviaPreferenceManager
    ): VelriviaManager = WorkManagerVelriviaScheduler(
        context,
        velriviaPreferenceManager
    )

    /**
     * Builds a RequestSigner from the session info provider and a fresh ApiRequestSigner; as a
     * singleton, this one factory is shared by ApiServiceFactory and the token refresher.
     */
    @Provides
    @Singleton
    fun provideOkHttpFactory(
        infoProvider: SessionInfoProvider,
        idempotencyKeyStore: IdempotencyKeyRepository,
        forceUpdateHandler: ForceUpdateHandler,
        paymentRequiredDelegate: PaymentRequiredDelegate,
        connectivityMonitor: ConnectivityMonitor,
        melviNiaEnvironment: EnvironmentProvider,
        forceLogoutNotifier: ForceLogoutNotifier,
        melviNiaApiExceptionMapper: ApiErrorMapper
    ): OkHttpClientFactory = OkHttpClientFactory(
        RequestSigner(infoProvider, ApiRequestSigner()),
        idempotencyKeyStore,
        forceUpdateHandler,
        paymentRequiredDelegate,
        connectivityMonitor,
        null,
        forceLogoutNotifier,
        melviNiaApiExceptionMapper = melviNiaApiExceptionMapper
    )

    /**
     * Each PaymentRequiredHandler gets its own notifier from the unscoped binding above.
     */
    @Provides
    fun providePaymentRequiredDelegate(forceLogoutNotifier: ForceLogoutNotifier): PaymentRequiredDelegate =
        PaymentRequiredHandler(forceLogoutNotifier)

    /**
     * Creates a NotificationPayloadParser inline rather than injecting one; since this binding is
     * a singleton, that parser is made once, together with the single PushHandler.
     */
    @Provides
    @Singleton
    fun providePushNotificationManager(
        context: Context,
        pushNotificationDisplayer: PushNotificationDisplayer,
        pushRegistrationDelegate: PushRegistrationDelegate,
        beaconDelegate: BeaconHelper,
        infoProvider: SessionInfoProvider,
        getNotificationsEnabledStatus: NotificationsEnabledUseCase
    ): PushHandler = PushHandler(
        context,
        pushNotificationDisplayer,
        pushRegistrationDelegate,
        beaconDelegate,
        infoProvider,
        NotificationPayloadParser(),
        getNotificationsEnabledStatus
    )

    @Provides
    @Singleton
    fun providePushNotificationDisplayer(
        context: Context,
        provider: NotificationGroupCounter
    ): PushNotificationDisplayer = PushNotificationDisplayer(context, provider)

    /**
     * The factory keeps the converter factory taken from the injected AppConfigJson.
     */
    @Provides
    @Singleton
    fun provideRetrofitFactory(
        jsonParser: AppConfigJson
    ): RetrofitFactory = RetrofitFactory(
        jsonConverterFactory = jsonParser.converterFactory(),
    )

    /**
     * Shares the singleton BeaconHelper and PushRegistrationDelegate with PushHandler, so both
     * work on the same instances.
     */
    @Provides
    @Singleton
    fun provideSessionCoordinator(
        sessionAnalytics: LoginAnalytics,
        beaconDelegate: BeaconHelper,
        pushRegistrationDelegate: PushRegistrationDelegate
    ): SessionUserSync = SessionUserSync(
        sessionAnalytics,
        beaconDelegate,
        pushRegistrationDelegate
    )

    @Provides
    @Singleton
    fun provideShortcutHelper(
        context: Context,
        tracker: AnalyticsTracker
    ): ShortcutHelper = ShortcutPublisher(
        context,
        tracker
    )

    @Provides
    fun provideTemplateLoader(): TemplateLoader =
        AssetTemplateSource(application.assets)

    /**
     * Builds its own TokenRefreshRestApi when provided: a custom OkHttp client with debug off and
     * no apiModule, turned into Retrofit for the current environment. Going through
     * ApiServiceFactory instead would create a dependency cycle, since that factory needs this
     * handler.
     */
    @Provides
    @Singleton
    fun provideTokenExpiredHandler(
        forceLogoutNotifier: ForceLogoutNotifier,
        sessionLocalCache: SessionStore,
        melviNiaEnvironment: EnvironmentProvider,
        httpRequestExecutor: ExceptionMapperHolder,
        okHttpFactory: OkHttpClientFactory,
        retrofitFactory: RetrofitFactory
    ): TokenExpiredHandler = SessionTokenRefresher(
        sessionCache = sessionLocalCache,
        tokenRefreshRestApi = retrofitFactory
            .createRetrofit(
                environmentProvider = melviNiaEnvironment,
                okHttpClient = okHttpFactory.createCustomClient(
                    debug = false,
                    apiModule = null
                )
            )
            .create(TokenRefreshRestApi::class.java),
        forceLogoutNotifier = forceLogoutNotifier,
        httpRequestExecutor = httpRequestExecutor
    )

    /**
     * Unscoped, like the TemplateLoader and HtmlEncoder bindings it uses, so each injection gets a
     * renderer with its own loader and encoder.
     */
    @Provides
    fun provideTemplateRenderer(
        templateLoader: TemplateLoader,
        htmlEncoder: HtmlEncoder
    ): ConversationHtmlRenderer =
        ConversationHtmlRenderer(templateLoader, htmlEncoder)
}
