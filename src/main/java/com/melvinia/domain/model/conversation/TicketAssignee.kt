/*
 * Three fixed assignee options for a ticket, declared in this order.
 */
package com.melvinia.domain.model.conversation

enum class TicketAssignee {
    ANYONE,
    REPLIER,
    REPLIER_UNASSIGNED
}
