/*
 * Reads the customers stored for a customer id from the local database and maps them to domain
 * customers. Any failure is rethrown as the exception produced by ExceptionMapper.
 */
package data.repository

import app.customers.CustomerMapper
import app.mapper2.ExceptionMapper
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong
import app.storage.AppDatabase
import datasource.ConversationListDataSource

class ConversationListRepository(
    private val database: AppDatabase,
    private val mapper: CustomerMapper
) : ConversationListDataSource {

    override fun getConversationsForCustomer(customerId: IdLong<Customer>): List<Customer>? {
        return try {
            // An empty query result becomes null rather than an empty list, so callers get null
            // when there are no rows.
            val result = database.customersQueries
                .selectByCustomerId(customerId.requireValue())
                .executeAsList()
                .takeIf { it.isNotEmpty() }

            result?.let {
                mapper.toCustomers(it)
            }
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }
}
