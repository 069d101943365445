/*
 * Tracks which users are present on each realtime channel and keeps the conversation store's
 * presence rows in step with them. A channel must be registered with addChannel before its events
 * count; onRealtimeEvent then records or replaces the sender's entry and passes the event on to
 * the store. A handler loop started in the constructor sweeps every 60 seconds and drops users
 * whose last ping is two or more minutes away, deleting their rows and notifying once per affected
 * conversation. The event path and the sweep both read and replace entries in the same channel
 * map.
 */
package net.melvinia.android.domain.realtime

import android.os.Handler
import app.conversations3.ConversationStore
import net.melvinia.android.domain.realtime.model.RealtimeEvent
import net.melvinia.android.domain.realtime.model.RealtimeUser
import net.melvinia.android.domain.realtime.model.RealtimeUserChannel
import app.net.DateUtils
import kotlin.math.absoluteValue

internal class PresenceTracker(private val cache: ConversationStore) : RealtimeUserManager {

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the tracker must
     * be built on a thread with a looper, and every sweep runs on that thread.
     */
    private val handler = Handler()

    private val pingRunnable: Runnable

    private val userChannels: HashMap<String, RealtimeUserChannel> = HashMap()

    /**
     * setNotifier must run before any sweep removes a user, because reading this lateinit field
     * earlier throws.
     */
    private lateinit var notifier: RealtimeActionDispatcher.RealtimeNotifier

    init {
        // The runnable posts itself again after each sweep, so after the first delayed post from
        // schedulePing the sweep repeats every PING_MIN_INTERVAL_MS for the tracker's lifetime.
        pingRunnable = object : Runnable {
            override fun run() {
                removeStaleUsers()
                handler.postDelayed(this, PING_MIN_INTERVAL_MS)
            }
        }

        schedulePing()
    }

    override fun addChannel(channelName: String, conversationId: Long) {
        val userChannel = RealtimeUserChannel.newChannel(channelName, conversationId)
        // Any entry already under this name is replaced, which drops its tracked users without
        // deleting their presence rows.
        userChannels[channelName] = userChannel
    }

    /**
     * Everyone still tracked on the channel loses their presence row before the channel is
     * dropped.
     */
    override fun removeChannel(channel: String) {
        val userChannel = userChannels[channel]
        if (userChannel != null) {
            val conversationId = userChannel.conversationId
            for (oldPresence in userChannel.users) {
                cache.deletePresence(conversationId, oldPresence.userId)
            }
            // An unknown name is a no-op, and no notification is sent here even when rows were
            // deleted.
            userChannels.remove(channel)
        }
    }

    private fun addFirstUser(userChannel: RealtimeUserChannel, event: RealtimeEvent) {
        val users: HashSet<RealtimeUser> = HashSet()
        users.add(RealtimeUser.from(event.userId, event.eventType))
        // withUsers yields the channel that is stored back under the same name, so later lookups
        // see the new set.
        val newUserChannel = RealtimeUserChannel.withUsers(userChannel, users)
        userChannels[userChannel.channelName] = newUserChannel
    }

    // Deletes the presence of users whose last ping is too old and notifies once per affected conversation
    private fun removeStaleUsers() {
        for (channel in userChannels.keys) {
            val userChannel = userChannels[channel] ?: continue
            val conversationId = userChannel.conversationId
            var notifyChanges = false
            // The loop iterates a copy, so removing from the live set inside it does not disturb
            // the iteration.
            for (rtUser in userChannel.users.toList()) {
                val minutesAgo = DateUtils.minutesSince(rtUser.lastPing)
                // Example: a last ping three minutes ago gives 3 >= 2 and the user is removed,
                // while one minute ago is kept; absoluteValue makes a timestamp in the future
                // count by its distance too.
                if (minutesAgo.absoluteValue >= STALE_THRESHOLD_MIN) {
                    userChannel.users.remove(rtUser)
                    cache.deletePresence(conversationId, rtUser.userId)
                    notifyChanges = true
                }
            }
            if (notifyChanges) {
                notifier.onPresenceChanged(conversationId)
            }
        }
    }

    private fun updateUsers(channel: RealtimeUserChannel, realtimeEvent: RealtimeEvent) {
        val users = channel.users
        // Every entry for the sender is collected, since one user may hold several entries with
        // different presence types.
        val prevPresences: MutableList<RealtimeUser> = mutableListOf()
        for (user in users) {
            if (user.userId == realtimeEvent.userId) {
                prevPresences.add(user)
            }
        }
        for (prevPresence in prevPresences) {
            if (prevPresence.presenceType == realtimeEvent.eventType) {
                // user exists previously with the same type, just update last ping
                users.remove(prevPresence)
                users.add(RealtimeUser.from(realtimeEvent.userId, realtimeEvent.eventType))
            } else {
                // user exists, but the type is different - update and delete the old presence
                users.remove(prevPresence)
                users.add(RealtimeUser.from(realtimeEvent.userId, realtimeEvent.eventType))
                cache.deletePresence(channel.conversationId, prevPresence.userId)
            }
        }

        // Only a sender not yet on the channel gets an entry here; existing entries were replaced
        // above.
        if (prevPresences.isEmpty()) {
            users.add(RealtimeUser.from(realtimeEvent.userId, realtimeEvent.eventType))
        }

        val newUserChannel = RealtimeUserChannel.withUsers(channel, users)
        userChannels[newUserChannel.channelName] = newUserChannel
    }

    override fun onRealtimeEvent(conversationId: Long, realtimeEvent: RealtimeEvent) {
        val channelName = realtimeEvent.channel
        // Events on channels never registered through addChannel are ignored entirely, and the
        // store does not see them either.
        val channelEntry = userChannels[channelName] ?: return
        if (channelEntry.users.isEmpty()) {
            addFirstUser(channelEntry, realtimeEvent)
        } else {
            updateUsers(channelEntry, realtimeEvent)
        }

        // The store is called after the tracker state is updated, and it receives the caller's
        // conversationId rather than the channel's.
        cache.handleRealtimeEvent(conversationId, realtimeEvent)
    }

    private fun schedulePing() {
        handler.postDelayed(pingRunnable, PING_MIN_INTERVAL_MS)
    }

    override fun setNotifier(notifier: RealtimeActionDispatcher.RealtimeNotifier) {
        this.notifier = notifier
    }

    companion object {
        private const val STALE_THRESHOLD_MIN: Long = 2
        private const val PING_MIN_INTERVAL_MS = 60000L
    }
}
