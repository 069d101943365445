package com.melvinia.api.exception

import com.melvinia.api.exception.model.ErrorBodyApi

/**
 * Thrown when the request could not be completed due to a conflict
 * with the current state of the target resource.
 */
class ConflictApiException(errorBody: ErrorBodyApi) : MelviNiaApiException(errorBody)
