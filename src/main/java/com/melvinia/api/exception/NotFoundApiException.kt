package com.melvinia.api.exception

import com.melvinia.api.exception.model.ErrorBodyApi

/**
 * Thrown when server has not found anything matching the request.
 */
class NotFoundApiException(errorBody: ErrorBodyApi) : MelviNiaApiException(errorBody)
