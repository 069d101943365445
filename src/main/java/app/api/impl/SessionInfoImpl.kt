package app.api.impl

import app.api3.UserService
import app.http.ExceptionMapperHolder
import com.melvinia.api.exception.MelviNiaApiException
import com.melvinia.api.exception.NetworkApiException
import com.melvinia.api.exception.NoConnectionIOException
import com.melvinia.api.exception.OnlineConnectionNeededException
import com.melvinia.api.exception.ParsingApiException
import com.melvinia.api.exception.TimeoutApiException
import com.melvinia.api.exception.UnknownMelviNiaApiException
import com.melvinia.api.rest.SessionRestApi
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

class SessionInfoImpl(private val sessionRestApi: SessionRestApi, private val httpRequestExecutor: ExceptionMapperHolder) : UserService {
    /**
     * Any failure is rethrown through mapError. A MelviNiaApiException passes through unchanged
     * rather than being wrapped a second time.
     */
    override suspend fun getUserInfo() = try {
        sessionRestApi.getUserInfo()
    } catch (e: Exception) {
        throw mapError(e)
    }

    /**
     * An HttpException with a null response, or one the mapper turns into null, becomes
     * UnknownMelviNiaApiException. The timeout branch must stay ahead of IOException.
     */
    private fun mapError(e: Exception): Exception {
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
