/*
 * An API exception that also carries the optional factor info needed to continue a two-factor
 * flow.
 */
package net.melvinia.android.api.exception

import net.melvinia.android.api.model.errors.TwoFactorErrorBody
import net.melvinia.android.api.responses.session.ApiFactorInfo

class TwoFactorApiException(
    val factorInfo: ApiFactorInfo?,
    httpCode: Int,
    status: String?,
    message: String?,
    cause: Throwable?,
) : MelviNiaApiException(httpCode, status, message, cause) {

    companion object {
        /**
         * Copies code, status, message and factor info from the body; the cause is null because
         * the error comes from a parsed response, not a thrown error.
         */
        fun fromErrorBody(error: TwoFactorErrorBody): TwoFactorApiException =
            TwoFactorApiException(
                error.factorInfo,
                error.code,
                error.status,
                error.message,
                null,
            )
    }
}
