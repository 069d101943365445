/*
 * Marks server-side API failures; isServerError reports whether a status code is one of 500, 501,
 * 502 or 503, so 504 is not matched.
 */
package net.melvinia.android.api.exception

import java.net.HttpURLConnection
import net.melvinia.android.api.model.errors.ErrorBody

class ServerApiException(errorBody: ErrorBody) : MelviNiaApiException(errorBody) {
  companion object {
    var serverErrorCodes = listOf(
        HttpURLConnection.HTTP_INTERNAL_ERROR,
        HttpURLConnection.HTTP_NOT_IMPLEMENTED,
        HttpURLConnection.HTTP_BAD_GATEWAY,
        HttpURLConnection.HTTP_UNAVAILABLE
    )
        private set
    fun isServerError(code: Int) = serverErrorCodes.contains(code)
  }
}
