/*
 * Wires analytics and crash reporting into one Koin module. Shared preferences feed
 * AnalyticsPreferences, which the Firebase trackers use along with the Firebase instances. A
 * FeatureFlags debug check decides whether those Firebase trackers join the CompositeTracker and
 * the AnalyticsManager list, or whether only the in-app review tracker gets events. Singletons are
 * registered first, then factories that hand each feature-area analytics class the shared
 * CompositeTracker. Koin builds definitions when they are first requested, so creation order
 * follows the dependency graph, not the order of registration.
 */
package com.melvinia.di.modules

import android.content.SharedPreferences
import app.analytics.InAppReviewTracker
import app.analytics2.AnalyticsPreferences
import app.analytics2.FirebaseAnalyticsTracker
import app.analytics2.FirebaseCrashlyticsAnalytics
import app.analytics2.ScreenViewTracker
import app.analytics3.AttachmentAnalytics
import app.analytics3.CsatAnalytics
import app.analytics3.InAppMessageAnalytics
import app.analytics3.LoginAnalytics
import app.analytics3.NotificationsAnalytics
import app.analytics3.ProfileAnalytics
import app.analytics3.SettingsAnalytics
import app.config.FeatureFlags
import app.logging3.CrashReporter
import app.reporting.AnalyticsManager
import app.review2.InAppReviewsRepository
import app.scopes.defaultScope
import app.tracking.CompositeTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

private val analyticsModule = module { registerCoreModule() }

private fun Module.registerCoreModule() {
    single { createPreferences(this, it) }
    single { createFirebaseAnalytics(this, it) }
    single { createCrashlytics(this, it) }
    single { createAnalyticsTracker(this, it) }
    single { createCrashLogger(this, it) }
    single { createSessionStore(this, it) }
    single { createHttpClient(this, it) }
    // Also binds this AnalyticsManager to the app.analytics.AnalyticsManager type, so a request
    // for either type gets the same singleton.
    single { createInterceptors(this, it) } bind app.analytics.AnalyticsManager::class
    single { createCrashReporter(this, it) }
    single { createFeatureRepository(this, it) }
    // createHttpClient and createInterceptors read isDebug from this singleton, so both use the
    // same flag source.
    single { FeatureFlags(androidContext()) }
    registerFactories()
}

private fun createPreferences(scope: Scope, context: ParametersHolder): AnalyticsPreferences {
    val qualifier = named(InjectedSharedPreferences.DEFAULT)
    // Needs a SharedPreferences bound under the DEFAULT qualifier. Without one, Koin throws when
    // this singleton is first resolved.
    return AnalyticsPreferences(scope.get<SharedPreferences>(qualifier = qualifier))
}

private fun createFirebaseAnalytics(scope: Scope, context: ParametersHolder): FirebaseAnalytics {
    val appContext = scope.androidContext()
    // getInstance is given the application context from the Koin scope, not an Activity.
    return FirebaseAnalytics.getInstance(appContext)
}

private fun createCrashlytics(scope: Scope, context: ParametersHolder): FirebaseCrashlytics {
    return FirebaseCrashlytics.getInstance()
}

private fun createAnalyticsTracker(scope: Scope, context: ParametersHolder): FirebaseAnalyticsTracker {
    return FirebaseAnalyticsTracker(scope.get<FirebaseAnalytics>(), scope.get<AnalyticsPreferences>(), defaultScope())
}

private fun createCrashLogger(scope: Scope, context: ParametersHolder): FirebaseCrashlyticsAnalytics {
    return FirebaseCrashlyticsAnalytics(scope.get<FirebaseCrashlytics>(), scope.get<AnalyticsPreferences>())
}

private fun createSessionStore(scope: Scope, context: ParametersHolder): InAppReviewTracker {
    return InAppReviewTracker(scope.get<InAppReviewsRepository>())
}

private fun createHttpClient(scope: Scope, context: ParametersHolder): CompositeTracker {
    // The flag is read once, when this singleton is built. A later change to isDebug does not
    // rebuild the tracker. For example, with isDebug true no Firebase tracker is added and
    // enableDebug(true) is set.
    val isFeatureEnabled = scope.get<FeatureFlags>().isDebug()
    // The Firebase trackers are only attached when the flag is off.
    return CompositeTracker.create(scope.get<AnalyticsPreferences>()) {
        if (!isFeatureEnabled) {
            addTracker(scope.get<FirebaseAnalyticsTracker>())
            addTracker(scope.get<FirebaseCrashlyticsAnalytics>())
        }
        enableDebug(isFeatureEnabled)
    }
}

private fun createInterceptors(scope: Scope, context: ParametersHolder): AnalyticsManager {
    // With isDebug false, the list holds three trackers in this order: the Firebase analytics
    // tracker, the Crashlytics analytics, then the in-app review tracker. Both branches include
    // InAppReviewTracker, so review tracking runs either way.
    val isFeatureEnabled = scope.get<FeatureFlags>().isDebug()
    // With the flag set only the in-app review tracker receives events.
    return AnalyticsManager(if (isFeatureEnabled) listOf<app.analytics.AnalyticsManager>(scope.get<InAppReviewTracker>()) else listOf<app.analytics.AnalyticsManager>(scope.get<FirebaseAnalyticsTracker>(), scope.get<FirebaseCrashlyticsAnalytics>(), scope.get<InAppReviewTracker>()))
}

private fun createCrashReporter(scope: Scope, context: ParametersHolder): CrashReporter {
    // Shares the same FirebaseCrashlytics singleton that the Crashlytics analytics wrapper uses.
    return CrashReporter(scope.get<FirebaseCrashlytics>())
}

private fun createFeatureRepository(scope: Scope, context: ParametersHolder): ScreenViewTracker {
    // Screen views go through the CompositeTracker, so they reach whatever trackers the debug flag
    // attached there.
    return ScreenViewTracker(scope.get<CompositeTracker>())
}

/**
 * Each get returns a new analytics object. Every one wraps the single shared CompositeTracker, so
 * they all report to the same trackers.
 */
private fun Module.registerFactories() {
    factory { createCacheFactory(this, it) }
    factory { createFeatureFactory(this, it) }
    factory { createStoreFactory(this, it) }
    factory { createSyncFactory(this, it) }
    factory { createAuthFactory(this, it) }
    factory { createSettingsFactory(this, it) }
    factory { createUserFactory(this, it) }
}

private fun createCacheFactory(scope: Scope, context: ParametersHolder): ProfileAnalytics {
    return ProfileAnalytics(scope.get<CompositeTracker>())
}

private fun createFeatureFactory(scope: Scope, context: ParametersHolder): LoginAnalytics {
    return LoginAnalytics(scope.get<CompositeTracker>())
}

private fun createStoreFactory(scope: Scope, context: ParametersHolder): InAppMessageAnalytics {
    return InAppMessageAnalytics(scope.get<CompositeTracker>())
}

private fun createSyncFactory(scope: Scope, context: ParametersHolder): SettingsAnalytics {
    return SettingsAnalytics(scope.get<CompositeTracker>())
}

private fun createAuthFactory(scope: Scope, context: ParametersHolder): AttachmentAnalytics {
    return AttachmentAnalytics(scope.get<CompositeTracker>())
}

private fun createSettingsFactory(scope: Scope, context: ParametersHolder): CsatAnalytics {
    return CsatAnalytics(scope.get<CompositeTracker>())
}

private fun createUserFactory(scope: Scope, context: ParametersHolder): NotificationsAnalytics {
    return NotificationsAnalytics(scope.get<CompositeTracker>())
}

/**
 * The only public entry point. It returns the same module instance on every access.
 */
val getAppModule: Module
    get() = analyticsModule
