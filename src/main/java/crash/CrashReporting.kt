package crash

import android.app.Application
import android.util.Log
import log.Logger

/**
 * Reports uncaught exceptions through the log trees (the crash reporter's among them) before the
 * previous handler ends the process.
 */
object CrashReporting {

    fun initialize(application: Application) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            Logger.log(Log.ERROR, throwable)
            previous?.uncaughtException(thread, throwable)
        }
    }
}
