package com.melvinia.beacon.internal.data.local.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType

/** One event of the chat; rowId keeps the order events arrived in. */
@Entity(tableName = "chat_events")
data class ChatEventDB(
    @PrimaryKey(autoGenerate = true) val rowId: Long = 0,
    val id: String,
    val type: ChatEventType,
    val status: ChatEventStatus,
    val body: String,
    val createdAt: String,
    val authorId: Long?
)
