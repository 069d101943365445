/*
 * Drives the search screen. The first page of a search runs on the io context through
 * PresenterBase.launch, and its result reaches the view on the main context. The view is cleared
 * and shows loading before the request starts; when the answer comes, the view shows either
 * results, no results or an error. loadMore uses the same loader with an explicit page, and
 * selecting a result first updates navigation state before opening the details.
 */
package app.search.ui

import app.conversation.ConversationDetailsLoader
import app.conversation.ConversationDetailsLoader.SearchResult
import app.navigation.ConversationNavigator
import app.presenter.ContextProvider
import app.presenter.PresenterBase
import com.melvinia.domain.model.id.IdLong
import conversations.previews.NavStateRepository
import net.melvinia.android.data.model.search.SearchConversation
import net.melvinia.android.domain.conversations.details.model.ConversationCarrouselMode

/**
 * Runs conversation searches for the search screen: the first page replaces the results, later
 * pages are appended, and a picked result opens in the conversation details.
 */
class SearchPresenterImpl(
    private val navigator: ConversationNavigator,
    private val searchConversations: ConversationDetailsLoader,
    private val selectConversation: NavStateRepository,
    private val view: SearchView2,
    contextProvider: ContextProvider = ContextProvider(),
) : PresenterBase(contextProvider), SearchPresenter {

    /**
     * The presenter registers itself as soon as it is built, so the view can call back into it
     * before any search has run.
     */
    init {
        view.setPresenter(this)
    }

    override fun search(query: String?) {
        // A blank query is not sent; the view asks for a search term instead.
        if (query.isNullOrBlank()) {
            view.hideRefreshing()
            view.showMissingSearchTerm()
            return
        }
        // Old results are cleared before loading starts, so a new query never shows the rows of
        // the previous one.
        view.clearResults()
        view.showLoading()
        // A null page asks the loader for the first page of results.
        launch({ searchConversations.searchConversations(query, null) }) { result ->
            view.hideRefreshing()
            when (result) {
                is SearchResult.Success -> with(result.result) {
                    // A successful answer with no items shows the empty state instead of an empty
                    // list.
                    if (items.isEmpty()) {
                        view.showNoResults()
                    } else {
                        // hasMore and totalResults go to the view with the items, so it can show
                        // the count and decide whether to ask for more.
                        view.showResults(items, hasMore, totalResults)
                    }
                }
                is SearchResult.Error -> view.showError(result.exception.message)
            }
        }
    }

    override fun loadMore(query: String?, page: Long) {
        // A blank query on a paging request is ignored without updating the view, unlike search,
        // which asks for a search term.
        if (query.isNullOrBlank()) return
        launch({ searchConversations.searchConversations(query, page) }) { result ->
            when (result) {
                is SearchResult.Success -> {
                    // The next page's items are appended after the rows already shown.
                    view.addResults(result.result.items)
                    // Paging stops after the last page.
                    if (!result.result.hasMore) {
                        view.clearResults()
                    }
                }
                is SearchResult.Error -> view.showError(result.exception.message)
            }
        }
    }

    override fun selectConversation(conversation: SearchConversation) {
        // This call is not suspending and runs on the caller's thread. Only on NavStateSuccess
        // does the details screen open, in single-conversation mode for the picked id.
        when (val result = selectConversation.selectConversation(conversation.id, conversation.mailboxId)) {
            is NavStateRepository.NavStateResult.NavStateSuccess -> navigator.openConversationDetails(
                ConversationCarrouselMode.SingleConversation(IdLong(conversation.id))
            )
            is NavStateRepository.NavStateResult.Error -> view.showError(result.exception.message)
        }
    }
}
