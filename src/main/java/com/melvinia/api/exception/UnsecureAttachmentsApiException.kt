/*
 * Takes the HTTP code, message and body from the given ErrorBodyApi.
 */
package com.melvinia.api.exception

import com.melvinia.api.exception.model.ErrorBodyApi

class UnsecureAttachmentsApiException(
    errorBody: ErrorBodyApi,
) : MelviNiaApiException(errorBody)
