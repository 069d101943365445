/*
 * The possible values of TicketSource.via: USER, CUSTOMER or UNKNOWN.
 */
package com.melvinia.domain.model.conversation

enum class TicketSourceVia {

    USER,
    CUSTOMER,
    UNKNOWN
}
