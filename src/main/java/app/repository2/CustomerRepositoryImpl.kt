package app.repository2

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
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.pagination.Page
import datasource.CustomerRemoteDataSource
import mapper.CustomerMapper
import mapper.CustomerSummaryMapper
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

    override suspend fun addCustomerPhone(customerId: IdLong, phone: Phone) {
        try {
            // The phone location is sent as its toString() text.
            customersService.addCustomerPhone(
                customerId.requireValue(),
                AddCustomerPhoneBody(phone.value, phone.location.toString())
            )
        } catch (e: Exception) {
            // Forbidden and conflict responses become the contact-info permission and conflict
            // errors, the same ones emails produce.
            throw mapCustomerException(e)
        }
    }

    @Throws(MelviNiaException::class)
    override suspend fun getCustomerConversations(
        customerId: IdLong,
        page: Page,
        mailboxId: IdLong
    ) = try {
        // customerId goes through requireValue, while mailboxId goes through valueOrNull, so an
        // unset mailbox id is sent as null.
        customersService.getConversations(
            customerId.requireValue(),
            page.num,
            page.size,
            mailboxId.valueOrNull()
        )
            .let(customerMapper::toCustomerConversationsPage)
    } catch (e: Exception) {
        throw ExceptionMapper.mapToException(e)
    }

    override suspend fun addCustomerEmail(customerId: IdLong, email: Email) {
        try {
            customersService.addCustomerEmail(
                customerId = customerId.requireValue(),
                body = AddCustomerEmailBody(
                    value = email.value,
                    location = email.location.toString()
                )
            )
        } catch (ex: Exception) {
            throw mapContactInfoException(ex)
        }
    }

    override suspend fun getCustomer(customerId: IdLong, mailboxId: IdLong) = try {
        customersService.getCustomer(
            customerId = customerId.requireValue(),
            embeds = true, mailboxId = mailboxId.valueOrNull()
        ).let(customerMapper::toCustomer)
    } catch (e: Exception) {
        throw ExceptionMapper.mapToException(e)
    }

    override suspend fun searchCustomers(query: String) = try {
        searchService.search(query).let(customerSummaryMapper::toCustomerSummaries)
    } catch (e: Exception) {
        throw ExceptionMapper.mapToException(e)
    }

    /**
     * Only forbidden and conflict get a contact-info meaning. Every other exception falls back to
     * the generic mapping.
     */
    private fun mapContactInfoException(it: Exception): MelviNiaException {
        return when (it) {
            is ForbiddenApiException -> CustomerContactInfoAddPermissionsException
            is ConflictApiException -> CustomerContactInfoConflictException
            else -> ExceptionMapper.mapToException(it)
        }
    }

    /**
     * The mapping is the same as in mapContactInfoException; phone additions report the same
     * contact-info errors.
     */
    private fun mapCustomerException(it: Exception): MelviNiaException {
        return when (it) {
            is ForbiddenApiException -> CustomerContactInfoAddPermissionsException
            is ConflictApiException -> CustomerContactInfoConflictException
            else -> ExceptionMapper.mapToException(it)
        }
    }
}
