/*
 * Maps the data-layer conversation Status and the domain TicketStatus onto one shared StatusUi
 * type set.
 */
package app.presentation.mapper

import com.melvinia.domain.model.conversation.TicketStatus
import com.melvinia.presentation.model.StatusUi
import com.melvinia.presentation.model.StatusUi.Type
import net.melvinia.android.data.model.conversations.Status

class StatusUiMapper {

    fun toStatusUi(status: Status): StatusUi {
        return when (status) {
            // OPEN is shown as ACTIVE; the other statuses keep their names.
            Status.OPEN -> StatusUi(Type.ACTIVE)
            Status.PENDING -> StatusUi(Type.PENDING)
            Status.CLOSED -> StatusUi(Type.CLOSED)
            Status.SPAM -> StatusUi(Type.SPAM)
        }
    }

    fun toTicketStatusUi(ticketStatus: TicketStatus): StatusUi {
        return when (ticketStatus) {
            TicketStatus.ACTIVE -> StatusUi(Type.ACTIVE)
            TicketStatus.PENDING -> StatusUi(Type.PENDING)
            // NONE has no UI type of its own and is shown as CLOSED.
            TicketStatus.CLOSED, TicketStatus.NONE -> StatusUi(Type.CLOSED)
            TicketStatus.SPAM -> StatusUi(Type.SPAM)
        }
    }

    /**
     * Returns one StatusUi per input, in the same order.
     */
    fun toTicketStatusUis(ticketStatuses: List<TicketStatus>): List<StatusUi> {
        return ticketStatuses.map(::toTicketStatusUi)
    }
}
