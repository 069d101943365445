package net.melvinia.android.domain.realtime.model

import net.melvinia.android.data.User
import o2.c_2

class RealtimeEventMember(
        @field:c_2("id") val id: Long,
        @field:c_2("title") private val title: String?,
        @field:c_2("initials") private val initials: String,
        @field:c_2("photoUrl") val photoUrl: String?
) {
    companion object {
        @JvmStatic
        fun from(userInfo: User): RealtimeEventMember {
            return RealtimeEventMember(
                    userInfo.userId, userInfo.name, "II", userInfo.photoUrl
            )
        }
    }
}
