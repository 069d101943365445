/*
 * Each Logger call goes to Timber under a tag rebuilt on every call from a fresh stack trace. The
 * class name of a fixed frame loses any anonymous $N suffixes and its package, then is cut to 23
 * characters.
 */
package app.logging3

import app.logging.Logger
import timber.log.Timber
import java.util.regex.Pattern

/**
 * A minimal implementation of a [Logger] that logs through tagged trees.
 * It resolves the tag to be used based on the current stacktrace.
 */
class TaggedLogger : Logger {

    override fun debug(message: String, e: Throwable?) {
        Timber.tag(callerTag).d(e, message)
    }

    override fun warn(message: String, e: Throwable?) {
        Timber.tag(callerTag).w(e, message)
    }

    override fun error(message: String, e: Throwable?) {
        Timber.tag(callerTag).e(e, message)
    }

    override fun debug(throwable: Throwable) {
        Timber.tag(callerTag).d(throwable)
    }

    override fun error(throwable: Throwable) {
        Timber.tag(callerTag).e(throwable)
    }

    override fun info(message: String, e: Throwable?) {
        Timber.tag(callerTag).i(e, message)
    }

    private companion object {
        /**
         * Matches one or more trailing $N groups, such as $1$2 in com.app.Foo$1$2.
         */
        val ANONYMOUS_SUFFIX: Pattern = Pattern.compile("(\\\$\\d+)+$")

        val callerTag: String
            get() {
                val className = callerElement.className
                val tag = ANONYMOUS_SUFFIX.matcher(className).run {
                    if (find()) replaceAll("") else className
                }
                // Keeps only the text after the last dot, so com.app.Foo becomes Foo, while a
                // nested named class keeps its $Inner part.
                val `package` = tag.substring(tag.lastIndexOf('.') + 1)

                // Tags are capped at 23 characters
                return if (`package`.length <= 23) {
                    `package`
                } else {
                    `package`.substring(0, 23)
                }
            }

        val callerElement: StackTraceElement
            get() {
                val throwable = Throwable()
                val stackTrace = throwable.stackTrace
                check(stackTrace.size > 5) { "Synthetic stacktrace didn't have enough elements: are you using proguard?" }
                // Index 5 is taken as the caller's frame, so adding or removing a call layer
                // between a Logger method and this getter changes which class the tag names.
                return stackTrace[5]
            }
    }
}
