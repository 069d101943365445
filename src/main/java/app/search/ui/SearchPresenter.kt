/*
 * The actions of the search screen: a new search, the next page, and opening a result.
 */
package app.search.ui

import net.melvinia.android.data.model.search.SearchConversation

interface SearchPresenter {
    fun search(query: String?)

    fun loadMore(query: String?, page: Long)

    fun selectConversation(conversation: SearchConversation)
}
