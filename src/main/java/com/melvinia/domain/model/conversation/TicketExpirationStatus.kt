/*
 * The two expiration states a ticket can have: ACTIVE or EXPIRED.
 */
package com.melvinia.domain.model.conversation

enum class TicketExpirationStatus {
    ACTIVE, EXPIRED
}
