/*
 * Runs Retrofit calls for the API clients built on this class and turns failed outcomes into
 * MelviNiaApiException types. execute runs the call and converts transport IOExceptions through
 * toMelviNiaException. A non-2xx response goes to toApiException, which parses the error body with
 * the shared Gson and picks an exception class from its reason, code and message. Subclasses get
 * their Retrofit interfaces from createRestApi, which hands creation to the injected
 * RestApiFactory.
 */
package app.api

import app.http.RestApiFactory
import com.google.gson.Gson
import java.io.IOException
import net.melvinia.android.api.exception.ConflictApiException
import net.melvinia.android.api.exception.FolderNotFoundApiException
import net.melvinia.android.api.exception.ForbiddenApiException
import net.melvinia.android.api.exception.MelviNiaApiException
import net.melvinia.android.api.exception.IpBlockedApiException
import net.melvinia.android.api.exception.MailboxForbiddenApiException
import net.melvinia.android.api.exception.NotFoundApiException
import net.melvinia.android.api.exception.PaymentRequiredApiException
import net.melvinia.android.api.exception.ServerApiException
import net.melvinia.android.api.extensions.toMelviNiaException
import net.melvinia.android.api.model.errors.ErrorBody
import net.melvinia.android.api.model.errors.ErrorBodyReason
import retrofit2.Call
import retrofit2.Response

abstract class BaseApiClient(
    private val restApiFactory: RestApiFactory,
    val gson: Gson
) {

    /**
     * An IOException from the call is rethrown through toMelviNiaException. A completed but
     * unsuccessful response is mapped from its error body.
     */
    @Throws(MelviNiaApiException::class)
    fun execute(call: Call<*>): Response<*> {
        val response: Response<*>
        try {
            // The call is synchronous, so it blocks the calling thread, and a Retrofit Call can be
            // executed only once.
            response = call.execute()
        } catch (ex: IOException) {
            throw ex.toMelviNiaException()
        }
        // isSuccessful is true only for 2xx codes, so a 404 or a 500 is thrown as a mapped
        // exception.
        if (!response.isSuccessful) {
            throw toApiException(response)
        }
        return response
    }

    /**
     * ResponseExceptionMapper also falls back on this method when its custom mapper returns null.
     */
    fun toApiException(response: Response<*>): MelviNiaApiException {
        val errorBody = parseErrorResponse(response)
        return createException(errorBody)
    }

    private fun createException(errorBody: ErrorBody): MelviNiaApiException {
        // The first matching branch wins. IP_BLOCKED is judged by reason before any code is
        // checked, and the checks that also read the message come before the broader forbidden and
        // not-found checks, so reordering could send those errors to the generic classes.
        return when {
            errorBody.reason == ErrorBodyReason.IP_BLOCKED -> IpBlockedApiException(errorBody)
            ConflictApiException.isConflict(errorBody.code) -> ConflictApiException(errorBody)
            MailboxForbiddenApiException.isMailboxForbidden(errorBody.code, errorBody.message) -> MailboxForbiddenApiException(errorBody)
            ForbiddenApiException.isForbidden(errorBody.code) -> ForbiddenApiException(errorBody)
            FolderNotFoundApiException.isFolderNotFound(errorBody.code, errorBody.message) -> FolderNotFoundApiException(errorBody)
            NotFoundApiException.isNotFound(errorBody.code) -> NotFoundApiException(errorBody)
            ServerApiException.isServerError(errorBody.code) -> ServerApiException(errorBody)
            PaymentRequiredApiException.matchesStatusCode(errorBody.code) -> PaymentRequiredApiException(errorBody)
            else -> MelviNiaApiException(errorBody)
        }
    }

    protected fun <T> createRestApi(apiRest: Class<T>): T {
        return restApiFactory.create(apiRest)
    }

    protected fun parseErrorResponse(response: Response<*>): ErrorBody {
        val errorBody = response.errorBody() ?: return ErrorBody.from(response)
        return try {
            val tempErrorBody = gson.fromJson(errorBody.charStream(), ErrorBody::class.java)
            when {
                tempErrorBody == null -> ErrorBody.from(response)
                tempErrorBody.isValid() -> ErrorBody.from(response)
                else -> tempErrorBody
            }
        } catch (ex: Exception) {
            ErrorBody.from(response)
        }
    }

    companion object
}
