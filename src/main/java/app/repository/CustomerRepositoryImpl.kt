package app.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.cache.CachedStoreBuilder
import app.cache.CombinedSource
import app.cache.DataOrigin
import app.cache.FetchRequest
import app.cache.FetchResponse
import app.cache.Fetchers
import app.customer.conversations.CustomerConversationsPagingSource
import app.keys.CustomerKey
import app.keys.CustomerPageKey
import app.keys.CustomerRepository
import app.local.ConversationListDataSource
import app.policy.CachePolicies
import app.remote.CustomerRemoteDataSource
import app.store.StoreAccessor
import com.melvinia.datasource.paging.model.PagingSourcePageElement
import com.melvinia.domain.model.CustomerContactInfo
import com.melvinia.domain.model.Email
import com.melvinia.domain.model.Phone
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.merge

class CustomerRepositoryImpl(
    private val customerLocalDataSource: ConversationListDataSource,
    private val customerRemoteDataSource: CustomerRemoteDataSource,
    private val coroutineScope: CoroutineScope
) : CustomerRepository {

    /**
     * Page size used by the pager
     */
    private val pageSize = 15

    override val customerStore: StoreAccessor by lazy { createCustomerStore() }
    override val customerByEmailStore: StoreAccessor by lazy { createCustomerByEmailStore() }
    private val customerPagingStore: StoreAccessor by lazy { createCustomerPagingStore() }

    /**
     * Each collection builds a new Pager. The factory lambda returns a fresh paging source on each
     * call, because Paging cannot reuse a paging source after it is invalidated.
     */
    override fun getPagedCustomers(
        customerId: IdLong,
        excludeConversation: IdLong
    ): Flow<PagingSourcePageElement<Customer>> = CustomerPagingFlow(
        Pager(
            config = PagingConfig(pageSize = pageSize, enablePlaceholders = false),
            pagingSourceFactory = { createPagingSource(customerId, excludeConversation) }
        ).flow
    )

    override suspend fun updateCustomerContactInfo(customerId: IdLong, contactInfo: CustomerContactInfo) {
        // After the remote update succeeds, cached entries are refreshed so readers see the new
        // contact info.
        when (contactInfo) {
            is Email -> customerRemoteDataSource.updateEmail(customerId, contactInfo)
            is Phone -> customerRemoteDataSource.updatePhone(customerId, contactInfo)
        }

        customerStore.soiledRefresh(CustomerKey(customerId))
        // The by-email store is keyed by the email string, so only an Email change has an entry to
        // refresh, under the new address.
        if (contactInfo is Email) {
            customerByEmailStore.soiledRefresh(contactInfo.value)
        }
    }

    /**
     * Kotlin-Flow implementation of our customer paging flow.
     */
    class CustomerPagingFlow(private val flow: Flow<PagingData<Customer>>) :
        Flow<PagingSourcePageElement<Customer>> {
        override suspend fun collect(collector: FlowCollector<PagingSourcePageElement<Customer>>) {
            flow.collect(CustomerPagingCollector(collector))
        }

        private class CustomerPagingCollector(private val downstream: FlowCollector<PagingSourcePageElement<Customer>>) :
            FlowCollector<PagingData<Customer>> {

            /**
             * Each PagingData is wrapped as it arrives, with no transformation or buffering.
             */
            override suspend fun emit(value: PagingData<Customer>) {
                downstream.emit(PagingSourcePageElement(value))
            }
        }
    }

    private fun createCustomerStore(): StoreAccessor {
        val fetcher = Fetchers.of { key: CustomerKey ->
            customerRemoteDataSource.fetchPage(key.customerId, key.excludeConversationId)
        }
        // Only this store sets an explicit cache policy.
        val newStore = CachedStoreBuilder
            .from(fetcher)
            .cachePolicy(CachePolicies.defaultPolicy())
            .scope(coroutineScope)
            .build()

        return StoreAccessor(CustomerStore(newStore))
    }

    private fun createCustomerByEmailStore(): StoreAccessor {
        val fetcher = Fetchers.of { email: String -> customerRemoteDataSource.getCustomerByEmail(email) }
        val newStore = CachedStoreBuilder.from(fetcher).scope(coroutineScope)

        return StoreAccessor(newStore)
    }

    /**
     * Customer Store specific class that combines locally cached customers with the network store.
     */
    inner class CustomerStore(private val wrappedStore: CombinedSource<CustomerKey, Customer>) :
        CombinedSource<CustomerKey, Customer> {
        /**
         * Local customers are emitted first as DataOrigin.Local. A null local result gives an
         * empty flow instead of an error.
         */
        override fun observe(request: FetchRequest<CustomerKey>): Flow<FetchResponse<Customer>> {
            // Try to read locally cached customers
            val flow: Flow<FetchResponse<Customer>> = customerLocalDataSource.getCustomers(request.key.customerId)
                ?.map { customer -> FetchResponse.Data(customer, DataOrigin.Local) }
                ?.asFlow()
                ?: emptyFlow()
            // Without the refresh flag, the network store is never consulted.
            if (!request.refresh) return flow

            // If the request has a 'refresh' flag set, add the network source to the flow
            return merge(flow, wrappedStore.observe(request))
        }

        /**
         * fetch and clear go straight to the network-backed store and skip the local cache.
         */
        override suspend fun fetch(key: CustomerKey) = wrappedStore.fetch(key)
        override suspend fun clear() = wrappedStore.clear()
    }

    private fun createCustomerPagingStore(): StoreAccessor {
        val fetcher = Fetchers.of { _: CustomerPageKey -> throw NullPointerException() }
        val newStore = CachedStoreBuilder.from(fetcher).scope(coroutineScope)

        return StoreAccessor(newStore)
    }

    private fun createPagingSource(
        customerId: IdLong,
        excludeConversation: IdLong,
    ) = CustomerConversationsPagingSource(customerId, excludeConversation, customerRemoteDataSource)
}
