/*
 * Converts realtime presence events to and from JSON with Gson. Outgoing events are built from the
 * current user and a socket id; incoming JSON is parsed into RealtimeEvent values relative to the
 * current user.
 */
package app.realtime

import com.google.gson.Gson
import net.melvinia.android.data.User2
import net.melvinia.android.domain.realtime.model.RealtimeAction
import net.melvinia.android.domain.realtime.model.RealtimeEvent
import net.melvinia.android.domain.realtime.model.RealtimeEventMember
import net.melvinia.android.domain.realtime.model.RealtimeEventRoot

object RealtimeEventMapper {

    @JvmStatic
    fun toJson(eventRoot: RealtimeEventRoot): String {
        return Gson().toJson(eventRoot)
    }

    /**
     * Only VIEW_CONVERSATION produces a viewing event; every other action is sent as replying.
     */
    @JvmStatic
    fun buildEventRoot(socketId: String, userInfo: User2, action: RealtimeAction) =
        when (action) {
            RealtimeAction.VIEW_CONVERSATION -> RealtimeEventRoot.createViewingEvent(
                RealtimeEventMember.from(userInfo),
                socketId
            )
            else -> RealtimeEventRoot.createReplyingEvent(
                RealtimeEventMember.from(userInfo),
                socketId
            )
        }

    /**
     * Returns null when the JSON or its member is missing. The current user's own events are
     * marked as own before viewing or replying is checked, and any other event counts as leaving.
     */
    fun parseEvent(channel: String, json: String?, currentUserId: Long): RealtimeEvent? {

        val eventRoot = Gson().fromJson(json, RealtimeEventRoot::class.java)

        return eventRoot?.member?.let {

            val userId = it.id
            val userPhotoUrl = it.photoUrl

            when {
                currentUserId == userId -> RealtimeEvent.ownEvent(userId)
                eventRoot.isViewing -> RealtimeEvent.viewing(userId, channel, userPhotoUrl)
                eventRoot.isReplying -> RealtimeEvent.replying(userId, channel, userPhotoUrl)
                else -> RealtimeEvent.leftConversation(userId, channel, userPhotoUrl)
            }
        }
    }

}
