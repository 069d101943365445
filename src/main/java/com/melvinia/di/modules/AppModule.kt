package com.melvinia.di.modules

import app.analytics3.InAppMessageAnalytics
import app.analytics3.NotificationsAnalytics
import android.content.Context
import android.net.ConnectivityManager
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import coil3.ImageLoader
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.melvinia.common.network.NetworkStateMonitor
import com.melvinia.data.util.LifecycleAwareTicker
import com.melvinia.domain.usecase.NotificationsEnabledUseCase
import com.melvinia.presentation.permissions.NotificationsEnabledChangedLifecycleObserver
import connectivity.AndroidConnectivityStatusProvider
import connectivity.ConnectivityStatusProvider
import conversation.ConversationDueDates
import app.coroutines.AppCoroutineScope
import coroutines.DefaultDispatcherProvider
import coroutines.DispatcherProvider
import image.CoilImageCache
import image.ImageCache
import image.PhotoTypeMapper
import inappmessage.InAppMessageDisplayer
import kotlinx.coroutines.CoroutineScope
import logging.DefaultLogWriter
import app.logging.GlobalLogger
import logging.LogWriter
import app.presentation.mapper.SnoozeUiMapper
import mvi.viewmodel.CoroutineConfig
import mvi.ExceptionHandler
import net.melvinia.android.R
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import di.module.Module
import org.koin.dsl.module
import permissions.PermissionsManager
import preferences.UserPreferences
import presenter.SnoozeDialogPresenter
import realtime.RealtimeEventHandler
import reducer.ReducerCoroutineContext
import app.review.InAppReviewLauncher
import app.review.InAppReviewRequester
import app.review2.InAppReviewsRepository
import coroutines.ContextCoroutineScope
import app.data2.SessionRepository
import sessionstorage.SessionLocalDataSource
import snooze.SnoozeDialogStateFactory
import app.snooze.state.SnoozeDialogStateMapper
import snoozeoptions.SnoozeOptionsRepository
import socket.SocketEventListener
import app.strings.ContextStringProvider
import app.strings.StringProvider
import app.widget.ThemeHelper
import theme.ThemeHelperImpl
import app.time.ClockSource
import app.time.FutureTimeFormatter
import app.time.SystemClock
import tracking.ReviewsTracker

/**
 * Definitions resolve lazily, so their order does not matter. A single is shared for the whole
 * container; a factory builds a new instance on every get.
 */
val appModule = module {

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

    single<ConnectivityStatusProvider> {
        AndroidConnectivityStatusProvider(androidApplication())
    }

    single<StringProvider> {
        ContextStringProvider(androidApplication())
    }

    single<ThemeHelper> { ThemeHelperImpl(get<UserPreferences>()) }

    single {
        // Ties the monitor to the app-wide process lifecycle rather than to any one activity.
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

    single {
        // The handler is created inline and not registered, so only this config uses it.
        CoroutineConfig(
            get<DispatcherProvider>(),
            get<AppCoroutineScope>(),
            ReducerExceptionHandler()
        )
    }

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

    factory {
        // Each ticker gets its own new scope on the default dispatcher, not the shared app scope,
        // so cancelling one ticker never cancels app-wide work.
        LifecycleAwareTicker(CoroutineScope(get<DispatcherProvider>().default))
    }

    single {
        RealtimeEventHandler(get<SocketEventListener>())
    }

    single<LogWriter> {
        DefaultLogWriter()
    }

    single<ImageCache> {
        CoilImageCache(
            androidContext(),
            ImageLoader.Builder(androidContext())
                .components {
                    add(w0.d_2.a_2())
                    s0.c_2.g { OkHttpClient() }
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

    single {
        ReviewManagerFactory.create(androidContext())
    }

    single<InAppReviewRequester> {
        InAppReviewLauncher(
            get<ReviewManager>(),
            get<InAppReviewsRepository>(),
            get<ReviewsTracker>()
        )
    }

    // Registers the eagerly created notifications observer in this module.
    setupNotifications()

    factory {
        // A factory, so the strings are read again on every get and pick up the current resources.
        val stringProvider = get<StringProvider>()
        FutureTimeFormatter(
            FutureTimeFormatter.Strings(
                stringProvider.getString(R.string.today),
                stringProvider.getString(R.string.at)
            )
        )
    }

    factory {
        ConversationDueDates()
    }

    factory {
        SnoozeOptionsRepository(get<SessionLocalDataSource>(), get<AppCoroutineScope>())
    }

    factory {
        val dueDates = get<ConversationDueDates>()
        val sessionRepository = get<SessionRepository>()
        val snoozeOptions = get<SnoozeOptionsRepository>()
        val uiMapper = get<SnoozeUiMapper>()
        val stringProvider = get<StringProvider>()
        // The repositories are factories, so this mapper gets its own instances rather than shared
        // ones.
        SnoozeDialogStateMapper(dueDates, sessionRepository, uiMapper, stringProvider, snoozeOptions)
    }

    factory {
        SnoozeDialogPresenter(get<SessionRepository>(), get<SnoozeOptionsRepository>())
    }

    factory {
        SnoozeDialogStateFactory()
    }
}

/**
 * Extension on the module so the eager definition can sit beside the rest of the graph.
 */
private fun Module.setupNotifications() {
    // Created eagerly so the observer is attached to the process lifecycle at startup
    single(createdAtStart = true) {
        val observer = NotificationsEnabledChangedLifecycleObserver(
            get<AppCoroutineScope>(),
            get<NotificationsEnabledUseCase>(),
            get<NotificationsAnalytics>()
        )
        // Lifecycle.addObserver must run on the main thread, so this eager single ties Koin
        // startup to the main thread. The observer is then brought up to the current process
        // state.
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        observer
    }
}

/**
 * Errors are only logged here. Nothing is rethrown, so a failing reducer does not crash the app
 * through this handler.
 */
private class ReducerExceptionHandler : ExceptionHandler {
    override fun onReducerException(
        reducer: String,
        coroutineContext: ReducerCoroutineContext,
        exception: Throwable
    ) {
        // The throwable is also passed on its own so the log keeps its stack trace, not just the
        // message text.
        GlobalLogger.error("Reducer \"$reducer\" threw exception: $exception", exception)
    }
}
