/*
 * Ticket kinds PHONE, EMAIL and CHAT, plus an UNKNOWN value.
 */
package com.melvinia.domain.model.conversation

enum class TicketType {

    PHONE,
    EMAIL,
    CHAT,
    UNKNOWN
}
