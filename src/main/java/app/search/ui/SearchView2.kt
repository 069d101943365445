/*
 * Lists what the search presenter can call on its screen: the loading state, showing or appending
 * results, the empty and missing-term states, and errors.
 */
package app.search.ui

import net.melvinia.android.data.model.search.SearchConversation

/**
 * The search results screen as its presenter drives it.
 */
interface SearchView2 {
    fun setPresenter(presenter: SearchPresenter)
    fun showLoading()
    fun hideRefreshing()
    /**
     * moreToLoad tells the screen whether to ask for another page, and totalConversations is the
     * full count across all pages.
     */
    fun showResults(results: List<SearchConversation>, moreToLoad: Boolean, totalConversations: Int)
    fun addResults(results: List<SearchConversation>)
    fun showNoResults()
    fun clearResults()
    fun showMissingSearchTerm()
    fun showError(exceptionMessage: String)
}
