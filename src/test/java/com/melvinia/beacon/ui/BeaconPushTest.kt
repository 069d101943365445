package com.melvinia.beacon.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import android.app.RemoteInput
import androidx.test.core.app.ApplicationProvider
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity
import net.melvinia.android.domain.settings.view.SettingsActivity
import net.melvinia.android.run.Api
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Job L8: an SDK push shows its conversation's notification, its tap opens the conversation, its inline reply is sent. */
@RunWith(AppRunner::class)
class BeaconPushTest : AppTest() {

  @Test
  fun anAgentReplyPushOpensItsConversationAndTakesAnInlineReply() {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    assertTrue(AppDriver.waitFor { "Support" in AppDriver.visibleText() })
    // The app hands the SDK's pushes on once Help has identified the customer.
    AppDriver.run("tap:Support;tap:Unassigned;tap:Open navigation drawer")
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
    buttons[1].config[SemanticsActions.OnClick].action!!.invoke()
    assertTrue(AppDriver.waitFor { it is SettingsActivity })
    AppDriver.run("tap:Help")
    assertTrue(AppDriver.waitFor { it is HomeActivity })

    AppDriver.run("push:twi_action=BEACON_CONVERSATION_REPLY&conversationId=901&twi_title=Rhea replied&twi_body=The import is done.")
    val context = ApplicationProvider.getApplicationContext<Context>()
    val manager = context.getSystemService(NotificationManager::class.java)
    assertTrue(AppDriver.waitFor(5_000) { shadowOf(manager).allNotifications.isNotEmpty() })
    val notification = shadowOf(manager).allNotifications.single()
    assertTrue(notification.extras.toString(), "The import is done." in notification.extras.toString())

    notification.contentIntent.send()
    assertTrue(AppDriver.waitFor { it is ConversationActivity && "Yes: send us the CSV and we will import it for you." in AppDriver.visibleText() })

    val reply = notification.actions.single()
    val typed = Intent().also { RemoteInput.addResultsToIntent(reply.remoteInputs, it, Bundle().apply { putCharSequence(reply.remoteInputs[0].resultKey, "Thanks, all good") }) }
    reply.actionIntent.send(context, 0, typed)
    assertTrue(Api.beacon.log.toString(), AppDriver.waitFor(5_000) {
      synchronized(Api.beacon) { Api.beacon.conversations["901"]!!.getAsJsonArray("threads").any { "Thanks, all good" in it.toString() } }
    })
  }
}
