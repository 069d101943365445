/*
 * Gson-mapped member of a presence event, built from a User2 by copying its id, name and photo and
 * deriving initials from the name.
 */
package net.melvinia.android.domain.realtime.model

import app.logging.PersonName
import net.melvinia.android.data.User2 as User
import com.google.gson.annotations.SerializedName

class RealtimeEventMember(
        @field:SerializedName("id") val id: Long,
        @field:SerializedName("title") private val title: String?,
        @field:SerializedName("initials") private val initials: String,
        @field:SerializedName("photoUrl") val photoUrl: String?
) {
    companion object {
        @JvmStatic
        fun from(userInfo: User): RealtimeEventMember {
            return RealtimeEventMember(
                    userInfo.userId, userInfo.name,
                    PersonName(userInfo.name?.substringBefore(' '), userInfo.name?.substringAfter(' ', "")).initials(), userInfo.photoUrl
            )
        }
    }
}
