package app.koin

import A9.a_2
import A9.b_2
import org.koin.core.error.KoinApplicationAlreadyStartedException

/**
 * [KoinEntryPoint] holding the globally started Koin application.
 */
object KoinManager : KoinEntryPoint {
    private var koinInstance: a_2? = null

    private var koinApplication: b_2? = null

    private fun storeApplication(koinApplication: b_2) {
        // A second start is rejected before its declaration runs, even if the first one threw
        // partway.
        if (koinInstance != null) {
            throw KoinApplicationAlreadyStartedException("A Koin Application has already been started")
        }

        this.koinApplication = koinApplication
        this.koinInstance = koinApplication.b()
    }

    /**
     * Start a Koin Application as global - Can only have 1 living instance
     * Return the KoinApplication instance created
     */
    override fun startKoin(appDeclaration: b_2.() -> Unit): b_2 {
        // The lock keeps the null check and the store atomic across threads.
        synchronized(this) {
            return b_2.a().also { koinApplication ->
                storeApplication(koinApplication)
                // The application is already stored here, so get() works inside appDeclaration.
                appDeclaration(koinApplication)
                koinApplication.a()
            }
        }
    }

    /**
     * Retrieve current Koin instance.
     */
    override fun get(): a_2 = koinInstance ?: throw IllegalStateException("KoinApplication has not been started")
}
