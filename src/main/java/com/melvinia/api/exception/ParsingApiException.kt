/*
 * Wraps a parsing failure in a fixed message, and isConnectionError excludes it.
 */
package com.melvinia.api.exception

class ParsingApiException(cause: Throwable) : MelviNiaApiException(
    message = "Sorry, there was a problem retrieving the data",
    cause = cause,
)
