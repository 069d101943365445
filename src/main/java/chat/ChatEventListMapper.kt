/*
 * Turns stored events into UI events by passing each event to the mapper together with its
 * previous and next neighbours, which are null at the list ends. Through flatMap, one event may
 * produce several UI items or none.
 */
package chat

import app.chat.data.NeighborMapper
import com.melvinia.beacon.internal.data.local.db.ChatEventDao

fun List<ChatEventDao.EventFull>.mapEventsWithNeighbours(mapper: NeighborMapper): List<BaseChatEvent> {
        if (isEmpty()) return emptyList()
        return flatMapIndexed { index, current ->
            val left = if (index == 0) null else this[index - 1]
            val right = if (index + 1 < size) this[index + 1] else null
            mapper.map(left, right, current)
        }
    }
