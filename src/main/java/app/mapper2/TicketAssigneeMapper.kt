/*
 * Translates the API ticket assignee enum into the domain enum, one to one.
 */
package app.mapper2

import com.melvinia.api.model.response.conversation.TicketAssigneeApi
import com.melvinia.domain.model.conversation.TicketAssignee

class TicketAssigneeMapper {

    fun toTicketAssignee(item: TicketAssigneeApi): TicketAssignee {
        // The when expression has no else branch, so a new API value forces a new branch here.
        return when (item) {
            TicketAssigneeApi.ANYONE -> TicketAssignee.ANYONE
            TicketAssigneeApi.REPLIER_UNASSIGNED -> TicketAssignee.REPLIER_UNASSIGNED
            TicketAssigneeApi.REPLIER -> TicketAssignee.REPLIER
        }
    }
}
