package util

import timber.log.Timber

/**
 * The support SDK's tagged log, written through the app's log trees.
 */
object Logger {
    fun debug(tag: String, message: String) {
        Timber.tag(tag).d(message)
    }

    fun warn(tag: String, message: String) {
        Timber.tag(tag).w(message)
    }

    fun error(tag: String, throwable: Throwable, message: String) {
        Timber.tag(tag).e(throwable, message)
    }
}
