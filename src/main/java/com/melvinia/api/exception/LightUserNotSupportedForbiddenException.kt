package com.melvinia.api.exception

import com.melvinia.api.exception.model.ErrorBodyApi

/**
 * The MelviNia API call is not supposed to be available to Light Users.
 */
class LightUserNotSupportedForbiddenException(errorBodyApi: ErrorBodyApi) : ForbiddenApiException(errorBodyApi) {
    /**
     * Null when the server body omits accountOwnerEmail.
     */
    val accountOwnerEmail = errorBodyApi.accountOwnerEmail
}
