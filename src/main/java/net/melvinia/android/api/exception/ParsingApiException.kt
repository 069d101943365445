/*
 * Wraps a parsing failure and reuses the cause's message. With a null or message-less cause, it
 * falls back to a generic retrieval error.
 */
package net.melvinia.android.api.exception

class ParsingApiException(
    cause: Throwable? = null,
) : MelviNiaApiException(
    cause?.message,
    cause
) {

    override fun getDefaultMessage(): String =
        errorMessage

    private val errorMessage = "Sorry, there was a problem retrieving the data"

}
