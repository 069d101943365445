/*
 * Identifies a customer, with a conversation id to exclude that defaults to IdLong().
 */
package app.keys

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong

data class CustomerKey(
	val customerId: IdLong<Customer>,
	val excludeConversationId: IdLong<Conversation> = IdLong()
)
