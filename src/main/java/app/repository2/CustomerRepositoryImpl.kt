/*
 * Each public method unwraps domain ids and values into the raw arguments that CustomerService or
 * SearchService expect, awaits the call, and passes the response through CustomerMapper or the
 * summary mapper. Every exception raised inside a method's try block, whether from the service, id
 * unwrapping or mapping, is rethrown as a MelviNiaException. The two contact-info writes send
 * failures through private mappers that single out Forbidden and Conflict responses, and the reads
 * hand exceptions straight to ExceptionMapper. The class holds no state beyond its injected
 * collaborators.
 */
package app.repository2

import com.melvinia.domain.model.mailbox.Mailbox

import com.melvinia.domain.model.customer.Customer

import app.api3.CustomerService
import app.api3.SearchService
import com.melvinia.api.exception.ConflictApiException
import com.melvinia.api.exception.ForbiddenApiException
import com.melvinia.api.model.request.customers.AddCustomerEmailBody
import com.melvinia.api.model.request.customers.AddCustomerPhoneBody
import com.melvinia.domain.exception.CustomerContactInfoAddPermissionsException
import com.melvinia.domain.exception.CustomerContactInfoConflictException
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.Email
import com.melvinia.domain.model.Phone
import com.melvinia.domain.model.customer.CustomerConversationsPage
import com.melvinia.domain.model.customer.CustomerSummary
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.pagination.Page
import remote.CustomerRemoteDataSource
import app.mapper2.CustomerMapper
import app.mapper2.CustomerMapper2 as CustomerSummaryMapper
import app.mapper2.ExceptionMapper

/**
 * Adapts customer and search API calls to the data source contract. Every failure leaves as a
 * MelviNiaException, never as the raw API exception.
 */
internal class CustomerRepositoryImpl constructor(
    private val customerMapper: CustomerMapper,
    private val customerSummaryMapper: CustomerSummaryMapper,
    private val customersService: CustomerService,
    private val searchService: SearchService
) : CustomerRemoteDataSource {

    /**
     * customerId.requireValue() is evaluated inside the try, so anything it throws is converted
     * like a service failure.
     */
    override suspend fun addCustomerPhone(customerId: IdLong<Customer>, phone: Phone) {
        try {
            // The phone's location goes over the wire as its toString() text, next to the raw
            // number value.
            customersService.addCustomerPhone(
                customerId.requireValue(),
                AddCustomerPhoneBody(phone.value, phone.location.toString())
            )
        } catch (e: Exception) {
            // A Forbidden response becomes CustomerContactInfoAddPermissionsException, a Conflict
            // becomes CustomerContactInfoConflictException, and anything else goes through
            // ExceptionMapper.
            throw mapCustomerException(e)
        }
    }

    @Throws(MelviNiaException::class)
    override suspend fun getCustomerConversations(
        customerId: IdLong<Customer>,
        page: Page,
        mailboxId: IdLong<Mailbox>
    ) = try {
        // The customer id is required, but the mailbox id goes through valueOrNull, so the service
        // can receive null for it.
        customersService.getConversations(
            customerId.requireValue(),
            page.num,
            page.size,
            mailboxId.valueOrNull()
        )
            .let(customerMapper::toCustomerConversationsPage)
    } catch (e: Exception) {
        // This catch also covers exceptions thrown by toCustomerConversationsPage, not only
        // network errors.
        throw ExceptionMapper.toMelviNiaException(e)
    }

    /**
     * The body is built with named arguments. The location is sent as toString() text, the same
     * way as for phones.
     */
    override suspend fun addCustomerEmail(customerId: IdLong<Customer>, email: Email) {
        try {
            customersService.addCustomerEmail(
                customerId.requireValue(),
                AddCustomerEmailBody(
                    value = email.value,
                    location = email.location.toString()
                )
            )
        } catch (ex: Exception) {
            // Uses the same Forbidden and Conflict mapping as addCustomerPhone.
            throw mapContactInfoException(ex)
        }
    }

    /**
     * The second service argument is always true from this method. The mailbox id may reach the
     * service as null.
     */
    override suspend fun getCustomer(customerId: IdLong<Customer>, mailboxId: IdLong<Mailbox>) = try {
        customersService.getCustomer(
            customerId.requireValue(),
            true, mailboxId.valueOrNull()
        ).let(customerMapper::toCustomer)
    } catch (e: Exception) {
        throw ExceptionMapper.toMelviNiaException(e)
    }

    /**
     * Only the customers part of the search response is mapped, and everything else in it is
     * dropped.
     */
    override suspend fun searchCustomers(query: String): List<CustomerSummary> = try {
        searchService.search(query).customers.let(customerSummaryMapper::toCustomerSummaries)
    } catch (e: Exception) {
        throw ExceptionMapper.toMelviNiaException(e)
    }

    /**
     * The listed API exceptions map to fixed domain exception objects rather than new instances.
     * Unmatched exceptions are left to ExceptionMapper.
     */
    private fun mapContactInfoException(it: Exception): MelviNiaException {
        return when (it) {
            is ForbiddenApiException -> CustomerContactInfoAddPermissionsException
            is ConflictApiException -> CustomerContactInfoConflictException
            else -> ExceptionMapper.toMelviNiaException(it)
        }
    }

    private fun mapCustomerException(it: Exception): MelviNiaException {
        return when (it) {
            is ForbiddenApiException -> CustomerContactInfoAddPermissionsException
            is ConflictApiException -> CustomerContactInfoConflictException
            else -> ExceptionMapper.toMelviNiaException(it)
        }
    }
}
