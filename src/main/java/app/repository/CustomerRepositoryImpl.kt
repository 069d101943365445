/*
 * Serves customer data by combining remote calls, a local conversation list and Store5 caches.
 * Single customers are read through CustomerStore, which emits locally held results and merges in
 * the network-backed store only for refresh requests. A second store finds a customer by email
 * search followed by a full fetch. Contact-info updates go remote before the matching stores are
 * written, and customer conversations are paged by a Pager whose emissions are wrapped one by one.
 */
package app.repository

import com.melvinia.domain.model.conversation.Conversation

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.Fetcher
import app.customer.conversations.CustomerConversationsPagingSource
import app.keys.CustomerKey
import app.keys.CustomerPageKey
import app.keys.CustomerRepository
import datasource.ConversationListDataSource
import app.result3.ReplyKey
import remote.CustomerRemoteDataSource
import app.store.StoreAccessor
import com.melvinia.datasource.paging.model.PagingSourcePageElement
import com.melvinia.domain.model.CustomerContactInfo
import com.melvinia.domain.model.Email
import com.melvinia.domain.model.Phone
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.customer.CustomerConversation
import com.melvinia.domain.model.id.IdLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.merge
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.StoreReadResponseOrigin
import org.mobilenativefoundation.store.store5.impl.extensions.fresh

class CustomerRepositoryImpl(
    private val customerLocalDataSource: ConversationListDataSource,
    private val customerRemoteDataSource: CustomerRemoteDataSource,
    private val coroutineScope: CoroutineScope
) : CustomerRepository {

    /**
     * Page size used by the pager
     */
    private val pageSize = 15

    /**
     * Each store is built on first access and then reused; lazy's default synchronized mode keeps
     * it to one instance per repository.
     */
    override val customerStore: StoreAccessor<CustomerKey, Customer> by lazy { createCustomerStore() }
    override val customerByEmailStore: StoreAccessor<String, Customer> by lazy { createCustomerByEmailStore() }
    private val customerPagingStore: StoreAccessor<CustomerPageKey, Customer> by lazy { createCustomerPagingStore() }

    /**
     * Pages hold 15 items and, with placeholders off, never contain null slots; Paging calls the
     * factory whenever it needs a new source, such as after invalidation.
     */
    override fun getPagedCustomers(
        customerId: IdLong<Customer>,
        excludeConversation: IdLong<Conversation>
    ): Flow<PagingSourcePageElement<CustomerConversation>> = CustomerPagingFlow(
        Pager(
            config = PagingConfig(pageSize = pageSize, enablePlaceholders = false),
            pagingSourceFactory = { createPagingSource(customerId, excludeConversation) }
        ).flow
    )

    /**
     * The remote call comes first, so if it throws, neither store is written.
     */
    override suspend fun updateCustomerContactInfo(customerId: IdLong<Customer>, contactInfo: CustomerContactInfo) {
        when (contactInfo) {
            is Email -> customerRemoteDataSource.addCustomerEmail(customerId, contactInfo)
            is Phone -> customerRemoteDataSource.addCustomerPhone(customerId, contactInfo)
        }

        customerStore.write(CustomerKey(customerId))
        // Only an email has a by-email entry, keyed by its raw value; a phone update writes only
        // the id-keyed store.
        if (contactInfo is Email) {
            customerByEmailStore.write(contactInfo.value)
        }
    }

    /**
     * Kotlin-Flow implementation of our customer paging flow.
     */
    class CustomerPagingFlow(private val flow: Flow<PagingData<CustomerConversation>>) :
        Flow<PagingSourcePageElement<CustomerConversation>> {
        /**
         * Cold: each collect starts a fresh collection of the pager flow, passing every PagingData
         * on as one wrapped element in the same order.
         */
        override suspend fun collect(collector: FlowCollector<PagingSourcePageElement<CustomerConversation>>) {
            flow.collect(CustomerPagingCollector(collector))
        }

        private class CustomerPagingCollector(private val downstream: FlowCollector<PagingSourcePageElement<CustomerConversation>>) :
            FlowCollector<PagingData<CustomerConversation>> {

            override suspend fun emit(value: PagingData<CustomerConversation>) {
                downstream.emit(PagingSourcePageElement(value))
            }
        }
    }

    private fun createCustomerStore(): StoreAccessor<CustomerKey, Customer> {
        val fetcher = Fetcher.of { key: CustomerKey ->
            customerRemoteDataSource.getCustomer(key.customerId, IdLong(key.excludeConversationId.valueOrNull()))
        }
        val newStore = StoreBuilder
            .from(fetcher)
            .cachePolicy(ReplyKey.defaults())
            .scope(coroutineScope)
            .build()

        // Wrapping in CustomerStore makes reads check the local list first; the built store is
        // reached only on refresh requests or through fetch and clear.
        return StoreAccessor(CustomerStore(newStore))
    }

    /**
     * Two remote calls per fetch, a search and then getCustomer for the first result's id; an
     * empty search makes first() throw, so the read fails.
     */
    private fun createCustomerByEmailStore(): StoreAccessor<String, Customer> {
        // The customer found by searching for the address, fetched in full.
        val fetcher = Fetcher.of { email: String ->
            val summary = customerRemoteDataSource.searchCustomers(email).first()
            customerRemoteDataSource.getCustomer(summary.id, IdLong())
        }
        val newStore = StoreBuilder.from(fetcher).scope(coroutineScope)

        return StoreAccessor(newStore)
    }

    /**
     * Customer Store specific class that combines locally cached customers with the network store.
     */
    inner class CustomerStore(private val wrappedStore: Store<CustomerKey, Customer>) :
        Store<CustomerKey, Customer> {
        /**
         * Local customers are emitted first, from the source of truth. A null local result gives an
         * empty flow instead of an error.
         */
        override fun stream(request: StoreReadRequest<CustomerKey>): Flow<StoreReadResponse<Customer>> {
            // Try to read locally cached customers
            val flow: Flow<StoreReadResponse<Customer>> = customerLocalDataSource.getConversationsForCustomer(request.key.customerId)
                ?.map { customer -> StoreReadResponse.Data(customer, StoreReadResponseOrigin.SourceOfTruth) }
                ?.asFlow()
                ?: emptyFlow()
            // With refresh, merge collects both flows concurrently, so local and network responses
            // can interleave.
            if (!request.refresh) return flow

            // If the request has a 'refresh' flag set, add the network source to the flow
            return merge(flow, wrappedStore.stream(request))
        }

        /**
         * Calls the wrapped store rather than stream, so local results are skipped; fresh bypasses
         * caches and suspends until the first fetched data.
         */
        suspend fun fetch(key: CustomerKey) = wrappedStore.fresh(key)
        /**
         * Both clears act only on the wrapped store; the local data source is untouched.
         */
        override suspend fun clear(key: CustomerKey) = wrappedStore.clear(key)
        override suspend fun clear() = wrappedStore.clear()
    }

    private fun createCustomerPagingStore(): StoreAccessor<CustomerPageKey, Customer> {
        val fetcher = Fetcher.of<CustomerPageKey, Customer> { _: CustomerPageKey -> throw NullPointerException() }
        val newStore = StoreBuilder.from(fetcher).scope(coroutineScope)

        return StoreAccessor(newStore)
    }

    /**
     * A new source per call is needed because Paging never reuses an invalidated PagingSource.
     */
    private fun createPagingSource(
        customerId: IdLong<Customer>,
        excludeConversation: IdLong<Conversation>,
    ) = CustomerConversationsPagingSource(customerId, excludeConversation, customerRemoteDataSource)
}
