/*
 * Publication state of a ticket: DRAFT, PUBLISHED or UNKNOWN.
 */
package com.melvinia.domain.model.conversation

enum class TicketState {

    DRAFT,
    PUBLISHED,
    UNKNOWN
}
