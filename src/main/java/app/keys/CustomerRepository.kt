package app.keys

import app.store.StoreAccessor
import com.melvinia.datasource.paging.model.PagingSourcePageElement
import com.melvinia.domain.model.CustomerContactInfo
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.customer.CustomerConversation
import com.melvinia.domain.model.id.IdLong
import kotlinx.coroutines.flow.Flow

/**
 * Customers: cached by id and by email address, their conversations paged, contact info added.
 */
interface CustomerRepository {

    val customerStore: StoreAccessor<CustomerKey, Customer>

    val customerByEmailStore: StoreAccessor<String, Customer>

    /**
     * The customer's conversations, page by page, without the excluded one.
     */
    fun getPagedCustomers(
        customerId: IdLong<Customer>,
        excludeConversation: IdLong<Conversation>
    ): Flow<PagingSourcePageElement<CustomerConversation>>

    /**
     * Adds the email or phone to the customer and refreshes the cached customer.
     */
    suspend fun updateCustomerContactInfo(customerId: IdLong<Customer>, contactInfo: CustomerContactInfo)
}
