/*
 * Takes its code and message from the error body, and extends MelviNiaApiException directly rather
 * than ForbiddenApiException.
 */
package com.melvinia.api.exception

import com.melvinia.api.exception.model.ErrorBodyApi

class IpBlockedApiException(errorBody: ErrorBodyApi) : MelviNiaApiException(errorBody)
