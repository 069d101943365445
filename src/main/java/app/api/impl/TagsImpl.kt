/*
 * Forwards the tag operations of TagsRestApi and rethrows any failure as the exception that
 * mapError picks, so TagService callers only deal with MelviNiaApiException subtypes. Each service
 * method has the same try/catch shape around a single REST call. Error responses are turned into
 * exceptions by the mapper from the injected ExceptionMapperHolder.
 */
package app.api.impl

import app.api3.TagService
import app.http.ExceptionMapperHolder
import com.melvinia.api.exception.MelviNiaApiException
import com.melvinia.api.exception.NetworkApiException
import com.melvinia.api.exception.NoConnectionIOException
import com.melvinia.api.exception.OnlineConnectionNeededException
import com.melvinia.api.exception.ParsingApiException
import com.melvinia.api.exception.TimeoutApiException
import com.melvinia.api.exception.UnknownMelviNiaApiException
import com.melvinia.api.model.request.tag.TagsBulkUpdateBodyApi
import com.melvinia.api.model.request.tag.TagsUpdateBodyApi
import com.melvinia.api.rest.TagsRestApi
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

internal class TagsImpl(private val tagsRestApi: TagsRestApi, private val httpRequestExecutor: ExceptionMapperHolder) : TagService {
    override suspend fun bulkUpdateConversationTags(api: TagsBulkUpdateBodyApi) = try {
        tagsRestApi.bulkUpdateConversationTags(api)
    } catch (e: Exception) {
        throw mapError(e)
    }

    override suspend fun getCompanyTags() = try {
        tagsRestApi.getCompanyTags()
    } catch (e: Exception) {
        throw mapError(e)
    }

    override suspend fun updateConversationTags(conversationId: Long, api: TagsUpdateBodyApi) = try {
        tagsRestApi.updateConversationTags(conversationId, api)
    } catch (e: Exception) {
        throw mapError(e)
    }

    private fun mapError(e: Exception): Exception {
        // If e is an HttpException whose response() is null, or whose let chain yields null, the
        // result is UnknownMelviNiaApiException wrapping e. NoConnectionIOException is tested
        // before the general IOException branch, so it becomes OnlineConnectionNeededException,
        // which is built without the original cause.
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
