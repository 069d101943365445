/*
 * Immutable customer snapshot attached to a thread; email and displayName default to empty
 * strings, photoUrl to null.
 */
package com.melvinia.domain.model.conversation.thread

import app.logging.PersonName
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong

data class ThreadCustomer(
    val id: IdLong<Customer>,
    val name: PersonName,
    val email: String = "",
    val photoUrl: String? = null,
    val displayName: String = ""
)
