/*
 * Exposes the secondary message and owner flag from a 402 error body, with owner false when the
 * body omits it; matchesStatusCode tests a code against 402.
 */
package net.melvinia.android.api.exception

import java.net.HttpURLConnection
import net.melvinia.android.api.model.errors.ErrorBody

open class PaymentRequiredApiException(errorBody: ErrorBody) : MelviNiaApiException(errorBody) {
    var secondaryMessage: String? = errorBody.secondaryMessage
        private set
    var owner: Boolean = errorBody.owner ?: false
        private set

    companion object {
        private var statusCode: Int = HttpURLConnection.HTTP_PAYMENT_REQUIRED
        fun matchesStatusCode(code: Int) = statusCode == code
    }
}
