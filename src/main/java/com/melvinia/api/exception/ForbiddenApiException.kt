package com.melvinia.api.exception

import com.melvinia.api.exception.model.ErrorBodyApi

/**
 * Thrown when server is refusing to respond to a 403 Forbidden request.
 */
open class ForbiddenApiException(errorBody: ErrorBodyApi) : MelviNiaApiException(errorBody)
