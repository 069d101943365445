package app.logging2

import app.logtags.LogTags

object Logs {

    /**
     * A log writer; LogTags sends every tagged message to the one that is set.
     */
    interface Logger {

        fun debug(message: String, e: Throwable?)

        fun warn(message: String, e: Throwable?)

        fun error(message: String, e: Throwable?)

        fun error(throwable: Throwable)

        companion object {
            @JvmStatic
            fun log(tag: LogTags.Tag, message: String, throwable: Throwable? = null) {
                tag.debug(message, throwable)
            }
        }
    }
}
