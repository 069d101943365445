/*
 * Checks PresenceTracker against a ConversationStore built by java.lang.reflect.Proxy, which
 * records every call as the method name and its arguments, with each RealtimeEvent reduced to its
 * event type. The expected trace shows the following: the event sent before addChannel produces no
 * call. Both viewing events reach handleRealtimeEvent. The switch to replying first deletes user
 * 103's presence for conversation 1002, then passes the replying event on. removeChannel deletes
 * that presence again.
 */
package net.melvinia.android.domain.realtime

import app.conversations3.ConversationStore
import net.melvinia.android.domain.realtime.model.RealtimeEvent
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** What the list's presence dots rest on: which realtime events reach the cache, and which rows they free. */
@RunWith(RobolectricTestRunner::class)
class PresenceTrackerTest : AppTest() {

  @Test
  fun onlyJoinedChannelsCountAndAChangedOrLeftStateFreesTheUsersRow() {
    val calls = mutableListOf<String>()
    // The handler returns null for every method.
    val cache = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConversationStore::class.java)) { _, method, args ->
      calls += method.name + " " + args.orEmpty().joinToString { (it as? RealtimeEvent)?.eventType?.name ?: it.toString() }
      null
    } as ConversationStore
    val tracker = PresenceTracker(cache)

    tracker.onRealtimeEvent(1002, RealtimeEvent.viewing(103, "presence-1002", null))
    tracker.addChannel("presence-1002", 1002)
    tracker.onRealtimeEvent(1002, RealtimeEvent.viewing(103, "presence-1002", null))
    tracker.onRealtimeEvent(1002, RealtimeEvent.viewing(103, "presence-1002", null))
    tracker.onRealtimeEvent(1002, RealtimeEvent.replying(103, "presence-1002", null))
    tracker.removeChannel("presence-1002")

    assertEquals(
      listOf(
        "handleRealtimeEvent 1002, VIEWING",
        "handleRealtimeEvent 1002, VIEWING",
        "deletePresence 1002, 103",
        "handleRealtimeEvent 1002, REPLYING",
        "deletePresence 1002, 103",
      ),
      calls,
    )
  }
}
