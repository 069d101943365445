/*
 * A forbidden subtype built from an error body and caught by ForbiddenApiException handlers.
 */
package com.melvinia.api.exception

import com.melvinia.api.exception.model.ErrorBodyApi

class UpgradeRequiredForbiddenException(
    errorBodyApi: ErrorBodyApi,
) : ForbiddenApiException(errorBodyApi)
