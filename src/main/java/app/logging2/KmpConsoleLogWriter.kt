/*
 * Adapts the app's Logs.Logger interface to Kermit's shared Logger. Each method compares the level
 * with Kermit's configured minimum severity and logs through the global Logger, with its current
 * tag, only if the level passes.
 */
package app.logging2

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity

class KmpConsoleLogWriter : Logs.Logger {
    init {
        // Sets the tag on Kermit's global Logger, so it applies to all its callers, not only this
        // writer.
        Logger.setTag("KmpConsoleLogWriter")
    }

    override fun debug(message: String, e: Throwable?) {
        Logger.apply {
            if (config.minSeverity <= Severity.Debug) log(Severity.Debug, tag, e, message)
        }
    }

    override fun warn(message: String, e: Throwable?) {
        Logger.apply {
            if (config.minSeverity <= Severity.Warn) log(Severity.Warn, tag, e, message)
        }
    }

    override fun error(message: String, e: Throwable?) {
        Logger.apply {
            if (config.minSeverity <= Severity.Error) log(Severity.Error, tag, e, message)
        }
    }

    override fun error(throwable: Throwable) {
        Logger.apply {
            // An empty message is passed, so only the throwable carries information.
            if (config.minSeverity <= Severity.Error) log(Severity.Error, tag, throwable, "")
        }
    }
}
