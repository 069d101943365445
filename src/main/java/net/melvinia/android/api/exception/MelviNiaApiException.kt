/*
 * Base for API exceptions, adding an httpCode and status to MelviNiaException. Built from a server
 * ErrorBody, it copies code, status and message. The message or cause constructors set httpCode to
 * -1 and status to an empty string.
 */
package net.melvinia.android.api.exception

import net.melvinia.android.api.model.errors.ErrorBody

open class MelviNiaApiException(
    val httpCode: Int,
    private val status: String?,
    message: String?,
    cause: Throwable?,
) : MelviNiaException(
    message,
    cause
) {

    constructor(error: ErrorBody) : this(error.code, error.status, error.message, null)

    constructor(message: String?, cause: Throwable? = null) : this(
        httpCode = -1,
        message = message,
        status = "",
        cause = cause,
    )

    /**
     * Takes the cause's message, so a null or message-less cause leaves the default text.
     */
    constructor(cause: Throwable?) : this(
        httpCode = -1,
        message = cause?.message,
        status = "",
        cause = cause,
    )

}
