/*
 * Ticket statuses, with companion functions returning the status list for each action.
 */
package com.melvinia.domain.model.conversation

enum class TicketStatus {

    NONE, ACTIVE, PENDING, CLOSED, SPAM;

    companion object {
        private val DEFAULT = listOf(ACTIVE, PENDING, CLOSED, SPAM)
        /**
         * List minus drops SPAM, giving ACTIVE, PENDING, CLOSED; NONE appears in none of these
         * lists.
         */
        fun conversation() = DEFAULT - SPAM
        fun forward() = DEFAULT
        fun note() = DEFAULT
        fun reply() = DEFAULT
    }
}
