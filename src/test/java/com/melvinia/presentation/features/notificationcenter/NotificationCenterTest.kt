/*
 * Exercises the notification centre, opened from the conversation list's drawer. openNotifications
 * signs in, opens the drawer and waits for the seeded rows. Each test then swipes, taps or pulls
 * the list, and checks the API stub's notification state or its request log, always while holding
 * the stub's monitor.
 */
package com.melvinia.presentation.features.notificationcenter

import androidx.compose.ui.semantics.SemanticsActions
import net.melvinia.android.domain.conversations.details.view.ConversationDetailsActivity
import net.melvinia.android.domain.mailboxes.view.ConversationsActivity
import net.melvinia.android.run.Api
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The notification centre, opened from the drawer's footer. */
@RunWith(AppRunner::class)
class NotificationCenterTest : AppTest() {

  private fun text() = AppDriver.visibleText()

  /**
   * Returns the read flag of the notification with that id. first throws if no notification has
   * that id.
   */
  private fun read(id: String) = synchronized(Api.stub) { Api.stub.state().notifications.first { it.id == id }.read }

  private fun openNotifications() {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    AppDriver.waitFor { "Support" in text() }
    AppDriver.run("tap:Support")
    AppDriver.waitFor { "Unassigned" in text() }
    AppDriver.run("tap:Unassigned")
    AppDriver.waitFor { it is ConversationsActivity }
    AppDriver.run("tap:Open navigation drawer;wait:800;tap:Notifications")
    assertTrue(text().toString(), AppDriver.waitFor { "Otto Grell" in text() && "Where is my order?" in text() })
  }

  /** The finger drags the row showing [text] from left to right (this list's swipe). */
  private fun swipeRight(text: String) {
    val root = AppDriver.top.window.decorView
    // y is the centre of the row's clickable Compose node in window coordinates. The drag runs
    // across the row from 10% to 85% of the root's width.
    val y = AppDriver.composeNode(text, SemanticsActions.OnClick).boundsInWindow.center.y
    AppDriver.drag(root, root.width * 0.1f, y, root.width * 0.85f, y)
    AppDriver.settle(2500)
  }

  @Test
  fun aFullSwipeMarksANotificationReadOnce() {
    openNotifications()
    // Counts the logged PATCH requests made to any single notification.
    fun patches() = synchronized(Api.stub) { Api.stub.log.count { "PATCH /notifications/" in it } }

    swipeRight("Otto Grell")
    AppDriver.waitFor { patches() > 0 }
    // After the first PATCH, the extra settle gives a repeated request time to reach the log
    // before the count is asserted to be 1.
    AppDriver.settle(2000)

    assertTrue(read("n1"))
    assertEquals(1, patches())
  }

  @Test
  fun markAllReadCanBeUndoneBeforeItIsSent() {
    openNotifications()

    // Undo is tapped, then there is a 4-second wait. The notification must still be unread, so
    // marking all read was held back and then cancelled.
    AppDriver.run("tap:Mark all read;tap:Undo;wait:4000")
    assertFalse(read("n1"))

    AppDriver.run("tap:Mark all read;wait:4000")
    assertTrue(read("n1"))
  }

  @Test
  fun aPullLoadsTheNotificationsAgain() {
    openNotifications()
    fun loads() = synchronized(Api.stub) { Api.stub.log.count { "GET /notifications" in it } }
    val before = loads()

    AppDriver.run("refresh")

    // The whole request log is printed if no new load arrives.
    assertTrue(Api.stub.log.toString(), AppDriver.waitFor { loads() > before })
  }

  @Test
  fun aNotificationOpensItsConversation() {
    openNotifications()

    AppDriver.run("tap:Otto Grell")

    assertTrue(AppDriver.waitFor { it is ConversationDetailsActivity })
  }
}
