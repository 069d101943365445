/*
 * Implements BaseCustomer needing only the id; other fields default to empty strings, a default
 * IdLong, UNKNOWN photo type or a null photo URL.
 */
package com.melvinia.domain.model.customer

import com.melvinia.domain.model.Email
import com.melvinia.domain.model.id.IdLong

data class CustomerSummary(
        override val id: IdLong<Customer>,
        override val fullName: String = "",
        override val emailId: IdLong<Email> = IdLong(),
        override val email: String = "",
        override val photoType: PhotoType = PhotoType.UNKNOWN,
        override val photoUrl: String? = null,
        override val displayName: String = ""
) : BaseCustomer
