/*
 * Implements SavedReplyService by forwarding both lookups to SavedRepliesRestApi and turning any
 * thrown exception into an API exception through mapException. ExceptionMapperHolder supplies only
 * the mapper that builds an exception from an HTTP error response. No exception is swallowed here,
 * so every failure is rethrown after mapping, and callers see only the mapped types.
 */
package app.api.impl

import app.api3.SavedReplyService
import app.http.ExceptionMapperHolder
import com.melvinia.api.exception.MelviNiaApiException
import com.melvinia.api.exception.NetworkApiException
import com.melvinia.api.exception.NoConnectionIOException
import com.melvinia.api.exception.OnlineConnectionNeededException
import com.melvinia.api.exception.ParsingApiException
import com.melvinia.api.exception.TimeoutApiException
import com.melvinia.api.exception.UnknownMelviNiaApiException
import com.melvinia.api.model.response.mailbox.SavedReplyApi
import com.melvinia.api.model.response.mailbox.SavedReplyDetailsApi
import com.melvinia.api.rest.SavedRepliesRestApi
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

internal class SavedRepliesRepositoryImpl(
    private val savedRepliesRestApi: SavedRepliesRestApi,
    private val httpRequestExecutor: ExceptionMapperHolder
) : SavedReplyService {

    override suspend fun getSavedReplies(
        mailboxId: Long,
    ): List<SavedReplyApi> {
        return try {
            savedRepliesRestApi.getSavedReplies(
                mailboxId = mailboxId
            )
        } catch (e: Exception) {
            // An exception that is already a MelviNiaApiException is rethrown unchanged.
            throw mapException(e)
        }
    }

    /**
     * conversationId, customerId and sourceType are optional and are passed by name, so the
     * differing argument order here and in the REST call has no effect.
     */
    override suspend fun getSavedReply(
        mailboxId: Long,
        savedReplyId: Long,
        conversationId: Long?,
        customerId: Long?,
        sourceType: String?
    ): SavedReplyDetailsApi {
        return try {
            savedRepliesRestApi.getSavedReply(
                mailboxId = mailboxId,
                savedReplyId = savedReplyId,
                customerId = customerId,
                conversationId = conversationId,
                sourceType = sourceType
            )
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    /**
     * Timeouts become TimeoutApiException, NoConnectionIOException becomes
     * OnlineConnectionNeededException without a cause, and other IOExceptions become
     * NetworkApiException. Any other exception becomes ParsingApiException. The timeout case must
     * precede the IOException case because SocketTimeoutException is an IOException.
     */
    private fun mapException(e: Exception): Exception = when (e) {
        is MelviNiaApiException -> e
        is SocketTimeoutException -> TimeoutApiException(cause = e)
        is HttpException -> {
            // With no response, or a null mapper result, this falls back to
            // UnknownMelviNiaApiException.
            e.response()?.let { httpRequestExecutor.melviNiaApiExceptionMapper.fromRetrofitResponse(it) }
                ?: UnknownMelviNiaApiException(e)
        }
        is NoConnectionIOException -> OnlineConnectionNeededException()
        is IOException -> NetworkApiException(cause = e)
        else -> ParsingApiException(cause = e)
    }
}
