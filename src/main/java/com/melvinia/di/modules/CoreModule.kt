/*
 * Bridges Koin to the application's component: each Koin binding reads one property off the
 * component held by the application object. Single bindings cache the first value Koin gets, while
 * factory bindings re-read the component property on every resolution, so whether they hand out
 * fresh or shared objects depends on the component. Koin must be started with an Android
 * application for androidApplication() to resolve.
 */
package com.melvinia.di.modules

import net.melvinia.android.common.MelviNiaApplication
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

object CoreModule {

    val module: Module = module {

        // Factory: each injection reads the component property again, with no caching on the Koin
        // side.
        factory { provideStateStore(this) }
        factory { provideRestApiFactory(this) }
        factory { provideForceLogoutHandler(this) }
        factory { provideHtmlEncoder(this) }
        // These three are singles: Koin keeps the first instance returned and never reads the
        // component property again for them.
        single { provideConversationHtmlRenderer(this) }
        single { provideRealtimeActionListener(this) }
        single { provideEnvironmentProvider(this) }
        factory { provideSessionStore(this) }
        factory { provideClipboardHelper(this) }
        factory { provideAndroidDateUtils(this) }
        factory { provideUpdateConversationStatus(this) }
        // AppDatabase: the one Room instance Dagger builds (DataModule.provideDatabase), exposed as getAppDatabase().
        factory { provideAppDatabase(this) }
    }

    /**
     * Every binding here goes through the application's component. If the application is not a
     * MelviNiaApplication, the cast throws ClassCastException on first resolution.
     */
    private fun getAppComponent(scope: Scope) =
        (scope.androidApplication() as MelviNiaApplication).appComponent

    private fun provideStateStore(scope: Scope) = getAppComponent(scope).stateStore
    private fun provideRestApiFactory(scope: Scope) = getAppComponent(scope).restApiFactory
    private fun provideUpdateConversationStatus(scope: Scope) = getAppComponent(scope).updateConversationStatus
    private fun provideForceLogoutHandler(scope: Scope) = getAppComponent(scope).forceLogoutHandler
    private fun provideHtmlEncoder(scope: Scope) = getAppComponent(scope).htmlEncoder
    private fun provideConversationHtmlRenderer(scope: Scope) = getAppComponent(scope).conversationHtmlRenderer
    private fun provideRealtimeActionListener(scope: Scope) = getAppComponent(scope).realtimeActionListener
    private fun provideEnvironmentProvider(scope: Scope) = getAppComponent(scope).environmentProvider
    private fun provideSessionStore(scope: Scope) = getAppComponent(scope).sessionStore
    private fun provideClipboardHelper(scope: Scope) = getAppComponent(scope).clipboardHelper
    private fun provideAndroidDateUtils(scope: Scope) = getAppComponent(scope).androidDateUtils
    /**
     * The declared return type fixes the Koin binding key to app.storage.AppDatabase, whatever the
     * component property's own declared type is.
     */
    private fun provideAppDatabase(scope: Scope): app.storage.AppDatabase = getAppComponent(scope).appDatabase
}
