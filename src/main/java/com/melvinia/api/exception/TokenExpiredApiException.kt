package com.melvinia.api.exception

import com.melvinia.api.exception.model.ErrorBodyApi

/**
 * Thrown when the access token has expired while attempting to perform
 * various actions. It indicates that the current session's token has expired
 * and needs to be refreshed or reauthenticated to continue.
 */
sealed class TokenExpiredApiException(
    message: String,
    errorBody: ErrorBodyApi? = null,
) : MelviNiaApiException(errorBody = errorBody, message = message) {

    /**
     * The server message is appended when present. With a null body the text ends after
     * "unsuccessful. ".
     */
    class TokenRefreshFailedApiException(
        errorBody: ErrorBodyApi?,
    ) : TokenExpiredApiException(
            message = "Refresh token unsuccessful. ${errorBody?.message ?: ""}",
            errorBody = errorBody,
        )

    /**
     * A single shared instance with no body, so it holds no per-call details.
     */
    object InvalidRefreshTokenApiException :
        TokenExpiredApiException(message = "Refresh token is invalid.")
}
