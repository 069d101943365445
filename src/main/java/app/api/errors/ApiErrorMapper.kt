/*
 * Converts failed HTTP responses from OkHttp or Retrofit into typed exceptions. Both public entry
 * points first build an ErrorBodyApi, parsing the JSON error body when there is one and otherwise
 * using the status code and message. They then map it with a fixed precedence: error type first,
 * then internal error, then the IP-blocked reason, and the status code last. The mapper keeps no
 * state between calls beyond the JSON config it is given.
 */
package app.api.errors

import app.json.AppConfig
import com.melvinia.api.exception.ConflictApiException
import com.melvinia.api.exception.ContactServedLimitReachedApiException
import com.melvinia.api.exception.ForbiddenApiException
import com.melvinia.api.exception.MelviNiaApiException
import com.melvinia.api.exception.IpBlockedApiException
import com.melvinia.api.exception.LightUserNotSupportedForbiddenException
import com.melvinia.api.exception.NotFoundApiException
import com.melvinia.api.exception.PaymentRequiredApiException
import com.melvinia.api.exception.ServerErrorApiException
import com.melvinia.api.exception.UnknownMelviNiaApiException
import com.melvinia.api.exception.UnsecureAttachmentsApiException
import com.melvinia.api.exception.UpgradeRequiredForbiddenException
import com.melvinia.api.exception.model.ErrorBodyApi
import com.melvinia.api.exception.model.ErrorBodyReasonApi
import com.melvinia.api.exception.model.ErrorTypeApi
import com.melvinia.api.exception.model.InternalErrorApi
import net.melvinia.android.api.extensions.bodyStringClone
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Turns a failed HTTP response into the most specific MelviNiaApiException that its status code
 * and JSON error body allow.
 */
class ApiErrorMapper(
    private val jsonParser: AppConfig
) {

    // Falls back to an error body built from the HTTP status when the body is missing or unparsable
    private fun buildErrorBody(
        code: Int, message: String, body: ResponseBody?
    ): ErrorBodyApi {
        val parsedErrorBody = if (body != null) {
            // Any exception while reading, decoding or validating the body is caught and turned
            // into null, so a malformed body falls back instead of throwing.
            try {
                val clonedBody = body.bodyStringClone()
                // If decoding yields null, the safe call skips validate and this branch also
                // yields null.
                val errorBody = jsonParser.adapterFor(ErrorBodyApi::class.java)
                    .decode(clonedBody) as ErrorBodyApi?
                errorBody?.validate()
            } catch (ex: Exception) {
                null
            }
        } else {
            null
        }

        return parsedErrorBody ?: ErrorBodyApi(code, message)
    }

    /**
     * Precedence matters here. A 409 whose internal error is UNSECURE_ATTACHMENTS becomes
     * UnsecureAttachmentsApiException, not ConflictApiException, and a type of UPGRADE_REQUIRED
     * wins over any status code.
     */
    private fun mapGeneralError(apiError: ErrorBodyApi): MelviNiaApiException {
        return mapForbiddenError(apiError)
            ?: mapInternalError(apiError)
            ?: when {
                // The IP-blocked reason is checked before the status codes, so it applies whatever
                // the code is.
                apiError.reason == ErrorBodyReasonApi.IP_BLOCKED -> {
                    IpBlockedApiException(apiError)
                }
                apiError.code == 403 -> ForbiddenApiException(apiError)
                apiError.code == 409 -> ConflictApiException(apiError)
                apiError.code == 404 -> NotFoundApiException(apiError)
                apiError.code == 402 -> PaymentRequiredApiException(apiError)
                // Every code from 500 up maps here; other codes such as 400 or 401 end as
                // UnknownMelviNiaApiException.
                apiError.code >= 500 -> ServerErrorApiException(apiError)
                else -> UnknownMelviNiaApiException(apiError)
            }
    }

    private fun mapInternalError(apiError: ErrorBodyApi): MelviNiaApiException? {
        // With no else branch, every new InternalErrorApi constant must get a branch here. UNKNOWN
        // returns null so mapping continues to the reason and status checks.
        return when (apiError.internalError) {
            InternalErrorApi.CONTACTS_SERVED_LIMIT_REACHED -> ContactServedLimitReachedApiException(apiError)
            InternalErrorApi.UNSECURE_ATTACHMENTS -> UnsecureAttachmentsApiException(apiError)
            InternalErrorApi.UNKNOWN -> null
        }
    }

    private fun mapForbiddenError(apiError: ErrorBodyApi): ForbiddenApiException? {
        // Each non-UNKNOWN type yields a ForbiddenApiException subtype even when the status is not
        // 403. UNKNOWN returns null and defers to the later checks.
        return when (apiError.type) {
            ErrorTypeApi.LIGHT_USER_NOT_SUPPORTED -> LightUserNotSupportedForbiddenException(apiError)
            ErrorTypeApi.UPGRADE_REQUIRED -> UpgradeRequiredForbiddenException(apiError)
            ErrorTypeApi.UNKNOWN -> null
        }
    }

    fun fromResponse(
        response: Response
    ): MelviNiaApiException {
        val errorBody = buildErrorBody(response.code, response.message, response.body)
        return mapGeneralError(errorBody)
    }

    /**
     * This follows the same path as fromResponse, except that Retrofit exposes the error body
     * through errorBody().
     */
    fun fromRetrofitResponse(response: retrofit2.Response<*>): MelviNiaApiException {
        val errorBody = buildErrorBody(response.code(), response.message(), response.errorBody())
        return mapGeneralError(errorBody)
    }
}
