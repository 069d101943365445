package app.conversations

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.melvinia.android.domain.mailboxes.view.ConversationsActivity
import net.melvinia.android.run.Api
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import stubs.api.State

/** Browsing a folder of Support from the app's start. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationListTest : AppTest() {

  /** A new unassigned conversation in Support, as a customer would start it. */
  private fun addConversation(id: Long, subject: String, updatedAt: String) {
    val stub = Api.stub
    synchronized(stub) {
      stub.state().conversations.add(State.Conversation().apply {
        this.id = id; number = id; mailboxId = 21; customerId = 303; this.subject = subject
        createdAt = updatedAt; this.updatedAt = updatedAt
      })
    }
  }

  private fun openFolder(folder: String) {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    AppDriver.run("tap:Support;tap:$folder")
  }

  private fun assertShows(vararg text: String) =
    assertTrue(AppDriver.visibleText().toString(), AppDriver.waitFor { it is ConversationsActivity && AppDriver.visibleText().containsAll(text.toList()) })

  @Test
  fun browsesAFolderPageByPage() {
    // 30 more than the seed's one: two pages of 25.
    for (i in 1..30) addConversation(2000L + i, "Seed tray question $i", "2025-02-01T08:%02d:00Z".format(i))
    openFolder("Unassigned")
    assertShows("Unassigned (31)", "Tomato seedlings arrived wilted")
    val list = AppDriver.view("conversationsRecyclerView") as RecyclerView

    // Scrolling to the end loads page 2, which holds the six oldest.
    list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
    assertTrue(AppDriver.waitFor { list.adapter!!.itemCount >= 31 })
    list.scrollToPosition(list.adapter!!.itemCount - 1)
    assertShows("Seed tray question 1")
  }

  @Test
  fun showsNeedsAttentionReasonsAndTimeLabels() {
    openFolder("Needs Attention")
    assertShows("Needs Attention (1)", "Order 5521 confirmation", "Message bounced")

    // A snoozed conversation shows when it wakes; the others their server display date.
    AppDriver.run("tap:Open navigation drawer;tap:Later")
    assertShows("Later (1)", "Bulb order for the autumn", "Snoozed Jan 6, 2030")
    AppDriver.run("tap:Open navigation drawer;tap:Mine")
    assertShows("Mine (2)", "Where is my order?", "Mar 3")
    // Outside the needs-attention folder the reason is not shown.
    assertTrue("Message bounced" !in AppDriver.visibleText())
  }

  @Test
  fun pullToRefreshShowsNewConversations() {
    openFolder("Unassigned")
    assertShows("Unassigned (1)", "Tomato seedlings arrived wilted")
    addConversation(3001, "Compost bin lid missing", "2025-03-04T08:00:00Z")

    // What the list's SwipeRefreshLayout calls when pulled.
    (AppDriver.top as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    assertShows("Unassigned (2)", "Compost bin lid missing", "Mar 4", "Tomato seedlings arrived wilted")
  }

  @Test
  fun switchingFolderOfflineShowsTheOfflineMessage() {
    openFolder("Unassigned")
    // The list shows once the drawer has its folders (the screen's first load); offline, opening the drawer can't load them.
    assertShows("Unassigned (1)", "Tomato seedlings arrived wilted")

    AppDriver.run("network:off;tap:Open navigation drawer")
    assertShows("Mine")
    AppDriver.run("tap:Mine")

    assertTrue(AppDriver.visibleText().toString(), AppDriver.waitFor { it is ConversationsActivity && "You are offline" in AppDriver.visibleText() })
  }

  @Test
  fun anOfflineRestoredStartShowsTheOfflineMessage() {
    openFolder("Unassigned")
    assertShows("Unassigned (1)")

    // Launched again offline, signed in with a mailbox picked.
    AppDriver.run("network:off;restart")

    assertTrue(AppDriver.visibleText().toString(), AppDriver.waitFor { it is ConversationsActivity && "You are offline" in AppDriver.visibleText() })
  }
}
