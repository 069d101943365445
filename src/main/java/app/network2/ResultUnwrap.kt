package app.network2

/**
 * Returns the Success body; for a failure it throws e when given, otherwise the failure's own
 * exception.
 */
fun <T : Any> CallResult<T>.getOrThrow(e: Throwable? = null): T = when (this) {
    is CallResult.Success -> body
    is CallResult.HttpFailure -> throw e ?: exception
    is CallResult.NetworkFailure -> throw e ?: throwable
}
