package datasource

import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong

/**
 * The stored conversations a customer takes part in.
 */
interface ConversationListDataSource {

    /**
     * Null when none are stored.
     */
    fun getConversationsForCustomer(customerId: IdLong<Customer>): List<Customer>?
}
