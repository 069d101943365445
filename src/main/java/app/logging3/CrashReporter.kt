/*
 * Wraps a Crashlytics instance behind one enabled flag, which sets collection once at construction
 * and also gates every later log and exception call.
 */
package app.logging3

import app.logging.GlobalLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashReporter(
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val enabled: Boolean = true
) {

    init {
        GlobalLogger.debug(
            "Crashlytics collection: ${if (enabled) "Enabled" else "Disabled"}"
        )
        firebaseCrashlytics.setCrashlyticsCollectionEnabled(enabled)
    }

    fun log(message: String) {
        // When disabled, messages are dropped here and never reach Crashlytics.
        if (enabled) {
            firebaseCrashlytics.log(message)
        }
    }

    fun logException(t: Throwable) {
        if (enabled) {
            firebaseCrashlytics.recordException(t)
        }
    }
}
