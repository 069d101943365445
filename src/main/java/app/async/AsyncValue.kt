/*
 * Wraps a driver result either as a value that is already available or as a suspending getter, so
 * callers can always await it. Reading value directly works only for the ready form; on the async
 * form it throws a configuration error.
 */
package app.async

interface DriverResult {

    // Only results that are already available can be read directly.
    val value: Any?
        get() = throw IllegalStateException(
            "The driver used with SQLDelight is asynchronous, so SQLDelight should be " +
                    "configured for\n" +
                    "asynchronous usage:\n" +
                    "\n" +
                    "sqldelight {\n" +
                    "  databases {\n" +
                    "    MyDatabase {\n" +
                    "      generateAsync = true\n" +
                    "    }\n" +
                    "  }\n" +
                    "}",
        )

    suspend fun await(): Any?

    @JvmInline
    value class Value(override val value: Any?) : DriverResult {
        override suspend fun await() = value
    }

    @JvmInline
    value class AsyncValue(val getter: suspend () -> Any?) : DriverResult {
        override suspend fun await() = getter()
    }

    companion object {
        /**
         * Shared ready result for operations that return nothing.
         */
        val unit = Value(Unit)
    }

}
