/*
 * Room converter between ChatEventType and its constant name; renaming a constant leaves older
 * stored rows unreadable, since valueOf throws on them.
 */
package com.melvinia.beacon.internal.data.local.db

import androidx.room.TypeConverter
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType

class ChatEventTypeTypeConverter {
  @TypeConverter
  fun fromChatEventType(value: ChatEventType): String {
    return value.name
  }

  @TypeConverter
  fun toChatEventType(value: String): ChatEventType {
    return ChatEventType.valueOf(value)
  }
}
