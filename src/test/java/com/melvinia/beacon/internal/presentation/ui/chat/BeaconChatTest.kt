/*
 * Drives the support SDK's live chat and its push notifications through the whole app, from
 * sign-in to Help, and checks what reaches the SDK server's state. openHelp brings each test to
 * the SDK home screen. Pushes are injected with push: commands, and reply fills a notification's
 * inline-reply action the way the system does. beacon() re-parses the server state on each call,
 * so every read sees the latest writes.
 */
package com.melvinia.beacon.internal.presentation.ui.chat

import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity
import net.melvinia.android.run.Api
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Live chat and the SDK's push, from Settings → Help, against the SDK's and the realtime stand-ins. */
@RunWith(AppRunner::class)
class BeaconChatTest : AppTest() {

  private fun assertShows(vararg text: String) =
    assertTrue(AppDriver.visibleText().toString(), AppDriver.waitFor { AppDriver.visibleText().containsAll(text.toList()) })

  /**
   * Parsed afresh on each call; a value read earlier does not follow later changes.
   */
  private fun beacon() = JsonParser.parseString(Api.beacon.stateJson()).asJsonObject

  /** Signs Ada in, opens Settings from the drawer, then Help at the end of its list. */
  private fun openHelp() {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    assertTrue(AppDriver.waitFor { "Support" in AppDriver.visibleText() })
    AppDriver.run("tap:Support;tap:Unassigned;tap:Open navigation drawer;wait:800;tap:Settings;tap:Help")
    assertTrue(AppDriver.waitFor { it is HomeActivity })
  }

  /** Types the text into the notification's inline reply. */
  private fun reply(notification: android.app.Notification, text: String) {
    // single fails unless the notification carries exactly one action, the inline reply.
    val reply = notification.actions.single()
    // The text goes under the RemoteInput's result key, where the receiving side reads typed
    // replies.
    val typed = Intent().also { RemoteInput.addResultsToIntent(reply.remoteInputs, it, Bundle().apply { putCharSequence(reply.remoteInputs[0].resultKey, text) }) }
    // The typed intent fills in the pending intent as it is sent.
    reply.actionIntent.send(ApplicationProvider.getApplicationContext(), 0, typed)
  }

  @Test
  fun aChatShowsTheAgentTypingAndWritingTakesTheUsersMessageAndEndsWithARating() {
    openHelp()
    AppDriver.run("tap:Ask;tap:Chat with us")
    assertTrue(AppDriver.waitFor { it is ChatActivity && "Waiting for an agent…" in AppDriver.visibleText() })
    // Agent events are driven only after the chat's private channel is subscribed, so none is
    // published before anyone listens; the log is read under its own lock.
    assertTrue(AppDriver.waitFor { synchronized(Api.realtime.log) { Api.realtime.log.any { "subscribed private-chat-" in it } } })

    AppDriver.run("agent:typing")
    assertShows("Rhea Lindqvist is typing…")
    AppDriver.run("agent:message=Hi Ada, how can I help?")
    assertShows("Rhea Lindqvist", "Rhea Lindqvist: Hi Ada, how can I help?")
    // The agent's message clears the typing line.
    assertTrue("Rhea Lindqvist is typing…" !in AppDriver.visibleText())

    AppDriver.run("type:hs_beacon_chat_input=My export is stuck;click:hs_beacon_chat_send")
    assertShows("You: My export is stuck")
    // single also asserts that exactly one chat exists on the server.
    val chat = beacon()["chats"].asJsonObject.entrySet().single().value.asJsonObject
    // The last event must come from the customer and carry the sent text.
    assertEquals("customer My export is stuck", chat["events"].asJsonArray.last().asJsonObject.let { "${it["user"].asJsonObject["type"].asString} ${it["content"].asString}" })

    // An agent's reply pushed while the app is away: its notification takes an inline reply into the chat.
    AppDriver.run("push:twi_action=BEACON_CHAT_AGENT_REPLY&chatId=${chat["id"].asString}&eventId=e1&twi_body=Which report?&agentDisplayName=Rhea Lindqvist")
    val context = ApplicationProvider.getApplicationContext<Context>()
    val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
    // The notification's content intent must target ChatActivity, read from the pending intent's
    // saved intent.
    assertEquals(ChatActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
    reply(notification, "The sales report")
    assertShows("You: The sales report")
    assertTrue(beacon().toString(), "The sales report" in beacon()["chats"].toString())

    AppDriver.run("agent:end")
    assertShows("Chat ended", "How was your chat?")
    AppDriver.run("click:hs_beacon_chat_rate_positive;type:hs_beacon_chat_feedback=Quick help;click:hs_beacon_chat_rate_send")
    assertShows("Thanks for rating the chat")
    // The rating is sent in the background once the reducer moves to sent.
    assertTrue(AppDriver.waitFor { "rating" in beacon()["chats"].asJsonObject.entrySet().single().value.asJsonObject.keySet() })
    val rating = beacon()["chats"].asJsonObject.entrySet().single().value.asJsonObject["rating"].asJsonObject
    assertEquals("positive Quick help", "${rating["rating"].asString} ${rating["feedback"].asString}")
  }

  @Test
  fun anAgentReplyPushOpensItsConversationAndTakesAnInlineReply() {
    openHelp()
    AppDriver.run("push:twi_action=BEACON_CONVERSATION_REPLY&conversationId=901&twi_title=Rhea replied&twi_body=The import is done.")
    val context = ApplicationProvider.getApplicationContext<Context>()
    val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
    // The notification is posted after the push is handled, hence the wait.
    assertTrue(AppDriver.waitFor(5_000) { manager.allNotifications.isNotEmpty() })
    val notification = manager.allNotifications.single()
    assertTrue(notification.extras.toString(), "The import is done." in notification.extras.toString())

    // The same notification is first opened and then replied to, so both paths are checked on one
    // notification.
    notification.contentIntent.send()
    // This text belongs to conversation 901's existing thread, which shows the right conversation
    // opened.
    assertTrue(AppDriver.waitFor { it is ConversationActivity && "Yes: send us the CSV and we will import it for you." in AppDriver.visibleText() })

    reply(notification, "Thanks, all good")
    // On failure the message lists the SDK server's request log.
    assertTrue(Api.beacon.log.toString(), AppDriver.waitFor(5_000) {
      "Thanks, all good" in beacon()["conversations"].asJsonObject["901"].asJsonObject["threads"].toString()
    })
  }

  @Test
  fun eachConversationsNotificationOpensItsOwnConversation() {
    openHelp()
    AppDriver.run("push:twi_action=BEACON_CONVERSATION_REPLY&conversationId=901&twi_title=Rhea replied&twi_body=The import is done.")
    AppDriver.run("push:twi_action=BEACON_CONVERSATION_REPLY&conversationId=902&twi_title=Rhea wrote&twi_body=Anything else?")
    val manager = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java))
    // Two conversations give two notifications; the second does not replace the first.
    assertTrue(AppDriver.waitFor(5_000) { manager.allNotifications.size == 2 })

    // Picks the first conversation's notification by its body text, so the test knows which
    // conversation should open.
    manager.allNotifications.single { "The import is done." in it.extras.toString() }.contentIntent.send()
    assertTrue(AppDriver.waitFor { it is ConversationActivity && "Yes: send us the CSV and we will import it for you." in AppDriver.visibleText() })
  }
}
