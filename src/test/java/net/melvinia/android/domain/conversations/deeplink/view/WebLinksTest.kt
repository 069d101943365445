/*
 * Signs in through the login form, then opens web conversation links through AppDriver and checks
 * where they land: a known conversation on its details screen, loaded from the server, and an
 * unknown one on the landing screen with its error.
 */
package net.melvinia.android.domain.conversations.deeplink.view

import net.melvinia.android.domain.conversations.details.view.ConversationDetailsActivity
import net.melvinia.android.domain.mailboxes.view.WelcomeActivity
import net.melvinia.android.run.Api
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A web conversation link opened from outside the app (a browser, a mail) lands on that conversation. */
@RunWith(AppRunner::class)
class WebLinksTest : AppTest() {

  private fun text() = AppDriver.visibleText()

  private fun signIn() {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    // Waits until the welcome screen lists the mailbox, so the session is ready before any link
    // opens.
    assertTrue(text().toString(), AppDriver.waitFor { it is WelcomeActivity && text().contains("Support") })
  }

  @Test
  fun aConversationLinkOpensTheConversation() {
    signIn()

    AppDriver.run("open:https://web.staging-service.example/conversation/1001")

    // The log check shows that the details screen fetched this very conversation, not only that
    // some details screen came up.
    assertTrue(text().toString(), AppDriver.waitFor { it is ConversationDetailsActivity } &&
      synchronized(Api.stub) { Api.stub.log.any { it.contains("GET /conversations/1001?") } })
  }

  @Test
  fun aLinkToAnUnknownConversationShowsTheScreensError() {
    signIn()

    AppDriver.run("open:https://web.staging-service.example/conversation/draft/424242")

    assertTrue(text().toString(), AppDriver.waitFor { it is DeepLinkLandingActivity && text().contains("This conversation could not be found.") })
  }
}
