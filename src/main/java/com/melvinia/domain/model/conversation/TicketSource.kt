/*
 * Pairs a ticket's source type with its via value; both are required.
 */
package com.melvinia.domain.model.conversation

data class TicketSource(
    val type: TicketSourceType,
    val via: TicketSourceVia
)
