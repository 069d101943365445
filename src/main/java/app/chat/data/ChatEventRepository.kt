/*
 * Stores chat events through ChatEventDao. Each write first saves the event's user through
 * UserRepository, so the row's authorId refers to a stored user.
 */
package app.chat.data

import com.melvinia.beacon.internal.data.local.db.ChatEventDB
import com.melvinia.beacon.internal.data.local.db.ChatEventDao
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus

/** The chat's events in the local store. */
class ChatEventRepository internal constructor(
    private val dao: ChatEventDao,
    private val userRepository: UserRepository
) {
    /**
     * True when at least one stored row has this id.
     */
    suspend fun hasEvent(id: String) = dao.countEvents(id) > 0

    /** The author is stored with the event, so the list can show who wrote it. */
    suspend fun saveEvent(chatEvent: ChatEventApi, status: ChatEventStatus) {
        userRepository.saveUser(chatEvent.user)
        dao.insert(ChatEventDB(id = chatEvent.id, type = chatEvent.type, status = status, body = chatEvent.content,
            createdAt = chatEvent.createdAt, authorId = chatEvent.user.id))
    }

    /**
     * Writes the event's new id and fields over the row stored under updateId. As in saveEvent,
     * the author is saved before the row.
     */
    suspend fun replaceEvent(chatEvent: ChatEventApi, status: ChatEventStatus, updateId: String) {
        userRepository.saveUser(chatEvent.user)
        dao.replace(updateId, chatEvent.id, chatEvent.type, status, chatEvent.content, chatEvent.createdAt, chatEvent.user.id)
    }

    suspend fun deleteEvent(id: String) = dao.delete(id)

    suspend fun getEvents() = dao.loadEvents()
}
