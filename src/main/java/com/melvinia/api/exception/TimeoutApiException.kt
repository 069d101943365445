/*
 * Wraps a timeout cause in a fixed message that asks the user to check the connection.
 */
package com.melvinia.api.exception

class TimeoutApiException(cause: Throwable) : MelviNiaApiException(
    message =
        "Sorry, there was a timeout error when attempting to retrieve data. " +
            "Please double-check your internet connection and try again.",
    cause = cause,
)
