/*
 * Customer rating on a thread with an accessibility label, default and dark HTML, and optional
 * comments.
 */
package com.melvinia.domain.model.conversation.thread

import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong

data class ThreadRating(
    val customerId: IdLong<Customer>,
    val type: RatingType,
    val accessibilityLabel: String,
    val comments: String? = null,
    val htmlDefault: String,
    val htmlDark: String
)
