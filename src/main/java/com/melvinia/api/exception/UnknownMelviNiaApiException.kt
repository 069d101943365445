/*
 * Catch-all exception built either from an error body, taking its code and message, or from a
 * throwable kept as the cause.
 */
package com.melvinia.api.exception

import com.melvinia.api.exception.model.ErrorBodyApi

/**
 * Private, so callers must use one of the two constructors below, which set either a body or a
 * cause.
 */
class UnknownMelviNiaApiException private constructor(
    errorBody: ErrorBodyApi?,
    throwable: Throwable?,
) : MelviNiaApiException(
        httpCode = errorBody?.code,
        errorBody = errorBody,
        message = errorBody?.message,
        cause = throwable,
    ) {

    constructor(errorBody: ErrorBodyApi) : this(errorBody = errorBody, throwable = null)

    constructor(throwable: Throwable) : this(errorBody = null, throwable = throwable)
}
