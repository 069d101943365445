/*
 * Wraps a transport failure in a fixed connectivity message that isConnectionError counts as a
 * connection error.
 */
package com.melvinia.api.exception

class NetworkApiException(cause: Throwable) : MelviNiaApiException(
    message =
        "Sorry, there was a problem retrieving the data. " +
            "Please double-check your internet connection and try again.",
    cause = cause,
)
