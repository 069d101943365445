package com.melvinia.beacon.internal.data.local.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The chat this device takes part in: its customer and, once assigned, its agent. */
@Entity(tableName = "chats")
data class ChatEnvelopeDB(
    @PrimaryKey val id: String,
    val customerId: Long,
    val agentId: Long?,
    val status: String,
    val createdAt: String
)
