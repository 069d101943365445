/*
 * Bounce details: an optional numeric code, reason and error text, all defaulting to null.
 */
package com.melvinia.domain.model.conversation.thread

data class Bounce(
    val code: Int? = null,
    val reason: String? = null,
    val error: String? = null
)
