/*
 * Bootstraps process-wide services when the application starts. onCreate builds the generated
 * AppComponent graph, starts Koin with the listed modules, and installs logging and
 * crash-reporting hooks. It then hands Koin-provided objects to the job-id registry, the
 * attachments job service and the feature-flag repository. The four injected fields are lazy Koin
 * lookups, so they may only be read after initKoin has run, and every step that reads them comes
 * later in onCreate. Other code reaches the same instance through AppCompanion.from.
 */
package net.melvinia.android.common

import app.beacon.ui.beaconUiModule
import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.melvinia.datasource.job.AttachmentsJobService
import crash.CrashReporting
import app.di3.AppComponent
import app.di3.AppComponent2
import app.keys.FeatureFlagsRepository
import log.Logger
import app.logtags.LogTags
import app.logging.GlobalLogger
import app.logging.StringComparator
import app.logging2.KmpConsoleLogWriter
import app.di4.AppModule2
import app.di4.CacheModule
import app.di4.DataModule
import app.di4.DataModule3
import app.di4.RepositoryModule
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import com.melvinia.di.modules.ActivityReceiversModule
import com.melvinia.di.modules.ContextModule
import com.melvinia.di.modules.CoreModule
import com.melvinia.di.modules.appDataModule
import com.melvinia.di.modules.appModule
import com.melvinia.di.modules.appModules
import com.melvinia.di.modules.getAppModule
import com.melvinia.di.modules.mapperModule
import com.melvinia.di.modules.preferencesModule
import com.melvinia.di.modules.presentationModule
import com.melvinia.di.modules.useCaseModule
import plugins.PluginInitializer
import app.logging3.CrashReporter
import app.logging3.CrashlyticsTree
import app.logging3.TaggedLogger
import app.service.AppJobIds
import toggles.FeatureToggles

class MelviNiaApplication : Application() {

    private val attachmentsJobService: AttachmentsJobService by inject()

    private val featureFlagsRepository: FeatureFlagsRepository by inject()

    private val crashReporter: CrashReporter by inject()

    private val jobIdGenerator: StringComparator by inject()

    /**
     * Set once in initAppComponent during onCreate; reading it earlier throws
     * UninitializedPropertyAccessException, and the private setter keeps other classes from
     * replacing it.
     */
    lateinit var appComponent: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        skipInit()
        initAppComponent()
        initPlugins()
        disableTracking()
        // Must stay ahead of registerCallbacks, initClientLibrary, registerAttachmentsLifecycle
        // and startSession, since each first touches an inject() field, and that lookup fails
        // while Koin has not been started.
        initKoin()
        registerCallbacks()
        initCrashReporting()
        configureBeacon()
        initClientLibrary()

        registerAttachmentsLifecycle()
        startSession()
    }

    private fun skipInit() {
    }

    private fun initKoin() {
        startKoin {
            androidContext(this@MelviNiaApplication)
            modules(
                appModule,
                com.melvinia.di.modules.module,
                appDataModule,
                appModules,
                getAppModule,
                presentationModule,
                mapperModule,
                preferencesModule,
                useCaseModule,
                ActivityReceiversModule.module,
                ContextModule.module,
                CoreModule.module,
                beaconUiModule
            )
        }
    }

    private fun initAppComponent() {
        appComponent = AppComponent2.builder()
            .appModule2(AppModule2(this))
            .dataModule(DataModule())
            .repositoryModule(RepositoryModule())
            .dataModule3(DataModule3())
            .cacheModule(CacheModule())
            .build()
    }

    private fun initPlugins() {
        PluginInitializer.initialize(this)
    }

    private fun disableTracking() {
        FeatureToggles.setEnabled(false)
    }

    private fun registerCallbacks() {
        // Reading crashReporter here triggers its Koin lookup, which is why this step comes after
        // initKoin.
        Logger.addTree(CrashlyticsTree(crashReporter))
        GlobalLogger.setLogger(TaggedLogger())
        LogTags.setLogWriter(KmpConsoleLogWriter())
    }

    private fun initCrashReporting() {
        CrashReporting.initialize(this)
    }

    private fun configureBeacon() {
        com.melvinia.beacon.Beacon.Builder()
            .withBeaconId("YOUR_BEACON_ID")
            .withLogsEnabled(false)
            .build()
    }

    private fun initClientLibrary() {
        // This is the first read of jobIdGenerator, so the StringComparator handed to AppJobIds is
        // resolved from Koin at this point.
        AppJobIds.setJobIdGenerator(jobIdGenerator)
    }

    private fun registerAttachmentsLifecycle() {
        // Binds to the lifecycle of the whole process rather than any one activity, so the service
        // follows the app moving to the foreground and background, not single screens.
        attachmentsJobService.bindToLifecycle(ProcessLifecycleOwner.get().lifecycle)
    }

    private fun startSession() {
        featureFlagsRepository.start()
    }

    companion object AppCompanion {
        /**
         * Throws ClassCastException if the given context's application object is not a
         * MelviNiaApplication.
         */
        fun from(context: Context) = context.applicationContext as MelviNiaApplication
    }

}
