/*
 * Supplies a helper that always throws IllegalStateException. Its Nothing return type lets callers
 * use it to end branches.
 */
package app.errors

import java.util.concurrent.ConcurrentHashMap

abstract class Failures {

    companion object {
        private val cache = ConcurrentHashMap<Any, Any>()

        @JvmStatic
        fun fail(message: String = "should not be called"): Nothing {
            throw IllegalStateException(message.toString())
        }
    }
}
