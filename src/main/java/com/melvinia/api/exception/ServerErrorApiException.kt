/*
 * Built from an error body, and isConnectionError counts it as a connection error.
 */
package com.melvinia.api.exception

import com.melvinia.api.exception.model.ErrorBodyApi

class ServerErrorApiException(errorBody: ErrorBodyApi) : MelviNiaApiException(errorBody)
