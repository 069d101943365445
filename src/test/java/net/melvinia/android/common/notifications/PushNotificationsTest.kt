package net.melvinia.android.common.notifications

import android.app.Service
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import net.melvinia.android.domain.conversations.details.view.ConversationDetailsActivity
import net.melvinia.android.domain.mailboxes.view.WelcomeActivity
import net.melvinia.android.domain.session.view.LoginActivity
import net.melvinia.android.run.Api
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Push from the platform's side: a message or a new token handed to the service the manifest
 * declares for com.google.firebase.MESSAGING_EVENT, the notification it shows, its tap and its dismissal.
 */
@RunWith(AppRunner::class)
class PushNotificationsTest : AppTest() {

  private val app get() = RuntimeEnvironment.getApplication()
  private fun text() = AppDriver.visibleText()

  private fun signIn() {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    assertTrue(text().toString(), AppDriver.waitFor { it is WelcomeActivity && text().contains("Support") })
  }

  /** Hands an intent to the app's messaging service as Firebase's receiver does: the declared, private service. */
  private fun messagingService(intent: Intent) {
    val info = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)!!.serviceInfo
    assertFalse(info.exported)
    @Suppress("UNCHECKED_CAST")
    val service = Robolectric.buildService(Class.forName(info.name) as Class<Service>).create().get() as FirebaseMessagingService
    service.handleIntent(intent)
    AppDriver.settle()
  }

  private fun push(conversationId: Long, alert: String) = messagingService(
    Intent("com.google.android.c2dm.intent.RECEIVE")
      // Firebase drops a message id it has seen in this process.
      .putExtra("google.message_id", "m-$conversationId-${System.nanoTime()}")
      .putExtra("alert", alert).putExtra("type", "update").putExtra("conversationId", "$conversationId")
      .putExtra("mailboxName", "Support").putExtra("mailboxId", "21")
  )

  private fun prefs() = app.getSharedPreferences("net.melvinia.android.NOTIFICATION_PREFS", android.content.Context.MODE_PRIVATE).all
  private fun groupCount() = prefs().entries.single { it.key.endsWith("NOTIFICATION_GROUP_COUNT.Support") }.value

  /** The details screen of the conversation, which the stand-in served it. */
  private fun opened(id: Long) = AppDriver.waitFor { it is ConversationDetailsActivity } &&
    synchronized(Api.stub) { Api.stub.log.any { it.contains("GET /conversations/$id?") } }

  @Test
  fun aTapWhileSignedInOpensTheConversation() {
    signIn()
    push(1001, "New conversation")

    AppDriver.run("notification:New conversation")

    assertTrue(text().toString(), opened(1001))
  }

  @Test
  fun aTapAfterLogoutOpensTheConversationOnceSignedIn() {
    signIn()
    push(1001, "New conversation")
    // The session ends (the company stops paying: the API answers 402 and the app logs out).
    synchronized(Api.stub) { Api.stub.state().company.paying = false }
    AppDriver.launch()
    assertTrue(AppDriver.waitFor { it is LoginActivity })
    synchronized(Api.stub) { Api.stub.state().company.paying = true }

    AppDriver.run("notification:New conversation;wait:1000;type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")

    assertTrue(text().toString(), opened(1001))
  }

  @Test
  fun dismissingANotificationLowersItsGroupCount() {
    signIn()
    push(1001, "New conversation")
    AppDriver.settle(1000) // a later second: the app numbers notifications by the second
    push(1002, "Ada replied")
    assertEquals(prefs().toString(), 2, groupCount())

    AppDriver.run("dismiss:New conversation")

    assertEquals(1, groupCount())
    // The summary goes: the one left shows alone.
    assertEquals(listOf("Ada replied"), AppDriver.notifications().map { it.notification.extras.getCharSequence("android.text").toString() })
  }

  @Test
  fun dismissingTheSummaryClearsTheGroupAndTheNextPushCountsFromOne() {
    signIn()
    push(1001, "New conversation")
    AppDriver.settle(1000) // a later second: the app numbers notifications by the second
    push(1002, "Ada replied")

    AppDriver.run("dismiss:New updates")

    assertTrue(AppDriver.notifications().isEmpty())
    push(1003, "Bea replied")
    assertEquals(1, groupCount())
  }

  @Test
  fun aNewTokenReachesTheApi() {
    signIn()

    messagingService(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-42"))

    assertTrue(Api.stub.log.toString(), AppDriver.waitFor { synchronized(Api.stub) { Api.stub.log.any { it.contains("PATCH /token") && it.contains("-> 20") } } })
  }
}
