/*
 * Base of the API exception hierarchy: each instance holds an optional HTTP code, parsed error
 * body, message and cause. The secondary constructor fills the code and message from an
 * ErrorBodyApi.
 */
package com.melvinia.api.exception

import com.melvinia.api.exception.model.ErrorBodyApi

abstract class MelviNiaApiException(
    private val httpCode: Int? = null,
    val errorBody: ErrorBodyApi? = null,
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause) {

    constructor(errorBody: ErrorBodyApi) : this(
        httpCode = errorBody.code,
        errorBody = errorBody,
        message = errorBody.message,
    )

    /**
     * Empty string when there is no error body or the body has no title.
     */
    val title: String
        get() = errorBody?.title ?: ""

    private companion object

    // ParsingApiException is not included.
    fun isConnectionError() =
        this is NetworkApiException || this is OnlineConnectionNeededException || this is ServerErrorApiException
}
