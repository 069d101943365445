package app.logging3

import app.logging.GlobalLogger
import com.google.firebase.crashlytics.h_2

class CrashReporter(
    private val firebaseCrashlytics: h_2,
    private val enabled: Boolean = true
) {

    /**
     * Collection is set once at construction; log and logException also check enabled, so nothing
     * is recorded while disabled.
     */
    init {
        GlobalLogger.debug(
            "Crashlytics collection: ${if (enabled) "Enabled" else "Disabled"}"
        )
        firebaseCrashlytics.f(enabled)
    }

    fun log(message: String) {
        if (enabled) {
            firebaseCrashlytics.d(message)
        }
    }

    fun logException(t: Throwable) {
        if (enabled) {
            firebaseCrashlytics.e(t)
        }
    }
}
