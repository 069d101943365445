/*
 * Assignee options keyed by an integer value; from returns ASSIGNEE_ANYONE for any unmatched
 * value, such as 0.
 */
package net.melvinia.android.data.model.conversations

enum class TicketAssignee(val value: Int) {

    ASSIGNEE_ANYONE(1),
    ASSIGNEE_REPLIER_UNASSIGNED(2),
    ASSIGNEE_REPLIER(3);

    companion object {

        val DEFAULT = ASSIGNEE_ANYONE

        fun from(ticketAssignee: Int) = values().find { it.value == ticketAssignee } ?: DEFAULT
    }
}
