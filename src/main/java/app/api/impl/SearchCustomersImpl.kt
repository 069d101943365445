/*
 * Wraps the customer e-mail search of SearchRestApi so that failures reach callers as
 * MelviNiaApiException subtypes. search passes the query through unchanged, and anything it throws
 * goes through mapError before being rethrown. HTTP error responses are decoded by the mapper held
 * in the injected ExceptionMapperHolder.
 */
package app.api.impl

import app.api3.SearchService
import app.http.ExceptionMapperHolder
import com.melvinia.api.exception.MelviNiaApiException
import com.melvinia.api.exception.NetworkApiException
import com.melvinia.api.exception.NoConnectionIOException
import com.melvinia.api.exception.OnlineConnectionNeededException
import com.melvinia.api.exception.ParsingApiException
import com.melvinia.api.exception.TimeoutApiException
import com.melvinia.api.exception.UnknownMelviNiaApiException
import com.melvinia.api.rest.SearchRestApi
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

internal class SearchCustomersImpl(private val searchRestApi: SearchRestApi, private val httpRequestExecutor: ExceptionMapperHolder) : SearchService {
    override suspend fun search(query: String) = try {
        searchRestApi.searchCustomersEmails(query)
    } catch (e: Exception) {
        throw mapError(e)
    }

    private fun mapError(e: Exception): Exception {
        // Branch order matters. SocketTimeoutException is itself an IOException, so it must be
        // tested before the IOException branch. An already mapped MelviNiaApiException is returned
        // as is. Anything unmatched, such as a RuntimeException, ends up as ParsingApiException
        // wrapping the original.
        return when (e) {
            is MelviNiaApiException -> e
            is SocketTimeoutException -> TimeoutApiException(e)
            is HttpException -> e.response()?.let { httpRequestExecutor.melviNiaApiExceptionMapper.fromRetrofitResponse(it) }
                ?: UnknownMelviNiaApiException(e)
            is NoConnectionIOException -> OnlineConnectionNeededException()
            is IOException -> NetworkApiException(e)
            else -> ParsingApiException(e)
        }
    }
}
