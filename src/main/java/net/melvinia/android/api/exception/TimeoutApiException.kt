/*
 * Keeps the cause and its message, but replaces the default message with a fixed connectivity
 * hint.
 */
package net.melvinia.android.api.exception

class TimeoutApiException(cause: Throwable) : MelviNiaApiException(cause.message, cause) {
    private val timeoutMessage = "Sorry, there was a timeout error when attempting to retrieve data. Please double-check your internet connection and try again."

    override fun getDefaultMessage(): String = timeoutMessage
}
