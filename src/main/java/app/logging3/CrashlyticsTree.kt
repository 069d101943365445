/*
 * Forwards only warning and error logs from Timber to the crash reporter, and ignores tags.
 */
package app.logging3

import android.util.Log
import timber.log.Timber

class CrashlyticsTree(private val crashReporter: CrashReporter) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.ERROR || priority == Log.WARN) {
            // When a throwable is present, only the exception is recorded and its message is not
            // logged.
            if (t == null) {
                crashReporter.log(message)
            } else {
                crashReporter.logException(t)
            }
        }
    }
}
