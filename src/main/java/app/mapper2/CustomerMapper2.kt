/*
 * Converts customer data between API and domain shapes: a nullable domain customer becomes a
 * conversation draft body, and API summaries become domain summaries, with photo type conversion
 * handed to the injected mapper. The list method runs each item through the single-item method,
 * keeping the input order.
 */
package app.mapper2

import com.melvinia.api.model.request.conversation.ConversationDraftCustomerBody
import com.melvinia.api.model.response.customer.CustomerSummaryApi
import com.melvinia.domain.model.customer.BaseCustomer
import com.melvinia.domain.model.customer.CustomerSummary
import com.melvinia.domain.model.id.IdLong

class CustomerMapper2(
    private val photoTypeMapper: PhotoTypeMapper
) {

    /**
     * A null customer gives a body with every field null, and a blank name or email is sent as
     * null rather than as an empty string.
     */
    fun toDraftCustomerBody(customer: BaseCustomer?): ConversationDraftCustomerBody {
        return ConversationDraftCustomerBody(
            customerId = customer?.id?.valueOrNull(),
            customerName = customer?.fullName?.takeUnless { it.isBlank() },
            email = customer?.email?.takeUnless { it.isBlank() },
            emailId = customer?.emailId?.valueOrNull(),
        )
    }

    fun toCustomerSummary(item: CustomerSummaryApi): CustomerSummary {
        return CustomerSummary(
            id = IdLong(item.customerId),
            emailId = IdLong(item.emailId),
            fullName = item.fullName,
            email = item.email,
            photoType = photoTypeMapper.toPhotoType(item.photoType),
            photoUrl = item.photoUrl,
        )
    }

    fun toCustomerSummaries(items: List<CustomerSummaryApi>): List<CustomerSummary> {
        return items.map { toCustomerSummary(it) }
    }
}
