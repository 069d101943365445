/*
 * Converts ticket status in both directions between the API enum and the domain enum, so a status
 * can be read from responses and sent back in requests.
 */
package app.mapper2

import com.melvinia.api.model.response.conversation.TicketStatusApi
import com.melvinia.domain.model.conversation.TicketStatus

class TicketStatusMapper {

    /**
     * The when expression has no else branch, so a new API status fails to compile until a branch
     * is added.
     */
    fun toTicketStatus(item: TicketStatusApi): TicketStatus {
        return when (item) {
            TicketStatusApi.NONE -> TicketStatus.NONE
            TicketStatusApi.ACTIVE -> TicketStatus.ACTIVE
            TicketStatusApi.PENDING -> TicketStatus.PENDING
            TicketStatusApi.CLOSED -> TicketStatus.CLOSED
            TicketStatusApi.SPAM -> TicketStatus.SPAM
        }
    }

    /**
     * This is the exact inverse of toTicketStatus, so a round trip in either direction returns the
     * starting value.
     */
    fun toTicketStatusApi(item: TicketStatus): TicketStatusApi {
        return when (item) {
            TicketStatus.NONE -> TicketStatusApi.NONE
            TicketStatus.ACTIVE -> TicketStatusApi.ACTIVE
            TicketStatus.PENDING -> TicketStatusApi.PENDING
            TicketStatus.CLOSED -> TicketStatusApi.CLOSED
            TicketStatus.SPAM -> TicketStatusApi.SPAM
        }
    }
}
