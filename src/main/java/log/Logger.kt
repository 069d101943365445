/*
 * Forwards the app's log calls to Timber, which hands each one to every tree planted through
 * addTree. The overloads differ only in priority and in whether a throwable, a message or both are
 * given. e, logException and error(t) all log the throwable at error level in the same way.
 */
package log

import android.util.Log
import timber.log.Timber

/**
 * App-wide log facade over Timber: every call goes to the trees added here.
 */
object Logger {

    fun addTree(tree: Timber.Tree) {
        Timber.plant(tree)
    }

    fun log(priority: Int, t: Throwable) {
        Timber.log(priority, t)
    }

    fun log(priority: Int, t: Throwable, message: String) {
        Timber.log(priority, t, message)
    }

    fun log(priority: Int, message: String) {
        Timber.log(priority, message)
    }

    fun log(message: String) {
        Timber.log(Log.DEBUG, message)
    }

    fun debug(message: String) {
        Timber.d(message)
    }

    fun info(message: String) {
        Timber.i(message)
    }

    fun warn(message: String) {
        Timber.w(message)
    }

    fun error(message: String) {
        Timber.e(message)
    }

    fun error(t: Throwable) {
        Timber.e(t)
    }

    fun error(t: Throwable, message: String) {
        Timber.e(t, message)
    }

    fun e(t: Throwable) {
        Timber.e(t)
    }

    fun logException(t: Throwable) {
        Timber.e(t)
    }

    /**
     * The tag applies to the next call only.
     */
    fun tag(tag: String): Logger {
        // Returning Logger lets the tag chain straight into the call it applies to, as in
        // tag("x").debug("y").
        Timber.tag(tag)
        return this
    }
}
