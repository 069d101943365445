/*
 * Forwards every log call to a single Logger installed through setLogger; until one is installed,
 * all calls are silently dropped.
 */
package app.logging

internal object GlobalLogger : Logger {

    /**
     * Each setLogger call replaces this target for all later calls.
     */
    private var logger: Logger? = null

    override fun debug(message: String, e: Throwable?) {
        logger?.debug(message, e)
    }

    override fun warn(message: String, e: Throwable?) {
        logger?.warn(message, e)
    }

    override fun error(message: String, e: Throwable?) {
        logger?.error(message, e)
    }

    override fun debug(throwable: Throwable) {
        logger?.debug(throwable)
    }

    override fun error(throwable: Throwable) {
        logger?.error(throwable)
    }

    override fun info(message: String, e: Throwable?) {
        logger?.info(message, e)
    }

    /**
     * These message-only shortcuts call the two-argument overloads with a null throwable.
     */
    fun debug(message: String) = debug(message, null)

    fun warn(message: String) = warn(message, null)

    fun info(message: String) = info(message, null)

    fun setLogger(logger: Logger) {
        this.logger = logger
    }
}
