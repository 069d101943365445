/*
 * Signs in through the login form, opens the Support mailbox's Mine list, and then tests two kinds
 * of search. In the first, a submitted search lists a matching conversation that opens its
 * details. In the second, the Move list's search narrows the mailbox rows as text is typed. Both
 * tests rely on signIn, which must leave the conversation list on top, and on searchField, which
 * can only find the SearchView once the Search action has shown it.
 */
package net.melvinia.android.domain.search.view

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import net.melvinia.android.domain.conversations.details.view.ConversationDetailsActivity
import net.melvinia.android.domain.conversations.move.SearchableListActivity
import net.melvinia.android.domain.mailboxes.view.ConversationsActivity
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import net.melvinia.android.run.DeviceSearchManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Searching conversations, and filtering a searchable list (the Move list). */
@RunWith(AppRunner::class)
@Config(shadows = [DeviceSearchManager::class])
class SearchTest : AppTest() {

  private fun text() = AppDriver.visibleText()

  private fun signIn() {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    AppDriver.waitFor { "Support" in text() }
    AppDriver.run("tap:Support")
    AppDriver.waitFor { "Mine" in text() }
    AppDriver.run("tap:Mine")
    assertTrue(AppDriver.waitFor { it is ConversationsActivity && "Where is my order?" in text() })
  }

  /**
   * Searches depth-first from the top activity's decor view, visiting children in index order, and
   * returns the first SearchView it meets. It returns null when there is none; dialog and popup
   * windows are not searched.
   */
  private fun searchField(v: View = AppDriver.top.window.decorView): SearchView? = v as? SearchView
    ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { searchField(g.getChildAt(it)) } }

  @Test
  fun aSearchResultOpensItsConversation() {
    signIn()
    AppDriver.run("tap:Search")
    // Passing true submits the query, which is expected to bring up SearchActivity; the Move list
    // test passes false, so only the field's text changes.
    requireNotNull(searchField()) { "no search field" }.setQuery("seedlings", true)
    assertTrue(AppDriver.waitFor { it is SearchActivity && "Tomato seedlings arrived wilted" in text() })

    AppDriver.run("tap:Tomato seedlings arrived wilted")

    assertTrue(AppDriver.waitFor { it is ConversationDetailsActivity })
  }

  @Test
  fun theMoveListFiltersAsTheUserTypes() {
    signIn()
    // The Move list offers the mailboxes other than the current one (Support).
    AppDriver.run("long:Where is my order?;menu:Move")
    assertTrue(AppDriver.waitFor { it is SearchableListActivity && "Wholesale" in text() })
    val rows = AppDriver.view("recyclerView") as RecyclerView
    // Reads only the rows the RecyclerView has laid out, each row's texts in order, so the
    // assertions compare what is on screen rather than the adapter's contents.
    fun shown() = (0 until rows.childCount).flatMap { AppDriver.visibleText(rows.getChildAt(it)) }

    AppDriver.run("tap:Search")
    requireNotNull(searchField()) { "no search field" }.setQuery("sup", false)
    // settle gives the filter time to run before the rows are read; otherwise shown() could still
    // return the unfiltered list.
    AppDriver.settle()
    assertEquals(emptyList<String>(), shown())

    searchField()!!.setQuery("trade", false)
    AppDriver.settle()
    assertEquals(listOf("Wholesale", "trade@pinecrest.example"), shown())
  }
}
