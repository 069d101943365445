/*
 * Adapts the mailbox REST endpoints to MailboxService. Both methods pass id and page straight to
 * mailboxRestApi and return its page object. Any thrown Exception is turned into the API's
 * exception types by a private mapper with the same branches as in CustomerRestClient. Unlike the
 * customer client, no exception type is swallowed here.
 */
package app.api.impl

import app.api3.MailboxService
import app.http.ExceptionMapperHolder
import com.melvinia.api.exception.MelviNiaApiException
import com.melvinia.api.exception.NetworkApiException
import com.melvinia.api.exception.NoConnectionIOException
import com.melvinia.api.exception.OnlineConnectionNeededException
import com.melvinia.api.exception.ParsingApiException
import com.melvinia.api.exception.TimeoutApiException
import com.melvinia.api.exception.UnknownMelviNiaApiException
import com.melvinia.api.model.response.mailbox.MailboxCustomFieldsPageApi
import com.melvinia.api.model.response.mailbox.MailboxUsersPageApi
import com.melvinia.api.rest.MailboxRestApi
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * The holder supplies melviNiaApiExceptionMapper, which is used only when an HttpException carries
 * a response.
 */
class MailboxRestClient(
    private val mailboxRestApi: MailboxRestApi,
    private val httpRequestExecutor: ExceptionMapperHolder
) : MailboxService {

    override suspend fun getCustomFields(
        id: Long,
        page: Int,
    ): MailboxCustomFieldsPageApi {
        // The try is an expression whose catch always throws, so the method can only return the
        // API call's result.
        return try {
            mailboxRestApi.getCustomFields(id, page)
        } catch (throwable: Exception) {
            // SocketTimeoutException is tested before the general IOException branch so timeouts
            // keep their own type; an HttpException without a response becomes
            // UnknownMelviNiaApiException.
            throw throwable.toApiException()
        }
    }

    override suspend fun getMailboxUsers(
        id: Long,
        page: Int,
    ): MailboxUsersPageApi {
        return try {
            // A MelviNiaApiException from this call is rethrown as is, while any other IOException
            // that is neither a timeout nor a NoConnectionIOException becomes a
            // NetworkApiException wrapping it.
            mailboxRestApi.getMailboxUsers(id, page)
        } catch (throwable: Exception) {
            throw throwable.toApiException()
        }
    }

    // Maps a failed call to the API's own exception types.
    private fun Exception.toApiException(): Exception =
        when (this) {
            is MelviNiaApiException -> this

            is SocketTimeoutException -> TimeoutApiException(this)

            is HttpException -> response()?.let { httpRequestExecutor.melviNiaApiExceptionMapper.fromRetrofitResponse(it) }
                ?: UnknownMelviNiaApiException(this)

            is NoConnectionIOException -> OnlineConnectionNeededException()

            is IOException -> NetworkApiException(this)

            else -> ParsingApiException(this)
        }
}
