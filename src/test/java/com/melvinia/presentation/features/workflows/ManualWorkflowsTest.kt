/*
 * Runs manual workflows against the API stub from two places: the conversation list's bulk action
 * mode and a conversation's toolbar menu. select long-presses rows into bulk mode, menu finds the
 * ActionMenuView inside a bar chosen by the caller, and ranWorkflow looks in the stub's threads
 * for one that records the workflow id. Tests then check the stub's conversations for a workflow's
 * effects, or for its failure message. Without the permission, they check that the menu item stays
 * hidden.
 */
package com.melvinia.presentation.features.workflows

import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActionBarContextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import net.melvinia.android.R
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
import stubs.api.State

/** Manual workflows, from the list's bulk menu and from a conversation's menu. */
@RunWith(AppRunner::class)
class ManualWorkflowsTest : AppTest() {

  private fun text() = AppDriver.visibleText()

  /**
   * The defaults open the Mine folder as the user whose workflows run. The last wait needs a
   * subject shown in that folder.
   */
  private fun signIn(email: String = "ada@pinecrest.example", password: String = "orchard-7", folder: String = "Mine", shows: String = "Where is my order?") {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=$email;type:loginPassword=$password;click:loginAction")
    AppDriver.waitFor { "Support" in text() }
    AppDriver.run("tap:Support")
    AppDriver.waitFor { folder in text() }
    AppDriver.run("tap:$folder")
    AppDriver.waitFor { it is ConversationsActivity && shows in text() }
  }

  /**
   * Finds the laid-out row whose text contains the subject and returns its clickable container,
   * the view that takes taps and long presses. Rows outside the layout are not searched.
   */
  private fun item(subject: String): View {
    val list = AppDriver.view("conversationsRecyclerView") as RecyclerView
    return (0 until list.childCount).map(list::getChildAt).first { subject in AppDriver.visibleText(it) }
      .findViewById(R.id.conversationListClickableContainer)
  }

  /** Long-presses the first subject (bulk mode starts), then taps the others into the selection. */
  private fun select(vararg subject: String) {
    item(subject.first()).performLongClick()
    AppDriver.settle()
    subject.drop(1).forEach { item(it).performClick(); AppDriver.settle() }
  }

  private fun menu(inBar: (View) -> Boolean): Menu {
    // A menu is returned only if it is nested under a ViewGroup for which inBar held. Once inside
    // is true it stays true for the whole subtree, so menus in other bars are skipped.
    fun find(v: View, inside: Boolean): ActionMenuView? = when {
      inside && v is ActionMenuView -> v
      v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), inside || inBar(v)) }
      else -> null
    }
    // Waits up to 5 seconds for such a menu, then searches the current top again. If nothing is
    // found, requireNotNull fails with "no menu".
    AppDriver.waitFor(5_000) { find(it.window.decorView, false) != null }
    return requireNotNull(find(AppDriver.top.window.decorView, false)) { "no menu" }.menu
  }

  /**
   * The bulk selection runs as an action mode, and ActionBarContextView is the bar that hosts the
   * action mode's menu.
   */
  private fun bulkMenu() = menu { it is ActionBarContextView }

  private fun conversation(id: Long): State.Conversation =
    synchronized(Api.stub) { Api.stub.state().conversations.first { it.id == id } }

  /**
   * True if any thread of the conversation records this workflow id as its action.
   */
  private fun ranWorkflow(id: Long, workflow: Long) = conversation(id).threads.any { it.actionWorkflowId == workflow }

  @Test
  fun workflowRunsOnTheSelectedConversations() {
    signIn()
    select("Where is my order?", "Order 5521 confirmation")
    // performIdentifierAction runs the item as if it were tapped, without finding its view on
    // screen.
    bulkMenu().performIdentifierAction(R.id.menu_bulk_workflows, 0)
    assertTrue(text().toString(), AppDriver.waitFor { "Resolve as refunded" in text() && "Hand to Returns Crew" in text() })

    // Searching narrows the picker, so only the matching workflow may remain.
    AppDriver.run("tap:Search;type:Search=returns;wait:1000")
    assertTrue(text().toString(), AppDriver.waitFor { "Hand to Returns Crew" in text() && "Resolve as refunded" !in text() })
    AppDriver.run("tap:Hand to Returns Crew")

    assertTrue(text().toString(), AppDriver.waitFor { "Workflow ran successfully" in text() })
    // Both selected conversations must record the workflow, and each must show its effect in the
    // stub: a tag on one, an assignee on the other.
    assertTrue(ranWorkflow(1002, 52) && ranWorkflow(1007, 52))
    assertEquals(listOf("returns"), conversation(1002).tags)
    assertEquals(201L, conversation(1007).assignee)
  }

  @Test
  fun workflowRunsFromAConversation() {
    signIn()
    AppDriver.run("tap:Where is my order?")
    assertTrue(AppDriver.waitFor { it is ConversationDetailsActivity })
    // The toolbar item is checked for visibility before it is picked by title.
    assertTrue(AppDriver.waitFor { menu { it is Toolbar }.findItem(R.id.menu_workflows)?.isVisible == true })
    AppDriver.run("menu:Workflows")
    assertTrue(text().toString(), AppDriver.waitFor { "Resolve as refunded" in text() })

    AppDriver.run("tap:Resolve as refunded")

    assertTrue(text().toString(), AppDriver.waitFor { "Workflow ran successfully" in text() })
    assertTrue(ranWorkflow(1002, 51))
    assertEquals("closed", conversation(1002).status)
  }

  @Test
  fun aWorkflowThatCantRunSaysSo() {
    signIn()
    select("Where is my order?")
    bulkMenu().performIdentifierAction(R.id.menu_bulk_workflows, 0)
    assertTrue(AppDriver.waitFor { "Resolve as refunded" in text() })
    // Someone deletes the conversation on the web meanwhile.
    synchronized(Api.stub) { conversation(1002).deleted = true }

    AppDriver.run("tap:Resolve as refunded")

    assertTrue(text().toString(), AppDriver.waitFor { "Workflow failed to run" in text() })
    // The failed run must leave no thread that records the workflow.
    assertFalse(ranWorkflow(1002, 51))
  }

  @Test
  fun workflowsStayHiddenWithoutThePermission() {
    signIn("cleo@pinecrest.example", "meadow-19", "Unassigned", "Tomato seedlings arrived wilted")
    // the list reads the user's permissions after it shows; the bulk menu is prepared from them as it opens
    AppDriver.waitFor { !(it as ConversationsActivity).bulkWorkflowsMenuItemVisible }
    select("Tomato seedlings arrived wilted")

    assertFalse(bulkMenu().findItem(R.id.menu_bulk_workflows).isVisible)
  }
}
