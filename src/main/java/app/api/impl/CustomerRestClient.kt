/*
 * Wraps the customer REST endpoints behind CustomerService. Each method forwards its arguments
 * unchanged to customersRestApi and returns that call's result. Any Exception it throws goes
 * through the private toApiException mapper, so callers see the API's own exception types. The two
 * add calls return nothing and also swallow KotlinNullPointerException, while the two reads do
 * not. The mapper in the ExceptionMapperHolder is consulted only for HTTP errors that carry a
 * response.
 */
package app.api.impl

import app.api3.CustomerService
import app.http.ExceptionMapperHolder
import com.melvinia.api.exception.MelviNiaApiException
import com.melvinia.api.exception.NetworkApiException
import com.melvinia.api.exception.NoConnectionIOException
import com.melvinia.api.exception.OnlineConnectionNeededException
import com.melvinia.api.exception.ParsingApiException
import com.melvinia.api.exception.TimeoutApiException
import com.melvinia.api.exception.UnknownMelviNiaApiException
import com.melvinia.api.model.request.customers.AddCustomerEmailBody
import com.melvinia.api.model.request.customers.AddCustomerPhoneBody
import com.melvinia.api.model.response.customer.CustomerApi
import com.melvinia.api.model.response.customer.CustomerConversationsPageApi
import com.melvinia.api.rest.CustomersRestApi
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.KotlinNullPointerException
import retrofit2.HttpException

/**
 * httpRequestExecutor is read only by toApiException, to build an exception from an HTTP error
 * response.
 */
class CustomerRestClient(
    private val customersRestApi: CustomersRestApi,
    private val httpRequestExecutor: ExceptionMapperHolder
) : CustomerService {

    override suspend fun addCustomerEmail(id: Long, body: AddCustomerEmailBody) {
        try {
            // The KotlinNullPointerException clause sits before the Exception one, so a
            // null-pointer failure from this call is dropped and the method returns normally
            // instead of being mapped.
            customersRestApi.addCustomerEmail(id, body)
        } catch (e: KotlinNullPointerException) {
            // calls without a result ignore a missing body
        } catch (throwable: Exception) {
            // An exception that is already a MelviNiaApiException is rethrown unchanged, so it is
            // never wrapped twice.
            throw throwable.toApiException()
        }
    }

    override suspend fun addCustomerPhone(id: Long, body: AddCustomerPhoneBody) {
        try {
            customersRestApi.addCustomerPhone(id, body)
        } catch (e: KotlinNullPointerException) {
            // calls without a result ignore a missing body
        } catch (throwable: Exception) {
            throw throwable.toApiException()
        }
    }

    override suspend fun getConversations(
        id: Long,
        page: Int,
        pageSize: Int?,
        mailboxId: Long?
    ): CustomerConversationsPageApi {
        try {
            // Unlike the add calls, a KotlinNullPointerException here reaches the Exception
            // clause, matches no earlier branch of toApiException, and ends as a
            // ParsingApiException.
            return customersRestApi.getConversations(id, page, pageSize, mailboxId)
        } catch (throwable: Exception) {
            throw throwable.toApiException()
        }
    }

    override suspend fun getCustomer(
        id: Long,
        embedLastNote: Boolean,
        mailboxId: Long?
    ): CustomerApi {
        try {
            // Only Exception subclasses are caught, so an Error thrown by this call passes through
            // unmapped.
            return customersRestApi.getCustomer(id, embedLastNote, mailboxId)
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
