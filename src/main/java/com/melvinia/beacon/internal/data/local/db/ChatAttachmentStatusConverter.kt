/*
 * Room converter that saves ChatAttachmentStatus as its enum name and reads it back with valueOf,
 * which throws IllegalArgumentException for any name not in the enum.
 */
package com.melvinia.beacon.internal.data.local.db

import androidx.room.TypeConverter
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus

class ChatAttachmentStatusConverter {
  @TypeConverter
  fun fromChatAttachmentStatus(value: ChatAttachmentStatus): String {
    return value.name
  }

  @TypeConverter
  fun toChatAttachmentStatus(value: String): ChatAttachmentStatus {
    return ChatAttachmentStatus.valueOf(value)
  }
}
