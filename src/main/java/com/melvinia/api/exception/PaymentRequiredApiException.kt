package com.melvinia.api.exception

import com.melvinia.api.exception.model.ErrorBodyApi

/**
 * Thrown when payment is required to perform
 * the requested action.
 */
class PaymentRequiredApiException(errorBody: ErrorBodyApi) : MelviNiaApiException(errorBody)
