package app.keys

import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.pagination.Page

/**
 * Key of one page of a customer's data.
 */
data class CustomerPageKey(
	val customerId: IdLong<Customer>,
	val page: Page = Page()
)
