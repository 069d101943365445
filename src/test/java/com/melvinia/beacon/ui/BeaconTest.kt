/*
 * Drives the support SDK from the app's Settings screen end to end: customer identification and
 * push-token registration, article search and rating, sending messages, replying with an
 * attachment, the host's open and close callbacks, and a double-tapped send. openSettings signs in
 * and reaches Settings. Each test then uses AppDriver commands and reads back the SDK server's
 * parsed state through beacon() or its request log through beaconLog. Intents that leave the app
 * are read from AppDriver.outside.
 */
package com.melvinia.beacon.ui

import android.content.Intent
import android.webkit.WebView
import android.widget.EditText
import com.google.gson.JsonParser
import com.melvinia.beacon.Beacon
import com.melvinia.beacon.internal.presentation.filepicker.BeaconFilePickerActivity
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity
import net.melvinia.android.common.notifications.MelviNiaFirebaseMessagingService
import net.melvinia.android.domain.mailboxes.view.WelcomeActivity
import net.melvinia.android.domain.session.view.LoginActivity
import net.melvinia.android.domain.settings.view.SettingsActivity
import net.melvinia.android.run.Api
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The support SDK from Settings → Help / Contact us, against its stand-in. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BeaconTest : AppTest() {

  /**
   * True only when every given text is on screen at the same time.
   */
  private fun showsAll(vararg text: String) = AppDriver.visibleText().containsAll(text.toList())

  private fun assertShows(vararg text: String) =
    assertTrue(AppDriver.visibleText().toString(), AppDriver.waitFor { showsAll(*text) })

  /** The support SDK stand-in's state (its Gson is not the sandbox's). */
  private fun beacon() = JsonParser.parseString(Api.beacon.stateJson()).asJsonObject

  /**
   * Scans the SDK server's log under a lock on the server object for up to five seconds; it
   * returns false rather than throwing, so callers wrap it in assertTrue.
   */
  private fun beaconLog(line: String) = AppDriver.waitFor(5_000) { synchronized(Api.beacon) { Api.beacon.log.any { line in it } } }

  /** Signs Ada in and opens Settings from the drawer's footer. */
  private fun openSettings() {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    assertTrue(AppDriver.waitFor { it is WelcomeActivity && "Support" in AppDriver.visibleText() })
    AppDriver.run("tap:Support;tap:Unassigned;tap:Open navigation drawer;wait:800;tap:Settings")
    // Log out showing in the list means Settings has finished loading.
    assertTrue(AppDriver.waitFor { it is SettingsActivity && "Log out" in AppDriver.visibleText() })
  }

  @Test
  fun signInIdentifiesTheCustomerAndHelpSignsItAndRegistersThePushToken() {
    openSettings()
    // At sign-in the app identifies Ada to the SDK, unsigned (the signature comes with opening Beacon).
    assertTrue(Api.beacon.log.toString(), beaconLog("PUT /api/v1/YOUR_BEACON_ID/customers by ada@pinecrest.example (visitor) -> 200"))
    AppDriver.run("tap:Help")
    assertTrue(AppDriver.waitFor { it is HomeActivity })
    // Opening Help repeats the same call, this time signed.
    assertTrue(Api.beacon.log.toString(), beaconLog("PUT /api/v1/YOUR_BEACON_ID/customers by ada@pinecrest.example (signed) -> 200"))
    assertEquals("Ada Quill", beacon()["customers"].asJsonObject["ada@pinecrest.example"].asJsonObject["name"].asString)

    // Creating the messaging service and calling onNewToken is how a new push token reaches the
    // app in this test.
    Robolectric.setupService(MelviNiaFirebaseMessagingService::class.java).onNewToken("fcm-token-1")
    assertTrue(Api.beacon.log.toString(), beaconLog("/push-tokens/"))
    // Exactly one token is registered, and it is this one.
    assertEquals("fcm-token-1", beacon()["pushTokens"].asJsonObject.entrySet().single().value.asString)

    // The SDK's store keeps them; logging out of the app makes it forget the customer and the token.
    val store = RuntimeEnvironment.getApplication().getSharedPreferences("com.melvinia.beacon.prefs", 0)
    assertEquals("ada@pinecrest.example fcm-token-1", "${store.getString("com.melvinia.beacon.EMAIL", null)} ${store.getString("com.melvinia.beacon.PUSH_TOKEN", null)}")
    // back leaves the SDK home for Settings, where Log out is tapped.
    AppDriver.run("back;tap:Log out")
    assertTrue(AppDriver.waitFor { it is LoginActivity })
    // A missing value prints as null, so the expected text means the email is gone while the token
    // reads back as empty text.
    assertEquals("null ", "${store.getString("com.melvinia.beacon.EMAIL", null)} ${store.getString("com.melvinia.beacon.PUSH_TOKEN", null)}")
  }

  @Test
  fun helpSearchesOpensAndRatesAnArticleAndBackReturnsToSettings() {
    openSettings()
    AppDriver.run("tap:Help")
    // Home starts with the suggested articles.
    assertShows("Suggested for you", "Saved replies for common questions")

    AppDriver.run("type:hs_beacon_search=forwarding address;click:hs_beacon_search_button")
    assertShows("Forwarding email into a mailbox")
    // Search results replace the suggestions.
    assertTrue("Saved replies for common questions" !in AppDriver.visibleText())

    AppDriver.run("tap:Forwarding email into a mailbox")
    assertShows("Was this article helpful?", "Mailboxes")
    // The article body reaches the WebView through loadDataWithBaseURL, and the shadow keeps the
    // last data passed.
    val html = shadowOf(AppDriver.view("hs_beacon_article_web_view") as WebView).lastLoadDataWithBaseURL.data
    assertTrue(html, "add the mailbox address as a forwarding target" in html && "Saved replies for common questions" in html)

    AppDriver.run("click:hs_beacon_rate_positive")
    assertShows("Thanks for the feedback")
    // One rating is stored, with this article's id and the positive value.
    assertEquals("a1 POSITIVE", beacon()["ratings"].asJsonArray.single().asJsonObject.let { "${it["articleId"].asString} ${it["rating"].asString}" })

    // Back leaves the article, then Beacon.
    AppDriver.run("back")
    assertShows("Suggested for you")
    AppDriver.run("back")
    assertTrue(AppDriver.waitFor { it is SettingsActivity })
  }

  @Test
  fun contactUsSendsAMessageThatListsAmongPreviousMessages() {
    openSettings()
    AppDriver.run("tap:Contact us")
    assertTrue(AppDriver.waitFor { it is SendMessageActivity && showsAll("How can we help?") })

    AppDriver.run("type:hs_beacon_subject=Export to CSV;click:hs_beacon_send")
    // A subject alone is refused, and the message field shows the error.
    assertEquals("Please enter a message", (AppDriver.view("hs_beacon_message") as EditText).error?.toString())
    // Only the seeded conversation exists, so nothing was sent.
    assertEquals(1, beacon()["conversations"].asJsonObject.size())

    AppDriver.run("type:hs_beacon_message=Can we export our reports to CSV?;click:hs_beacon_send")
    assertShows("Message sent")
    // The last entry is the one just sent, after the seeded one.
    val sent = beacon()["conversations"].asJsonObject.entrySet().last().value.asJsonObject
    assertEquals("Export to CSV", sent.get("subject").asString)
    assertEquals("Can we export our reports to CSV?", sent.getAsJsonArray("threads")[0].asJsonObject.get("text").asString)
    // Session attributes carry device details such as the model.
    assertTrue(sent.toString(), sent.getAsJsonObject("sessionAttributes").get("android_model") != null)

    AppDriver.run("back")
    AppDriver.run("tap:Help;tap:Ask")
    // Both the new conversation and the seeded one are listed.
    assertShows("Previous messages", "Export to CSV", "Importing old tickets")
  }

  @Test
  fun aPreviousConversationTakesAReplyWithAnAttachmentThatDownloadsIntact() {
    openSettings()
    AppDriver.run("tap:Help;tap:Ask")
    assertShows("Previous messages", "Importing old tickets")
    AppDriver.run("tap:Importing old tickets")
    assertTrue(AppDriver.waitFor { it is ConversationActivity && showsAll("Yes: send us the CSV and we will import it for you.") })

    // A reply left unsent is kept as a draft.
    AppDriver.run("type:hs_beacon_reply=Here it is;back;tap:Importing old tickets")
    assertTrue(AppDriver.waitFor { it is ConversationActivity })
    // Reopening restores the unsent text into the reply field.
    assertEquals("Here it is", (AppDriver.view("hs_beacon_reply") as EditText).text.toString())

    // The platform's document picker hands back a document.
    val bytes = ByteArray(3000) { (it * 7).toByte() }
    // These 3000 bytes are what the picker returns and what the stored attachment must match byte
    // for byte.
    val file = File(RuntimeEnvironment.getApplication().cacheDir, "tickets.csv").apply { writeBytes(bytes) }
    AppDriver.run("click:hs_beacon_attach")
    assertTrue(AppDriver.waitFor { it is BeaconFilePickerActivity })
    // The picker screen hands off to the system chooser, which is the last outside intent.
    assertEquals(Intent.ACTION_CHOOSER, AppDriver.outside.last().action)
    AppDriver.run("pick:${file.path}")
    // The chosen file is listed by name before anything is sent.
    assertTrue(AppDriver.waitFor { it is ConversationActivity && showsAll("tickets.csv") })

    AppDriver.run("click:hs_beacon_reply_send")
    assertShows("Attachment: tickets.csv")
    val state = beacon()
    // The reply is the last thread of conversation 901.
    val thread = state["conversations"].asJsonObject["901"].asJsonObject.getAsJsonArray("threads").last().asJsonObject
    assertEquals("Here it is", thread.get("text").asString)
    // The attachment is looked up by the thread's first attachment id.
    val stored = state["attachments"].asJsonObject[thread.getAsJsonArray("attachmentIds")[0].asString].asJsonObject
    // Its stored data is Base64; decoded, it must equal the picked bytes.
    assertArrayEquals(bytes, java.util.Base64.getDecoder().decode(stored["data"].asString))

    // Tapped, it downloads and opens through the SDK's FileProvider with its bytes intact.
    AppDriver.run("tap:Attachment: tickets.csv")
    // Opening the attachment leaves the app as an ACTION_VIEW intent.
    assertTrue(AppDriver.waitFor { AppDriver.outside.lastOrNull()?.action == Intent.ACTION_VIEW })
    val uri = AppDriver.outside.last().data!!
    assertEquals("net.melvinia.android.hs.beacon.attachmentsProvider", uri.authority)
    // The provider's "beacon" path is files/beacon/ (res/xml/file_paths.xml); Robolectric's JDK can't open its descriptor.
    assertEquals("/beacon/tickets.csv", uri.path)
    // Reads the file from the provider's directory rather than through the uri.
    assertArrayEquals(bytes, File(RuntimeEnvironment.getApplication().filesDir, "beacon/tickets.csv").readBytes())
  }

  @Test
  fun theHostHearsBeaconOpenAndCloseAndBackLeavesIt() {
    val heard = mutableListOf<String>()
    // Listeners are set before sign-in, so the first opening is heard.
    Beacon.setOnOpenedListener { heard += "opened" }
    Beacon.setOnClosedListener { heard += "closed" }
    openSettings()
    AppDriver.run("tap:Help;tap:Ask")
    assertShows("Importing old tickets")
    AppDriver.run("tap:Importing old tickets")
    assertTrue(AppDriver.waitFor { it is ConversationActivity })
    // Two of the SDK's screens have opened, but only one opened event arrives.
    assertEquals(listOf("opened"), heard)

    // Back leaves the conversation, then Beacon: the host hears it close once, when its last screen goes.
    AppDriver.run("back")
    assertTrue(AppDriver.waitFor { it is HomeActivity })
    // Going from the conversation back to the SDK home is not a close.
    assertEquals(listOf("opened"), heard)
    AppDriver.run("back")
    assertTrue(AppDriver.waitFor { it is SettingsActivity })
    // Polled, since the close arrives after the last screen has gone.
    assertTrue(heard.toString(), AppDriver.waitFor { heard == listOf("opened", "closed") })
  }

  @Test
  fun contactUsTappedTwiceSendsOneMessage() {
    openSettings()
    AppDriver.run("tap:Contact us")
    assertTrue(AppDriver.waitFor { it is SendMessageActivity && showsAll("How can we help?") })
    AppDriver.run("type:hs_beacon_subject=Export to CSV;type:hs_beacon_message=Can we export our reports to CSV?")

    // A double tap: the second comes while the first message is still on its way.
    val send = AppDriver.view("hs_beacon_send")
    // Clicking the view directly makes the second click follow at once, with no AppDriver step in
    // between.
    send.performClick()
    send.performClick()
    assertShows("Message sent")
    // Gives any second send time to land before the count is taken.
    AppDriver.run("wait:1000")
    assertEquals(2, beacon()["conversations"].asJsonObject.size()) // the seed's one and this one
  }
}
