/*
 * Wraps a network failure cause with httpCode -1. When the cause has no message, it reports a
 * fixed connection hint.
 */
package net.melvinia.android.api.exception

class NetworkApiException(
    cause: Throwable? = null,
) : MelviNiaApiException(
    cause
) {

    override fun getDefaultMessage(): String =
        errorMessage

    private val errorMessage = "Sorry, there was a problem retrieving the data. Please double-check your internet connection and try again."

}
