/*
 * Opens a customer's profile the way the conversation page does, by running the script from the
 * sender photo's onclick. It then checks the profile's rows, its list of past conversations, and
 * adding a phone number against the API stub. The page itself is inspected through shownHtml,
 * which joins the HTML last loaded into each shown WebView, as read from its Robolectric shadow.
 */
package com.melvinia.presentation.features.profile.customer

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import net.melvinia.android.R
import net.melvinia.android.domain.conversations.details.view.ConversationDetailsActivity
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
import org.robolectric.annotation.Config
import java.net.URL

/** The customer's profile, opened from a conversation the way its page offers it (a tall screen shows it all). */
@RunWith(AppRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class CustomerProfileTest : AppTest() {

  private fun text() = AppDriver.visibleText()

  /**
   * Depth-first walk from the top activity's decor view that collects every WebView. A view that
   * is not a group gives an empty list.
   */
  private fun webViews(v: View = AppDriver.top.window.decorView): List<WebView> =
    if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } } ?: emptyList()

  /**
   * Only WebViews that are currently shown count, and any that never loaded data are skipped.
   */
  private fun shownHtml() = webViews().filter { it.isShown }.mapNotNull { shadowOf(it).lastLoadDataWithBaseURL?.data }.joinToString("\n")

  /** Ada signs in and opens a conversation of Support's Unassigned folder. */
  private fun openConversation(subject: String) {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    AppDriver.waitFor { "Support" in text() }
    AppDriver.run("tap:Support")
    AppDriver.waitFor { "Unassigned" in text() }
    AppDriver.run("tap:Unassigned")
    AppDriver.waitFor { subject in text() }
    AppDriver.run("tap:$subject")
    assertTrue(AppDriver.waitFor { it is ConversationDetailsActivity && "thread-photo" in shownHtml() })
  }

  /** A tap on the sender's photo: the page runs the photo's onclick, which calls the app's bridge. */
  private fun tapSenderPhoto() {
    // From the first photo div, the regex captures the onclick call with its numeric id as group 1
    // and the image URL as group 2.
    val onclick = Regex("""<div class="thread-photo" onclick="(openCustomerProfile\(\d+\))"><img src="([^"]+)"""").find(shownHtml())
    requireNotNull(onclick) { "no customer photo on the page" }
    // The page's picture comes from the stand-in.
    assertEquals(200, (URL(onclick.groupValues[2]).openConnection() as java.net.HttpURLConnection).responseCode)
    // Group 1 is run as script in the page, just as the onclick would run it.
    AppDriver.run("js:${onclick.groupValues[1]}")
    assertTrue(AppDriver.waitFor { it is CustomerProfileActivity && "Mira Fenwick" in text() })
  }

  private fun profileRows(): List<View> {
    val list = AppDriver.view("customerProfileContent") as RecyclerView
    return (0 until list.childCount).map(list::getChildAt)
  }

  @Test
  fun photoInAConversationOpensTheCustomersProfile() {
    openConversation("Tomato seedlings arrived wilted")

    tapSenderPhoto()

    assertTrue(text().toString(), AppDriver.waitFor { text().containsAll(listOf("Florist • Fenwick Studio • Bristol, UK", "mira.fenwick@mailbox.example", "+44 117 496 0220")) })
    // Her properties end the list, below the fold.
    (AppDriver.view("customerProfileContent") as RecyclerView).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
    assertTrue(text().toString(), AppDriver.waitFor { "Gold" in text() })
  }

  @Test
  fun pastConversationsLeaveOutTheOneTheUserCameFrom() {
    openConversation("Tomato seedlings arrived wilted")
    tapSenderPhoto()
    assertTrue(text().toString(), "Thank you!" in text())
    // The conversation the profile was opened from must be left out, both here and after the list
    // is expanded.
    assertFalse("Tomato seedlings arrived wilted" in text())
    // Six earlier conversations: five show, the rest behind "All conversations".
    AppDriver.run("tap:All conversations (6)")
    assertTrue(text().toString(), AppDriver.waitFor { "Gift voucher for a friend" in text() && "Hanging basket sizes" in text() })
    assertFalse("Tomato seedlings arrived wilted" in text())

    AppDriver.run("tap:Gift voucher for a friend")
    // Opening a past conversation shows its page, and the wait looks for its subject in that
    // page's HTML.
    assertTrue(AppDriver.waitFor { it is ConversationDetailsActivity && "Gift voucher for a friend?" in shownHtml() })
  }

  @Test
  fun addsAPhoneToTheCustomer() {
    openConversation("Tomato seedlings arrived wilted")
    tapSenderPhoto()

    // enter submits the field. The new number must be listed, and the stub's customer must hold
    // it.
    AppDriver.run("tap:Add phone;type:inputEditText=+44 117 496 0999;enter")

    // The new number is listed and the field is closed again.
    assertTrue(text().toString(), AppDriver.waitFor { "+44 117 496 0999" in text() && "Add phone" in text() })
    assertTrue(synchronized(Api.stub) { Api.stub.state().customers.first { it.id == 301L }.phones.any { it.value == "+44 117 496 0999" } })
  }
}
