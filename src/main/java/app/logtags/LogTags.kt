package app.logtags

import app.logging2.Logs

/**
 * Tagged loggers for the app's subsystems. Every tag writes through the one writer set with
 * setLogWriter; until one is set, messages are dropped.
 */
object LogTags {

    private var logWriter: Logs.Logger? = null

    @JvmField
    val TIMEZONE = Tag("TimeZone")

    @JvmField
    val INAPP_REVIEW = Tag("InAppReview")

    @JvmField
    val DATE_TIME = Tag("DateTime")

    @JvmField
    val paging = Tag("Paging")

    @JvmStatic
    fun setLogWriter(writer: Logs.Logger) {
        logWriter = writer
    }

    class Tag(val name: String) {

        fun debug(message: String, e: Throwable? = null) {
            logWriter?.debug("$name: $message", e)
        }

        fun d(message: String) = debug(message)

        fun error(throwable: Throwable) {
            logWriter?.error(throwable)
        }
    }
}
