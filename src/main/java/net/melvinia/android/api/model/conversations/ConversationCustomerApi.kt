/*
 * Carries the customer part of a conversation payload, and every value in it may be null.
 */
package net.melvinia.android.api.model.conversations

data class ConversationCustomerApi(val customerId: Long?,
                                   val email: String?,
                                   val emailId: Long?,
                                   val name: String?)
