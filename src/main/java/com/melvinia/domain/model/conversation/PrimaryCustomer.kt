/*
 * Holds a customer's id together with the id of one email entry.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.Email
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong

/**
 * As a data class, equality compares both ids.
 */
data class PrimaryCustomer(
    val id: IdLong<Customer>,
    val entryId: IdLong<Email>
)
