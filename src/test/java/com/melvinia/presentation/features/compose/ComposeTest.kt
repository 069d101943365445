/*
 * Drives the app's Compose screen end to end under Robolectric, against the API stub. Each test
 * signs in, reaches a Support folder's list or a conversation's details, and opens Compose to
 * write a new conversation, reply, forward or note. It then acts on the screen with AppDriver.run
 * scripts, which are steps separated by semicolons. Results are checked twice: once on what the
 * screen shows, and once on Api.stub's state, read while holding its monitor. The helpers need to
 * run in order: signIn first, then newConversation, fromDetails or replyFromDetails, each of which
 * waits for the loader to go before anything is typed.
 */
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.api.State

/** Compose, from the launcher against the API stand-in. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // a bottom sheet's popup polls its place on screen each frame
class ComposeTest : AppTest() {

  /**
   * Logs in through the form, then taps Support and Unassigned in turn. Before each tap it waits
   * for that label, because the next screen fills in asynchronously. The last wait needs the list
   * activity on top and the subject that the details-based tests tap later.
   */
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
    // Both the hidden loader and a shown subject field are required, so the subjectValue steps
    // that follow type into a view that is already on screen.
    AppDriver.waitFor { it is ComposeActivity && !AppDriver.view("composeLoading").isShown && AppDriver.view("subjectValue").isShown }
  }

  /** Opens a conversation's details and picks a toolbar menu item there (note, forward). */
  private fun fromDetails(subject: String, menuItem: Int) {
    AppDriver.tap(subject)
    AppDriver.waitFor { it is ConversationDetailsActivity }
    // The pause lets the details screen finish loading. clickMenuItem on the activity's
    // Robolectric shadow then selects the item directly, without opening the toolbar's overflow.
    AppDriver.settle(1500)
    shadowOf(AppDriver.top).clickMenuItem(menuItem)
    AppDriver.waitFor { it is ComposeActivity && !AppDriver.view("composeLoading").isShown }
  }

  /**
   * Copies the list while holding the stub's monitor. The copy is of the list only, not of each
   * conversation, so later stub writes to a conversation still show through.
   */
  private fun conversations(): List<State.Conversation> = synchronized(Api.stub) { Api.stub.state().conversations.toList() }

  @Test
  fun newConversationReachesTheStandIn() {
    signIn()
    newConversation()

    AppDriver.run("type:toEmailsAutoComplete=otto.grell@post.example;wait:600;type:subjectValue=Seed catalogue;type:composeBody=Here is the new catalogue.")
    AppDriver.run("click:composeBarSend;wait:2000")
    // A new conversation returns to the list after sending, while replies, forwards and notes
    // return to the details screen.
    AppDriver.waitFor { it is ConversationsActivity }

    // The new conversation is found by subject. The customer id ties the typed address to the
    // stub's customer, and one thread must be published, not a draft, and must hold the typed
    // body.
    val sent = conversations().first { it.subject == "Seed catalogue" }
    assertEquals(302L, sent.customerId)
    assertTrue(sent.threads.any { it.state == "published" && "new catalogue" in it.body })
  }

  @Test
  fun forwardShowsTheFromAddressesAndReachesTheStandIn() {
    signIn()
    fromDetails("Tomato seedlings arrived wilted", R.id.menu_forward)

    // The shown sender address must end with the signed-in account's mail domain. The message
    // argument prints the actual text on failure.
    val from = (AppDriver.view("fromSpinner") as TextView).text.toString()
    assertTrue(from, from.endsWith("@pinecrest.example"))
    AppDriver.run("type:toEmailsAutoComplete=lio.brandt@mailbox.example;wait:600;type:composeBody=Forwarding this order question.")
    AppDriver.run("click:composeBarSend;wait:2000")
    AppDriver.waitFor { it is ConversationDetailsActivity }

    // The tests use id 1001 for the conversation whose subject was tapped. threads.last() is the
    // new thread only because the stub appends new threads at the end, and the other thread checks
    // on 1001 rely on the same ordering.
    val forwarded = conversations().first { it.id == 1001L }.threads.last()
    // The stub records a forward with this type, and the typed recipient must be in the thread's
    // to value.
    assertEquals("forwardparent", forwarded.type)
    assertTrue(forwarded.to.toString(), "lio.brandt@mailbox.example" in forwarded.to)
  }

  /** The details screen's reply button (a floating button, its word "Reply") opens Compose in Reply mode. */
  private fun replyFromDetails(subject: String) {
    AppDriver.tap(subject)
    AppDriver.waitFor { it is ConversationDetailsActivity }
    AppDriver.settle(1500)
    AppDriver.run("tap:Reply")
    AppDriver.waitFor { it is ComposeActivity && !AppDriver.view("composeLoading").isShown }
    assertTrue(AppDriver.visibleText().toString(), "Reply" in AppDriver.visibleText()) // the Reply mode's title
  }

  @Test
  fun replyReachesTheStandInAndShowsInTheConversation() {
    signIn()
    replyFromDetails("Tomato seedlings arrived wilted")

    AppDriver.run("type:composeBody=Fresh seedlings are on their way.;click:composeBarSend")
    // The wait needs the confirmation text on the details screen, so it ends only after Compose
    // has closed and the app has reported the send.
    AppDriver.waitFor { it is ConversationDetailsActivity && "Reply sent" in AppDriver.visibleText() }

    val reply = conversations().first { it.id == 1001L }.threads.last()
    assertEquals("message", reply.type)
    assertTrue(reply.body, "Fresh seedlings" in reply.body)
    // Sent to Anyone (Support's default): the thread names Anyone, never its id.
    assertEquals(1L, reply.assignee)
    // waitFor's result is asserted, so a timeout fails the test at this line instead of passing on
    // silently.
    assertTrue(AppDriver.waitFor { "Fresh seedlings are on their way." in AppDriver.visibleText() })
    // Every visible line is checked, so any line that names the assignee by id fails the test.
    assertFalse(AppDriver.visibleText().toString(), AppDriver.visibleText().any { "Assigned 1" in it })
  }

  @Test
  fun noteReachesTheStandIn() {
    signIn()
    fromDetails("Tomato seedlings arrived wilted", R.id.menu_add_note)
    AppDriver.run("tap:Add note;wait:500") // disabled while the body is blank: nothing is posted
    // Both must hold: the send button is disabled, and no line of the stub's request log mentions
    // /notes. The log is read under the stub's monitor.
    assertTrue(!AppDriver.view("composeBarSend").isEnabled && synchronized(Api.stub) { Api.stub.log.none { "/notes" in it } })

    AppDriver.run("type:composeBody=Called the courier about this.;click:composeBarSend")
    AppDriver.waitFor { it is ConversationDetailsActivity && "Note added" in AppDriver.visibleText() }

    val note = conversations().first { it.id == 1001L }.threads.last()
    assertEquals("note", note.type)
    assertTrue(note.body, "Called the courier" in note.body)
  }

  @Test
  fun leavingWithUnsavedTextSavesTheDraft() {
    signIn()
    replyFromDetails("Tomato seedlings arrived wilted")

    // Pressing back with text in the body brings up a prompt instead of leaving, and its Save
    // stores the text as a draft thread.
    AppDriver.run("type:composeBody=Half a reply;back")
    AppDriver.run("tap:Save")
    AppDriver.waitFor { it is ConversationDetailsActivity && "Draft saved" in AppDriver.visibleText() }

    val draft = conversations().first { it.id == 1001L }.threads.last()
    // The draft state sets this thread apart from the published ones the other tests look for.
    assertEquals("draft", draft.state)
    assertTrue(draft.body, "Half a reply" in draft.body)
    assertTrue(AppDriver.waitFor { AppDriver.visibleText().any { "Half a reply" in it } })
    assertFalse(AppDriver.visibleText().toString(), AppDriver.visibleText().any { "Assigned 1" in it })
  }

  @Test
  fun savedReplyFillsANewConversation() {
    signIn()
    newConversation()

    AppDriver.run("click:composeBarSavedReplies")
    AppDriver.run("tap:Seedling care")
    // Picking a saved reply fills the body asynchronously. The assertion only requires some text,
    // not the saved reply's exact words.
    AppDriver.waitFor { (AppDriver.view("composeBody") as TextView).text.isNotBlank() }

    assertTrue((AppDriver.view("composeBody") as TextView).text.toString().isNotBlank())
  }

  @Test
  fun sendingWithNoRecipientShowsTheScreensError() {
    signIn()
    newConversation()

    // No recipient is typed. After the pause, the screen's own error must be visible and the top
    // activity's class must still be exactly ComposeActivity.
    AppDriver.run("type:subjectValue=No one;type:composeBody=To nobody.;click:composeBarSend;wait:1500")

    assertTrue(AppDriver.visibleText().toString(), "Add a customer to the conversation." in AppDriver.visibleText())
    assertEquals(ComposeActivity::class.java, AppDriver.top.javaClass)
  }

  @Test
  fun customFieldsSetInComposeAreStored() {
    signIn()
    replyFromDetails("Tomato seedlings arrived wilted")

    AppDriver.run("click:composeCustomFields;wait:1500")
    // The custom-fields inputs are not looked up by id. Instead every window's view tree is
    // searched for the TextInputLayout whose hint matches, and setText writes straight into its
    // EditText.
    val input = AppDriver.windows().flatMap { textInputs(it) }.first { it.hint?.toString() == "Tracking number" }
    input.editText!!.setText("PX-900-001")
    AppDriver.run("tap:Save;wait:1500")

    // Only the value the stub stored under that field key is checked, not what the screen shows.
    assertEquals("PX-900-001", conversations().first { it.id == 1001L }.fields["33"])
  }

  /**
   * Depth-first search: a TextInputLayout is returned as it is, without looking inside it. Other
   * ViewGroups are searched child by child in order, and any other view gives an empty list.
   */
  private fun textInputs(v: android.view.View): List<com.google.android.material.textfield.TextInputLayout> = when (v) {
    is com.google.android.material.textfield.TextInputLayout -> listOf(v)
    is android.view.ViewGroup -> (0 until v.childCount).flatMap { textInputs(v.getChildAt(it)) }
    else -> emptyList()
  }

  @Test
  fun boldOnASelectionIsSentBold() {
    signIn()
    newConversation()

    // Selecting a word starts the body's text-selection mode; its Format item shows the formatting bar.
    AppDriver.run("type:toEmailsAutoComplete=otto.grell@post.example;wait:600;type:subjectValue=Planting;type:composeBody=Plant them deep.")
    AppDriver.run("select:composeBody=deep;menu:Format;click:formatterBold;click:composeBarSend;wait:2000")
    AppDriver.waitFor { it is ConversationsActivity }

    val body = conversations().first { it.subject == "Planting" }.threads.first().body
    // The regex accepts either b or strong tags, and they must wrap exactly the selected word with
    // nothing else inside.
    assertTrue(body, Regex("<(b|strong)>deep</(b|strong)>") in body)
    // The list's preview: the bold word's tags leave no space.
    assertTrue(AppDriver.waitFor { AppDriver.visibleText().any { "Plant them deep." in it } })
  }

  @Test
  fun threadHistoryShowsInsideCompose() {
    signIn()
    replyFromDetails("Tomato seedlings arrived wilted")

    AppDriver.run("click:threadHistoryShowButton")

    // The phrase is not in the typed draft, so the wait can only succeed once the shown history
    // holds the conversation's earlier text.
    assertTrue(AppDriver.waitFor { AppDriver.visibleText().any { "half of them are wilted" in it } })
  }

  @Test
  fun typingACustomersNameListsTheirAddressesAndOneFillsTo() {
    signIn()
    newConversation()

    // The field is focused before the partial name is typed. The full address must then appear as
    // a suggestion before it is tapped.
    AppDriver.run("focus:toEmailsAutoComplete;type:toEmailsAutoComplete=otto")
    assertTrue(AppDriver.waitFor { "otto.grell@post.example" in AppDriver.visibleText() })
    AppDriver.run("tap:otto.grell@post.example;type:subjectValue=Bulb order;type:composeBody=Your bulbs are packed.;click:composeBarSend")
    AppDriver.waitFor { it is ConversationsActivity }

    // This is the same customer id that newConversationReachesTheStandIn gets by typing the whole
    // address, so picking the suggestion fills in the same recipient.
    assertEquals(302L, conversations().first { it.subject == "Bulb order" }.customerId)
  }

  @Test
  fun newConversationToTheCustomersSecondAddressFromTheProfile() {
    signIn()
    AppDriver.tap("Tomato seedlings arrived wilted")
    AppDriver.waitFor { it is ConversationDetailsActivity }
    // Runs openCustomerProfile(301) in the conversation's page, the same call the sender photo's
    // onclick makes in CustomerProfileTest. That customer's profile then lists the address that is
    // tapped next.
    AppDriver.run("wait:1500;js:openCustomerProfile(301)")
    AppDriver.waitFor { "mira@fenwick-studio.example" in AppDriver.visibleText() }
    AppDriver.run("click:btnNewConvo;tap:mira@fenwick-studio.example")
    AppDriver.waitFor { it is ComposeActivity && !AppDriver.view("composeLoading").isShown && AppDriver.view("subjectValue").isShown }

    AppDriver.run("type:subjectValue=Spring order;type:composeBody=Your spring order is ready.;click:composeBarSend;wait:2000")
    // Only Compose closing is awaited, whatever screen comes back after it.
    AppDriver.waitFor { it !is ComposeActivity }

    val sent = conversations().first { it.subject == "Spring order" }
    assertEquals(301L, sent.customerId)
    // The to value may be null, hence orEmpty(). On failure the message lists every thread's
    // recipients.
    assertTrue(sent.threads.map { it.to }.toString(), sent.threads.any { it.state == "published" && it.to.orEmpty().contains("mira@fenwick-studio.example") })
  }

  @Test
  fun scheduledReplyReachesTheStandIn() {
    signIn()
    replyFromDetails("Tomato seedlings arrived wilted")

    // Send later with Tomorrow sets a schedule on the reply, so the stored thread must have a
    // non-null scheduled value.
    AppDriver.run("type:composeBody=We will follow up tomorrow.;tap:Send later;tap:Tomorrow;click:composeBarSend")
    AppDriver.waitFor { it is ConversationDetailsActivity }

    val reply = conversations().first { it.id == 1001L }.threads.last()
    assertTrue(reply.body, "follow up tomorrow" in reply.body)
    assertTrue(reply.scheduled != null)
    assertTrue(AppDriver.waitFor { AppDriver.visibleText().any { "follow up tomorrow" in it } })
    assertFalse(AppDriver.visibleText().toString(), AppDriver.visibleText().any { "Assigned 1" in it })
  }

  @Test
  fun statusAndSnoozeSetInComposeAreSentWithTheReply() {
    signIn()
    replyFromDetails("Tomato seedlings arrived wilted")

    // Status and snooze are chosen before the body is typed. Both are checked on the conversation
    // itself, not on the new thread.
    AppDriver.run("click:composeStatus;tap:Closed;tap:Snooze;tap:Tomorrow")
    AppDriver.run("type:composeBody=Closing this until tomorrow.;click:composeBarSend")
    AppDriver.waitFor { it is ConversationDetailsActivity }

    val conversation = conversations().first { it.id == 1001L }
    assertTrue(conversation.threads.last().body, "until tomorrow" in conversation.threads.last().body)
    assertEquals("closed", conversation.status)
    assertTrue(conversation.snooze != null)
  }

  @Test
  fun deletingTheDraftOnLeavingSaysSo() {
    signIn()
    replyFromDetails("Tomato seedlings arrived wilted")

    // Delete on the leave prompt discards the text. No thread of the conversation may contain it,
    // and a null body counts as empty.
    AppDriver.run("type:composeBody=Never mind;back;tap:Delete")
    AppDriver.waitFor { it is ConversationDetailsActivity && "Draft discarded" in AppDriver.visibleText() }

    assertTrue(conversations().first { it.id == 1001L }.threads.none { "Never mind" in it.body.orEmpty() })
  }

  @Test
  fun theNewConversationShortcutsUseIsReported() {
    signIn()
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    val manager = app.getSystemService(android.content.pm.ShortcutManager::class.java)
    assertTrue(AppDriver.waitFor(8_000) { manager.dynamicShortcuts.isNotEmpty() }) // published once the folder has loaded
    AppDriver.run("tap:Open navigation drawer;wait:1500") // the drawer's load keeps them
    assertTrue(manager.dynamicShortcuts.isNotEmpty())
    AppDriver.run("tap:Unassigned;wait:2000") // and so does the folder's
    // The intent of the shortcut with id new_convo is started from the application context. The
    // shadow must then have reported exactly that one use, with no other ids.
    val shortcut = manager.dynamicShortcuts.firstOrNull { it.id == "new_convo" }?.intent
    assertTrue(shortcut != null)
    app.startActivity(android.content.Intent(shortcut))
    AppDriver.waitFor { it is ComposeActivity }

    assertEquals(listOf("new_convo"), shadowOf(manager).reportedShortcutsUsed)
  }
  @Test
  fun noteWithAMentionReachesTheStandIn() {
    signIn()
    fromDetails("Tomato seedlings arrived wilted", R.id.menu_add_note)

    AppDriver.run("type:composeBody=Please look at this;click:composeBarMentions")
    // The text is inserted at the cursor, so what is already in the field, including the mention
    // trigger, is kept.
    val body = AppDriver.view("composeBody") as android.widget.EditText
    body.text.insert(body.selectionStart, "Cl") // typed after the "@"
    AppDriver.run("tap:Cleo Marsh;click:composeBarSend")
    AppDriver.waitFor { it is ConversationDetailsActivity && "Note added" in AppDriver.visibleText() }

    val note = conversations().first { it.id == 1001L }.threads.last()
    assertEquals("note", note.type)
    // The stored note must hold the picked member as a mention in this lower-case form.
    assertTrue(note.body, "@cleo" in note.body)
  }

  /** A viewer outside the app got the attachment through the app's FileProvider (a file:// URI ends the app on a device) and reads [bytes]. */
  private fun assertOpenedOutside(bytes: ByteArray) {
    assertTrue(AppDriver.waitFor { AppDriver.outside.any { it.action == android.content.Intent.ACTION_VIEW } })
    // Takes the last VIEW intent sent outside the app, so earlier opens in the same test do not
    // count.
    val uri = AppDriver.outside.last { it.action == android.content.Intent.ACTION_VIEW }.data!!
    // Only the scheme and authority are compared, so the path is free to vary.
    assertEquals("content://net.melvinia.android.hs.beacon.attachmentsProvider", "${uri.scheme}://${uri.authority}")
    // The bytes are read back through the app's content resolver, so the provider must serve
    // exactly the expected content.
    assertTrue(AppDriver.top.contentResolver.openInputStream(uri)!!.use { it.readBytes() }.contentEquals(bytes))
  }

  @Test
  fun anAttachmentLinkInTheThreadHistoryDownloadsAndOpens() {
    signIn()
    replyFromDetails("Tomato seedlings arrived wilted")
    AppDriver.run("click:threadHistoryShowButton")
    AppDriver.waitFor { AppDriver.visibleText().any { "half of them are wilted" in it } }

    // What the history's attachment link calls when tapped (templates/template_attachment_item.html).
    AppDriver.run("js:startAttachmentDownload(7001,'packing-slip.txt',null)")
    // The expected bytes are the stub's attachment data, Base64-decoded.
    assertOpenedOutside(java.util.Base64.getDecoder().decode(Api.stub.state().attachments.single { it.id == 7001L }.data))
  }

  @Test
  fun anAttachmentNamedLikeAnEarlierOneOpensWithItsOwnBytes() {
    val bytes = "Packing slip 5522: 2 x lavender.\n".toByteArray()
    // A local file with the same name as the attachment opened first, but with different bytes.
    val file = java.io.File(kotlin.io.path.createTempDirectory().toFile(), "packing-slip.txt").apply { writeBytes(bytes) }
    signIn()
    replyFromDetails("Tomato seedlings arrived wilted")
    AppDriver.run("click:threadHistoryShowButton")
    AppDriver.waitFor { AppDriver.visibleText().any { "half of them are wilted" in it } }
    AppDriver.run("js:startAttachmentDownload(7001,'packing-slip.txt',null)")
    assertOpenedOutside(java.util.Base64.getDecoder().decode(Api.stub.state().attachments.single { it.id == 7001L }.data))

    // A second attachment of the same name opens with its own bytes, not the first one's file.
    AppDriver.run("click:composeBarAttachments;pick:${file.path}")
    // Two stored attachments with that name mean the upload of the local file has finished.
    AppDriver.waitFor { Api.stub.state().attachments.count { it.filename == "packing-slip.txt" } == 2 }
    // Clearing the recorded intents makes assertOpenedOutside look only at the second open.
    AppDriver.outside.clear()
    AppDriver.run("tap:packing-slip.txt")
    assertOpenedOutside(bytes)
  }

  @Test
  fun anAttachmentUploadsOpensAndDownloadsFromTheConversation() {
    val bytes = "Order 4471: 3 trays of seedlings.\n".toByteArray()
    val file = java.io.File(kotlin.io.path.createTempDirectory().toFile(), "tray-list.txt").apply { writeBytes(bytes) }
    signIn()
    replyFromDetails("Tomato seedlings arrived wilted")

    AppDriver.run("click:composeBarAttachments;pick:${file.path}")
    AppDriver.waitFor { "tray-list.txt" in AppDriver.visibleText() && Api.stub.state().attachments.any { it.filename == "tray-list.txt" } }
    val stored = synchronized(Api.stub) { Api.stub.state().attachments.single { it.filename == "tray-list.txt" } }
    @Suppress("UNCHECKED_CAST") // the stand-in keeps uploaded bytes as they came, in its package-private map
    val files = stubs.api.ApiStub::class.java.getDeclaredField("files").apply { isAccessible = true }.get(Api.stub) as Map<Long, ByteArray>
    // The stub's raw bytes for the uploaded id must equal the file's, so the upload sent the
    // content unchanged.
    assertTrue(files[stored.id]!!.contentEquals(bytes))

    // Tapped in Compose, it downloads and opens in a viewer outside the app.
    AppDriver.run("tap:tray-list.txt")
    assertOpenedOutside(bytes)

    AppDriver.run("type:composeBody=The tray list is attached.;click:composeBarSend")
    AppDriver.waitFor { it is ConversationDetailsActivity && "Reply sent" in AppDriver.visibleText() }
    val reply = conversations().first { it.id == 1001L }.threads.last()
    // Sending ties the upload to the reply. There must be exactly one attachment with that name,
    // and its thread id must be the reply's.
    assertEquals(listOf(reply.id), Api.stub.state().attachments.filter { it.filename == "tray-list.txt" }.map { it.threadId })

    // From the conversation, as the thread page's script does when the attachment's link is tapped.
    val cache = org.robolectric.RuntimeEnvironment.getApplication().cacheDir
    // Every cached copy is deleted first, so the check below can only pass on a fresh download.
    cache.walk().filter { it.name == "tray-list.txt" }.forEach { it.delete() }
    AppDriver.settle(1500)
    AppDriver.outside.clear()
    AppDriver.js("startAttachmentDownload(${stored.id}, \"tray-list.txt\", null)")
    // The download must land somewhere under the cache directory with the same name and the same
    // bytes.
    assertTrue(AppDriver.waitFor { cache.walk().any { it.name == "tray-list.txt" && it.readBytes().contentEquals(bytes) } })
    // The download's result opens it; until then its job still runs, and would report into the next test's app.
    assertOpenedOutside(bytes)
  }

}
