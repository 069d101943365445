/*
 * Holds a ticket's expiration status, which defaults to ACTIVE when not given.
 */
package com.melvinia.domain.model.conversation

data class TicketExpiration(
    val status: TicketExpirationStatus = TicketExpirationStatus.ACTIVE
)
