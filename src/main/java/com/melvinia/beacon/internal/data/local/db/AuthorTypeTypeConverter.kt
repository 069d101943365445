/*
 * Room converter that stores an AuthorType by its constant name; reading a stored name that does
 * not match makes valueOf throw IllegalArgumentException.
 */
package com.melvinia.beacon.internal.data.local.db

import androidx.room.TypeConverter
import com.melvinia.beacon.internal.data.remote.chat.AuthorType

class AuthorTypeTypeConverter {
  @TypeConverter
  fun fromAuthorType(value: AuthorType): String {
    return value.name
  }

  @TypeConverter
  fun toAuthorType(value: String): AuthorType {
    return AuthorType.valueOf(value)
  }
}
