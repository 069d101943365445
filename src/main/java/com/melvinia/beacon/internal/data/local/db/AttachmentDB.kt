package com.melvinia.beacon.internal.data.local.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus

/** A file of a chat event; localUri is set once it is downloaded. */
@Entity(tableName = "attachments")
data class AttachmentDB(
    @PrimaryKey val id: String,
    val eventId: String,
    val name: String,
    val url: String,
    val size: Long,
    val mime: String,
    val thumbnailUrl: String?,
    val localUri: String?,
    val status: ChatAttachmentStatus
)
