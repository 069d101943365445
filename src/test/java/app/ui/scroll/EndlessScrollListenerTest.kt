package app.ui.scroll

import android.app.Application
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The conversation list's paging: each page is asked for once, in order, as the user nears the end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EndlessScrollListenerTest {

  private var rows = 0
  private var lastVisible = 0
  private val context get() = ApplicationProvider.getApplicationContext<Application>()
  private val layout by lazy {
    object : LinearLayoutManager(context) {
      override fun getItemCount() = rows
      override fun findLastVisibleItemPosition() = lastVisible
    }
  }

  @Test
  fun asksForEachPageOnceWhileScrollingToTheEnd() {
    val asked = mutableListOf<Long>()
    val listener = object : EndlessScrollListener(layout) {
      override fun onLoadMore(page: Long, totalItemsCount: Int) { asked += page }
    }
    val list = RecyclerView(context)
    // Page 1 shown (25 rows and the loader row), as ConversationsView arms the listener.
    rows = 26
    listener.setPage(1)

    for (last in 15..25) { lastVisible = last; listener.onScrolled(list, 0, 40) }
    assertEquals(listOf(2L), asked)

    // Page 2 arrives; scrolling on to its end asks for page 3, once.
    rows = 51
    for (last in 30..50) { lastVisible = last; listener.onScrolled(list, 0, 40) }
    assertEquals(listOf(2L, 3L), asked)
  }
}
