/*
 * Base exception with optional message and cause; its helpers substitute fixed text for a null
 * message and test the message case-insensitively for the offline text, giving false when it is
 * null.
 */
package com.melvinia.mobile.lib.app



open class CommonMelviNiaException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause) {
    fun messageOrDefault() =
        super.message ?: "Sorry, an unexpected error has occurred. Please try again later"

    val isOffline get() = message?.let { it.equals("You are offline", ignoreCase = true) } ?: false

    private companion object
}
