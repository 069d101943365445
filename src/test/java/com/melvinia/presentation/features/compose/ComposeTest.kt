package com.melvinia.presentation.features.compose

import android.widget.TextView
import net.melvinia.android.R
import net.melvinia.android.domain.conversations.details.view.ConversationDetailsActivity
import net.melvinia.android.domain.mailboxes.view.ConversationsActivity
import net.melvinia.android.run.Api
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.api.State

/** Compose (jobs E1-E10), from the launcher against the API stand-in. */
@RunWith(AppRunner::class)
class ComposeTest : AppTest() {

  private fun signIn() {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    AppDriver.waitFor { "Support" in AppDriver.visibleText() }
    AppDriver.run("tap:Support")
    AppDriver.waitFor { "Unassigned" in AppDriver.visibleText() }
    AppDriver.run("tap:Unassigned")
    AppDriver.waitFor { it is ConversationsActivity && "Tomato seedlings arrived wilted" in AppDriver.visibleText() }
  }

  /** Opens Compose from the list's "+" and waits for its form (the loader gone). */
  private fun newConversation() {
    AppDriver.run("click:menu_add_convo")
    AppDriver.waitFor { it is ComposeActivity && !AppDriver.view("composeLoading").isShown && AppDriver.view("subjectValue").isShown }
  }

  /** Opens a conversation's details and picks a toolbar menu item there (note, forward). */
  private fun fromDetails(subject: String, menuItem: Int) {
    AppDriver.tap(subject)
    AppDriver.waitFor { it is ConversationDetailsActivity }
    AppDriver.settle(1500)
    shadowOf(AppDriver.top).clickMenuItem(menuItem)
    AppDriver.waitFor { it is ComposeActivity && !AppDriver.view("composeLoading").isShown }
  }

  private fun conversations(): List<State.Conversation> = synchronized(Api.stub) { Api.stub.state().conversations.toList() }

  @Test
  fun newConversationReachesTheStandIn() {
    signIn()
    newConversation()

    AppDriver.run("type:toEmailsAutoComplete=otto.grell@post.example;wait:600;type:subjectValue=Seed catalogue;type:composeBody=Here is the new catalogue.")
    AppDriver.run("click:composeBarSend;wait:2000")
    AppDriver.waitFor { it is ConversationsActivity }

    val sent = conversations().first { it.subject == "Seed catalogue" }
    assertEquals(302L, sent.customerId)
    assertTrue(sent.threads.any { it.state == "published" && "new catalogue" in it.body })
  }

  @Test
  fun forwardShowsTheFromAddressesAndReachesTheStandIn() {
    signIn()
    fromDetails("Tomato seedlings arrived wilted", R.id.menu_forward)

    val from = (AppDriver.view("fromSpinner") as TextView).text.toString()
    assertTrue(from, from.endsWith("@pinecrest.example"))
    AppDriver.run("type:toEmailsAutoComplete=lio.brandt@mailbox.example;wait:600;type:composeBody=Forwarding this order question.")
    AppDriver.run("click:composeBarSend;wait:2000")
    AppDriver.waitFor { it is ConversationDetailsActivity }

    val forwarded = conversations().first { it.id == 1001L }.threads.last()
    assertEquals("forward", forwarded.type)
    assertTrue(forwarded.to.toString(), "lio.brandt@mailbox.example" in forwarded.to)
  }
}
