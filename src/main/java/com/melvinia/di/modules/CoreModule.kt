package com.melvinia.di.modules

import net.melvinia.android.common.MelviNiaApplication
import org.koin.android.ext.koin.androidApplication
import di.module.Module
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
    }

    /**
     * Every binding here goes through the application's component. If the application is not a
     * MelviNiaApplication, the cast throws ClassCastException on first resolution.
     */
    private fun getAppComponent(scope: Scope) =
        (scope.androidApplication() as MelviNiaApplication).appComponent

    private fun provideSessionManager(scope: Scope) = getAppComponent(scope).provideStore()
    private fun provideUserStore(scope: Scope) = getAppComponent(scope).provideRestApiFactory()
    private fun provideNetworkClient(scope: Scope) = getAppComponent(scope).updateTagsUseCase
    private fun provideSettingsStore(scope: Scope) = getAppComponent(scope).provideForceLogoutHandler()
    private fun provideAuthStore(scope: Scope) = getAppComponent(scope).provideHtmlEncoder()
    private fun provideAuthRepository(scope: Scope) = getAppComponent(scope).provideConversationHtmlRenderer()
    private fun provideAnalytics(scope: Scope) = getAppComponent(scope).provideRealtimeActionListener()
    private fun provideConfigRepository(scope: Scope) = getAppComponent(scope).provideEnvironmentProvider()
    private fun provideDeviceInfo(scope: Scope) = getAppComponent(scope).provideSessionStore()
    private fun provideNotifier(scope: Scope) = getAppComponent(scope).provideClipboardHelper()
    private fun provideLocalizer(scope: Scope) = getAppComponent(scope).provideAndroidDateUtils()
}
