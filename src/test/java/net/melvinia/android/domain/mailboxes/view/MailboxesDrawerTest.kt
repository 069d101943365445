package net.melvinia.android.domain.mailboxes.view

import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import net.melvinia.android.domain.settings.view.SettingsActivity
import net.melvinia.android.run.Api
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Picking a mailbox, the drawer, its footer and an empty folder, from the app's start. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MailboxesDrawerTest : AppTest() {

  private fun signIn() {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    assertTrue(AppDriver.waitFor { it is WelcomeActivity && "Wholesale" in AppDriver.visibleText() })
  }

  private fun showsAll(vararg text: String): Boolean = AppDriver.visibleText().containsAll(text.toList())

  private fun assertShows(vararg text: String) =
    assertTrue(AppDriver.visibleText().toString(), AppDriver.waitFor { showsAll(*text) })

  @Test
  fun firstRunPicksAMailboxAndFolder() {
    signIn()
    assertTrue(showsAll("Support", "support@pinecrest.example", "trade@pinecrest.example"))

    AppDriver.run("tap:Support;tap:Unassigned")

    assertTrue(AppDriver.waitFor { it is ConversationsActivity && showsAll("Unassigned (1)", "Tomato seedlings arrived wilted") })
  }

  @Test
  fun afterTheDrawerClosesTheToolbarSearchTakesTheFocus() {
    signIn()
    AppDriver.run("tap:Support;tap:Unassigned")
    assertShows("Unassigned (1)", "Tomato seedlings arrived wilted")
    AppDriver.run("tap:Open navigation drawer;wait:1500;tap:Mine")
    assertShows("Mine (2)", "Where is my order?")

    AppDriver.run("wait:1000;tap:Search")

    assertTrue(AppDriver.waitFor(5_000) { AppDriver.view("search_src_text").isFocused })
  }

  @Test
  fun drawerShowsCountsAndSwitchesFoldersAndMailboxes() {
    signIn()
    AppDriver.run("tap:Support;tap:Unassigned;tap:Open navigation drawer")
    // Each folder with its count of active conversations, as the stand-in computes them for Ada.
    val drawer = AppDriver.visibleText()
    for ((folder, count) in listOf("Unassigned" to "1", "Mine" to "2", "Needs Attention" to "1", "Drafts" to "1")) {
      assertEquals(drawer.toString(), count, drawer[drawer.indexOf(folder) + 1])
    }

    AppDriver.run("tap:Mine")
    assertShows("Mine (2)", "Where is my order?", "Order 5521 confirmation")

    // The team folder and the saved view sit further down the drawer (reloaded as it opens).
    AppDriver.run("tap:Open navigation drawer;wait:1500")
    val folders = AppDriver.view("dashboardRecycler") as androidx.recyclerview.widget.RecyclerView
    folders.scrollToPosition(folders.adapter!!.itemCount - 1)
    assertShows("Teams", "Returns Crew", "Views", "VIP customers")
    AppDriver.run("tap:VIP customers")
    assertShows("VIP customers (1)", "Tomato seedlings arrived wilted")

    AppDriver.run("tap:Open navigation drawer;wait:1500;tap:Support;wait:1000;tap:Wholesale;wait:3000;tap:Unassigned")
    assertShows("Unassigned (1)", "Trade account: spring order")
  }

  /** Taps the drawer footer's n-th button (Compose: 0 notifications, 1 settings). */
  private fun tapFooter(n: Int) {
    val buttons = mutableListOf<SemanticsNode>()
    fun walk(node: SemanticsNode) {
      if (SemanticsActions.OnClick in node.config) buttons += node
      node.children.forEach(::walk)
    }
    AppDriver.waitFor(5_000) {
      buttons.clear()
      ((AppDriver.view("dashboardBottom") as ViewGroup).getChildAt(0) as? ViewRootForTest)?.let { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
      buttons.size == 2
    }
    buttons[n].config[SemanticsActions.OnClick].action!!.invoke()
    AppDriver.settle()
  }

  @Test
  fun drawerFooterOpensNotificationsAndSettings() {
    signIn()
    AppDriver.run("tap:Support;tap:Unassigned;tap:Open navigation drawer")

    tapFooter(1)
    assertTrue(AppDriver.waitFor { it is SettingsActivity && showsAll("Ada Quill", "ada@pinecrest.example", "Log out") })

    // Back from the settings, the drawer is still open.
    AppDriver.run("back")
    tapFooter(0)
    // The notification centre, with the seed's notifications for Ada.
    assertTrue(AppDriver.waitFor { it is ConversationsActivity && showsAll("EARLIER", "Otto Grell", "Mark read") })
  }

  @Test
  fun anEmptyFolderShowsItsHuzzah() {
    signIn()
    // The day's huzzahs are synced from the stand-in in the background, 7 s after sign-in.
    AppDriver.run("tap:Support;wait:1000;tap:Unassigned;wait:3000;tap:Open navigation drawer;wait:1500")
    AppDriver.run("tap:Support;wait:1000;tap:Wholesale;wait:3000;tap:Mine;wait:4000")

    // Wholesale has nothing for Ada: the huzzah shows instead.
    assertTrue(AppDriver.visibleText().toString(), AppDriver.waitFor { it is ConversationsActivity && showsAll("Mine", "Sunny day ahead") })
    assertTrue(AppDriver.visibleText().any { it.startsWith("Every conversation you close today plants a seed.") })
    // Its picture, fetched from the stand-in by the app's image loader into the view.
    val image = AppDriver.view("velriviaViewImage") as ImageView
    val loaded = AppDriver.waitFor(10_000) { (image.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) == 0xFFF5A623.toInt() } == true }
    assertTrue("${image.drawable} ${(image.drawable as? BitmapDrawable)?.bitmap?.let { "${it.width}x${it.height}" }}", loaded)
    assertTrue(Api.stub.log.toString(), synchronized(Api.stub) { Api.stub.log.any { "GET /huzzah-images/sunflower.png " in it && it.endsWith(" -> 200") } })
  }

  @Test
  fun aMailboxTakenAwayShowsThePermissionMessage() {
    signIn()
    AppDriver.run("tap:Support;tap:Unassigned")
    assertShows("Unassigned (1)", "Tomato seedlings arrived wilted") // the screen's first load is done
    val stub = Api.stub
    synchronized(stub) { stub.state().users.first { it.id == 101L }.mailboxes.remove(21L) }

    // Opening the drawer reloads it: the stand-in now refuses mailbox 21.
    AppDriver.run("tap:Open navigation drawer")

    assertTrue(AppDriver.waitFor(5_000) { it is WelcomeActivity && showsAll("You don't have permission to view this mailbox.") })
    assertTrue("Support" !in AppDriver.visibleText())
  }
}
