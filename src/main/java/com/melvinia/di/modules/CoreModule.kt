package com.melvinia.di.modules

import net.melvinia.android.common.MelviNiaApplication
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

object CoreModule {

    /**
     * factory entries ask the app component again on every lookup. single entries keep the first
     * result for the life of the Koin container.
     */
    val module: Module = module {

        factory { provideSessionManager(this) }
        factory { provideUserStore(this) }
        factory { provideSettingsStore(this) }
        factory { provideAuthStore(this) }
        single { provideAuthRepository(this) }
        single { provideAnalytics(this) }
        single { provideConfigRepository(this) }
        factory { provideDeviceInfo(this) }
        factory { provideNotifier(this) }
        factory { provideLocalizer(this) }
        factory { provideNetworkClient(this) }
        // AppDatabase: the one Room instance Dagger builds (DataModule.provideDatabase), exposed as getAppDatabase().
        factory { provideAppDatabase(this) }
    }

    /**
     * Every binding here goes through the application's component. If the application is not a
     * MelviNiaApplication, the cast throws ClassCastException on first resolution.
     */
    private fun getAppComponent(scope: Scope) =
        (scope.androidApplication() as MelviNiaApplication).appComponent

    private fun provideSessionManager(scope: Scope) = getAppComponent(scope).stateStore
    private fun provideUserStore(scope: Scope) = getAppComponent(scope).restApiFactory
    private fun provideNetworkClient(scope: Scope) = getAppComponent(scope).updateConversationStatus
    private fun provideSettingsStore(scope: Scope) = getAppComponent(scope).forceLogoutHandler
    private fun provideAuthStore(scope: Scope) = getAppComponent(scope).htmlEncoder
    private fun provideAuthRepository(scope: Scope) = getAppComponent(scope).conversationHtmlRenderer
    private fun provideAnalytics(scope: Scope) = getAppComponent(scope).realtimeActionListener
    private fun provideConfigRepository(scope: Scope) = getAppComponent(scope).environmentProvider
    private fun provideDeviceInfo(scope: Scope) = getAppComponent(scope).sessionStore
    private fun provideNotifier(scope: Scope) = getAppComponent(scope).clipboardHelper
    private fun provideLocalizer(scope: Scope) = getAppComponent(scope).androidDateUtils
    private fun provideAppDatabase(scope: Scope): app.storage.AppDatabase = getAppComponent(scope).appDatabase
}
