package com.melvinia.beacon.internal.data.local.db

import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Relation
import androidx.room.Transaction
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType

@Dao
interface ChatEventDao {
    /** An event with its author and files, as the chat list shows it. */
    data class EventFull(
        @Embedded val event: ChatEventDB,
        @Relation(parentColumn = "authorId", entityColumn = "id") val author: UserDB?,
        @Relation(parentColumn = "id", entityColumn = "eventId") val attachments: List<AttachmentDB>
    )

    @Query("SELECT COUNT(*) FROM chat_events WHERE id = :id")
    fun countEvents(id: String): Int

    @Insert
    fun insert(event: ChatEventDB)

    /** The row stored under oldId takes the event's values, keeping its place in the list. */
    @Query(
        "UPDATE chat_events SET id = :id, type = :type, status = :status, body = :body, " +
            "createdAt = :createdAt, authorId = :authorId WHERE id = :oldId"
    )
    fun replace(
        oldId: String,
        id: String,
        type: ChatEventType,
        status: ChatEventStatus,
        body: String,
        createdAt: String,
        authorId: Long?
    )

    /** The chat's events in the order they arrived. */
    @Transaction
    @Query("SELECT * FROM chat_events ORDER BY rowId")
    fun loadEvents(): List<EventFull>

    @Query("DELETE FROM chat_events WHERE id = :id")
    fun delete(id: String)
}
