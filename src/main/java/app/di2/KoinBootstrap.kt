/*
 * Builds one Koin application for the whole process from a fixed module list and the application
 * Context. startKoin takes a private lock, creates the application only while koinApp is still
 * null, and hands it to configureKoin, which attaches the Context and the modules. Every later
 * call does nothing, even if it passes another Context or module list. Code outside reads the
 * result through koinApp, and KoinLocator resolves dependencies from it.
 */
package app.di2

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.koinApplication
import com.melvinia.beacon.internal.presentation.inject.modules.appModule
import com.melvinia.beacon.internal.presentation.inject.modules.networkModule
import com.melvinia.beacon.internal.presentation.inject.modules.dataModule
import com.melvinia.beacon.internal.presentation.inject.modules.useCasesModule
import com.melvinia.beacon.internal.presentation.inject.modules.pushModule
import com.melvinia.beacon.internal.presentation.inject.modules.domain
import com.melvinia.beacon.internal.presentation.inject.modules.customViewModule
import com.melvinia.beacon.internal.presentation.inject.modules.provideApiClient
import com.melvinia.beacon.internal.presentation.inject.modules.chat.chatApp
import com.melvinia.beacon.internal.presentation.inject.modules.chat.provideChatApiModule
import com.melvinia.beacon.internal.presentation.inject.modules.chat.chatData
import com.melvinia.beacon.internal.presentation.inject.modules.chat.chatRealtime
import com.melvinia.beacon.internal.presentation.inject.modules.chat.chatDomain
import com.melvinia.beacon.internal.presentation.inject.modules.chat.chatPushModule

interface KoinBootstrap {
    /**
     * KoinStarter can be used to initialize an instance of Koin that
     * makes the Context available to the Dependency Graph.
     *
     * It can be called more than once, making sure that the Koin
     * application only gets created once.
     */
    companion object KoinStarter {

        /**
         * Stays null until the first startKoin call. The private setter means only startKoin
         * assigns it, and no shown code resets it.
         */
        var koinApp: KoinApplication? = null
            private set

        /**
         * Guards the null check and the assignment together, so two threads making the first call
         * at once cannot build two applications.
         */
        private val lock = Any()

        /**
         * provideApiClient() and provideChatApiModule() are called once, when the companion object
         * initialises, not on each startKoin call.
         */
        val modules: List<Module> = listOf(
            appModule,
            networkModule,
            dataModule,
            useCasesModule,
            pushModule,
            domain,
            customViewModule,
            provideApiClient(),

            // Chat modules
            chatApp,
            provideChatApiModule(),
            chatData,
            chatRealtime,
            chatDomain,
            chatPushModule
        )

        /**
         * Passing modules only matters on the first call; once koinApp exists, the argument is
         * ignored.
         */
        fun startKoin(context: Context, modules: List<Module> = this.modules) {
            synchronized(lock) {
                if (koinApp == null) {
                    koinApp = koinApplication {
                        configureKoin(context, modules, this)
                    }
                }
            }
        }

        private fun configureKoin(
            context: Context,
            modules: List<Module>,
            koinApplication: KoinApplication
        ) {
            // Keeps only the application Context, so an Activity passed in is not held by the
            // dependency graph.
            val applicationContext = context.applicationContext
            koinApplication.androidContext(applicationContext)
            koinApplication.modules(modules)
        }
    }
}
