package remote

import com.melvinia.domain.model.Email
import com.melvinia.domain.model.Phone
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.customer.CustomerConversationsPage
import com.melvinia.domain.model.customer.CustomerSummary
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.pagination.Page

/**
 * Customers from the API: a customer, their conversations, search, and adding contact info.
 */
interface CustomerRemoteDataSource {

    suspend fun addCustomerPhone(customerId: IdLong<Customer>, phone: Phone)

    /**
     * An uninitialized mailbox id lists the conversations of every mailbox.
     */
    suspend fun getCustomerConversations(
        customerId: IdLong<Customer>,
        page: Page,
        mailboxId: IdLong<Mailbox>
    ): CustomerConversationsPage

    suspend fun addCustomerEmail(customerId: IdLong<Customer>, email: Email)

    suspend fun getCustomer(customerId: IdLong<Customer>, mailboxId: IdLong<Mailbox>): Customer

    suspend fun searchCustomers(query: String): List<CustomerSummary>
}
