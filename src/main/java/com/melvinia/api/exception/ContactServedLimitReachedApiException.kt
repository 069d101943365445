/*
 * A ForbiddenApiException subtype, so handlers that catch forbidden errors also catch it.
 */
package com.melvinia.api.exception

import com.melvinia.api.exception.model.ErrorBodyApi

class ContactServedLimitReachedApiException(
    errorBodyApi: ErrorBodyApi,
) : ForbiddenApiException(errorBodyApi)
