/*
 * A results pane that shows search results and carries out the search view calls made by the
 * presenter: loading, first page, appended pages, no results and errors. User actions go back to
 * the presenter: a new query or pull-to-refresh calls search, scrolling near the end calls
 * loadMore, and tapping a row selects that conversation. The query, the first page of results, the
 * totals, the more-to-load flag and the scroll position are kept as @State fields. They are saved
 * and restored with the view, so a recreated screen can rebuild its list without a new request.
 */
package net.melvinia.android.domain.search.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.binding.SearchConversationsBinding
import refresh.PullToRefreshDelegate
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.evernote.android.state.bundlers.BundlerListParcelable
import com.google.android.material.snackbar.Snackbar
import decoration.ListDividerDecoration
import net.melvinia.android.R
import net.melvinia.android.data.model.search.SearchConversation
import app.search.ui.SearchPresenter
import app.search.ui.SearchView2
import app.ui.scroll.EndlessScrollListener

class SearchResultsLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    SearchView2,
    PullToRefreshDelegate,
    SearchResultsAdapter.ConvoSelectionListener,
    SwipeRefreshLayout.OnRefreshListener {

  private val binding = SearchConversationsBinding.inflate(LayoutInflater.from(context), this, true)

  private lateinit var searchPresenter: SearchPresenter
  /**
   * This listener is built during construction from the recycler's layout manager, so binding must
   * be declared above it. Its onLoadMore uses the lateinit presenter, so setPresenter must run
   * before any scrolling or search.
   */
  private val scrollListener = object : EndlessScrollListener(
      binding.searchResultsRecycler.layoutManager) {
    override fun onLoadMore(page: Long, totalItemsCount: Int) {
      searchPresenter.loadMore(query, page)
    }
  }

  private val conversationAdapter = SearchResultsAdapter(this)

  @State
  var totalConversations: Int = 0

  @State
  var moreToLoad: Boolean = false

  @State
  var query: String? = null

  @State
  var scrollPosition: Int = 0

  @State(BundlerListParcelable::class)
  var conversations: MutableList<SearchConversation> = ArrayList()

  init {
    binding.refreshLayout.setColorSchemeResources(
        R.color.colorPrimary,
        R.color.colorPrimaryDark
    )
    binding.refreshLayout.setViewDelegate(this)
    binding.refreshLayout.setOnRefreshListener(this)
    binding.searchResultsRecycler.adapter = conversationAdapter
    binding.searchResultsRecycler.addItemDecoration(ListDividerDecoration(context))
  }

  private fun registerScrollListener() {
    // The listener is attached only when the last response said more pages exist. Its page counter
    // is advanced before it is attached.
    if (moreToLoad) {
      scrollListener.incrementPage()
      binding.searchResultsRecycler.addOnScrollListener(scrollListener)
    }
  }

  override fun showError(exceptionMessage: String) {
    Snackbar.make(binding.root, exceptionMessage, Snackbar.LENGTH_LONG).apply {
      setAnimationMode(Snackbar.ANIMATION_MODE_FADE)
    }.show()
  }

  /**
   * Detaching the listener and hiding the footer stops any further loadMore calls for this result
   * set.
   */
  override fun clearResults() {
    binding.searchResultsRecycler.removeOnScrollListener(scrollListener)
    conversationAdapter.hideLoadingFooter()
  }

  override fun hideRefreshing() {
    binding.refreshLayout.isRefreshing = false
  }

  override fun onConvoSelected(conversation: SearchConversation) {
    searchPresenter.selectConversation(conversation)
  }

  override fun showLoading() {
    binding.emptyResults.visibility = View.INVISIBLE
    binding.resultsContainer.visibility = View.VISIBLE
    binding.refreshLayout.isRefreshing = true
  }

  /**
   * Later pages go to the adapter only; the saved conversations list keeps just what showResults
   * added.
   */
  override fun addResults(results: List<SearchConversation>) {
    conversationAdapter.addConversations(results)
  }

  override fun showNoResults() {
    binding.emptyResults.showNoResults()
    binding.resultsTotalLabel.visibility = View.VISIBLE
    binding.resultsContainer.visibility = View.GONE
    // Pull-to-refresh stays enabled so the same query can be retried. showEmptyState turns it off
    // instead.
    binding.refreshLayout.isEnabled = true
  }

  override fun showResults(results: List<SearchConversation>, moreToLoad: Boolean, totalConversations: Int) {
    binding.emptyResults.visibility = View.INVISIBLE
    binding.resultsContainer.visibility = View.VISIBLE
    binding.refreshLayout.isEnabled = true
    // The flag must be stored before registerScrollListener, because that method reads it.
    this.moreToLoad = moreToLoad
    registerScrollListener()
    conversationAdapter.showConversations(results, moreToLoad)
    // search() has just cleared this list, so it ends up holding exactly this page, ready to be
    // saved with the view state.
    conversations.addAll(results)
    binding.searchResultsRecycler.scrollToPosition(0)
    showTotalCount(totalConversations)
  }

  override fun showMissingSearchTerm() {
    Snackbar.make(binding.root,
        binding.root.resources.getString(R.string.error_missing_search_term),
        Snackbar.LENGTH_LONG)
        .apply { setAnimationMode(Snackbar.ANIMATION_MODE_FADE) }
        .show()
  }

  /**
   * Returns true while the list can still scroll toward its top.
   */
  override fun isReadyForPull(): Boolean =
      binding.searchResultsRecycler.canScrollVertically(-1)

  /**
   * The saved list and the pager are reset before the presenter is asked. A null query is passed
   * through unchanged.
   */
  fun search(newQuery: String?) {
    query = newQuery
    conversations.clear()
    scrollListener.reset()
    searchPresenter.search(query)
  }

  fun showEmptyState() {
    binding.emptyResults.showInitialState()
    binding.refreshLayout.isEnabled = false
    binding.resultsTotalLabel.visibility = View.VISIBLE
    binding.resultsContainer.visibility = View.GONE
  }

  override fun onRefresh() {
    // A refresh re-runs the current query from page one, dropping the saved list.
    search(query)
  }

  /**
   * Rebuilds the list from the restored fields alone, without a presenter call. The listener is
   * attached again only when moreToLoad was saved as true.
   */
  private fun restoreResults() {
    conversationAdapter.showConversations(conversations, moreToLoad)
    binding.searchResultsRecycler.scrollToPosition(scrollPosition)
    showTotalCount(totalConversations)
    registerScrollListener()
  }

  private fun showTotalCount(totalCount: Int) {
    // The total is stored so it can be saved. The plural form is chosen by this count, and the
    // same number fills the text: a total of 1 picks the singular string, and a total of 5 the
    // plural one showing 5.
    totalConversations = totalCount
    binding.resultsTotalLabel.text = resources.getQuantityString(R.plurals.conversations_search_total,
        totalConversations, totalConversations)
    binding.resultsTotalLabel.visibility = View.VISIBLE
  }

  override fun setPresenter(presenter: SearchPresenter) {
    searchPresenter = presenter
  }

  override fun onRestoreInstanceState(state: Parcelable) {
    // StateSaver fills the @State fields and returns the superclass state. The fields must be
    // restored before restoreResults reads them.
    super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state))
    restoreResults()
  }

  override fun onSaveInstanceState(): Parcelable {
    // The first fully visible row is recorded when saving, so restoreResults can scroll back to
    // it.
    scrollPosition = (binding.searchResultsRecycler.layoutManager as LinearLayoutManager)
        .findFirstCompletelyVisibleItemPosition()
    return StateSaver.saveInstanceState(this, super.onSaveInstanceState())
  }
}
