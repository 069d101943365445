/*
 * Turns home-screen actions into view states and one-off events for a screen that mixes asking for
 * chat with browsing answers and searching articles. reduce routes each HomeAction to a private
 * handler. The loading paths fetch the config on ioContext, store it in homeConfig and then call
 * applySearchResult, which combines homeConfig with a search marker or result to build the next
 * HomeViewState. homeConfig is the state the handlers share, and it stays unset until the first
 * successful load. Coroutines run in a GlobalScope-based scope, and any uncaught failure becomes
 * an Error view state.
 */
package com.melvinia.beacon.internal.presentation.ui.home

import androidx.lifecycle.LifecycleOwner
import com.melvinia.beacon.internal.domain.ChatAgentAvailabilityUseCase
import com.melvinia.beacon.internal.domain.ChatState
import com.melvinia.beacon.internal.domain.GetConfigUseCase
import com.melvinia.beacon.internal.domain.HomeConfigUnavailableException
import com.melvinia.beacon.internal.domain.HomeInitUseCase
import com.melvinia.beacon.internal.domain.JobCancelledException
import com.melvinia.beacon.internal.domain.SearchArticlesUseCase
import com.melvinia.beacon.internal.presentation.mvi.home.HomeAction
import com.melvinia.beacon.internal.presentation.mvi.home.HomeViewState
import com.melvinia.beacon.internal.presentation.mvi.legacy.Action
import com.melvinia.beacon.internal.presentation.mvi.legacy.BaseBeaconViewStateReducer
import com.melvinia.beacon.internal.presentation.mvi.legacy.ViewState
import com.melvinia.beacon.internal.presentation.model.AgentCollections
import com.melvinia.beacon.internal.presentation.model.BeaconViewState
import com.melvinia.beacon.internal.presentation.model.HomeConfig
import com.melvinia.beacon.internal.util.ExternalLinkHandler
import com.melvinia.beacon.internal.util.Logger
import com.melvinia.beacon.model.FocusMode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

/**
 * Every launch and withContext switch below uses uiContext or ioContext, which default to Main and
 * IO.
 */
internal class HomeReducer(
    private val homeInitUseCase: HomeInitUseCase,
    private val searchArticlesUseCase: SearchArticlesUseCase,
    private val chatAgentAvailabilityUseCase: ChatAgentAvailabilityUseCase,
    private val externalLinkHandler: ExternalLinkHandler,
    private val chatState: ChatState,
    private val getConfigUseCase: GetConfigUseCase,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : BaseBeaconViewStateReducer() {

    /**
     * Holds the in-flight chat-availability check so that a newer check cancels the older one and
     * only the latest result is posted.
     */
    private var job: Job? = null

    /**
     * Logs exceptions that no handler below catches and turns them into an Error view state, so a
     * failed coroutine still ends the screen's loading.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        Logger.error(e, "CoroutineExceptionHandler caught: $e")
        postViewState(ViewState.Error(e))
    }
    /**
     * Coroutines started here are not bound to any lifecycle, and only job is ever cancelled
     * explicitly.
     */
    private val scope = GlobalScope + exceptionHandler

    /**
     * Needs homeConfig to be set, because reading an unset lateinit throws. Refresh and
     * ClearSearch act as markers that restore the configured answers, and any other value is shown
     * as a search result.
     */
    private fun applySearchResult(searchResult: BeaconViewState) {
        val state = when (val config = homeConfig) {
            is HomeConfig.AskOnly -> if (config.isSending || config.showSearch) {
                HomeViewState.AskOnly(
                    showSearch = config.showSearch,
                    isChatAvailable = config.isChatAvailable,
                    agentCollections = AgentCollections.of(config.agents)
                )
            } else HomeViewState.Empty
            is HomeConfig.AnswersOnly -> {
                when (searchResult) {
                    // Both markers fall back to the configured answers list, so clearing a search
                    // looks the same as a fresh load.
                    BeaconViewState.Refresh, BeaconViewState.ClearSearch -> HomeViewState.Search.Answers(config.answers)
                    else -> HomeViewState.Search.Results(searchResult)
                }
            }
            is HomeConfig.AskAnswers -> {
                // Built once here and shared by all three AskAnswers branches so that they carry
                // identical ask settings.
                val askHomeViewState = HomeViewState.AskOnly(
                    showSearch = config.showSearch,
                    isChatAvailable = config.isChatAvailable,
                    agentCollections = AgentCollections.of(config.agents)
                )
                when (searchResult) {
                    BeaconViewState.Refresh -> HomeViewState.AskAnswers.WithAnswers(
                        askOnly = askHomeViewState,
                        answers = HomeViewState.Search.Answers(config.answers),
                        focusMode = config.focusMode,
                        tab = config.tab
                    )
                    // Differs from Refresh only in forcing focusMode to NEUTRAL for this state,
                    // while config.focusMode itself stays unchanged.
                    BeaconViewState.ClearSearch -> HomeViewState.AskAnswers.WithAnswers(
                        askOnly = askHomeViewState,
                        answers = HomeViewState.Search.Answers(config.answers),
                        focusMode = FocusMode.NEUTRAL,
                        tab = config.tab
                    )
                    else -> HomeViewState.AskAnswers.WithResults(
                        askOnly = askHomeViewState,
                        results = HomeViewState.Search.Results(searchResult),
                        focusMode = config.focusMode,
                        tab = config.tab
                    )
                }
            }
        }

        setViewState(state)
    }

    /**
     * Does nothing before the first load or outside AskAnswers mode. The view state only picks up
     * the new tab through the copy(tab = config.tab) in refreshChatAvailability, so if that
     * returns early the tab lives only in the config until the next applySearchResult.
     */
    private fun selectTab(homeTab: HomeTab) {
        if (!hasHomeConfig()) return
        (homeConfig as? HomeConfig.AskAnswers)?.let { config ->
            if (config.tab != homeTab) {
                homeConfig = config.copy(tab = homeTab)
                refreshChatAvailability()
            }
        }
    }

    /**
     * Runs the check only while an ask-type view state is showing; otherwise there is no chat flag
     * on screen to update.
     */
    private fun refreshChatAvailability() {
        val viewState = getCurrentViewState()
        if (!(viewState is HomeViewState.AskOnly || viewState is HomeViewState.AskAnswers)) {
            return
        }

        // The cause passed here is JobCancelledException, the same type that fetchHomeConfig
        // silently ignores.
        job?.cancel(JobCancelledException())
        job = scope.launch(uiContext) {
            val isChatAvailable = chatAgentAvailabilityUseCase.isAvailable()
            // Branches on the view state current when the check returns, not the state captured
            // before launch. The new state is built from that current state.
            val newState = when (val viewState = getCurrentViewState()) {
                is HomeViewState.AskAnswers.WithResults -> {
                    // The cast relies on applySearchResult building AskAnswers view states only
                    // from an AskAnswers config, and the fresh flag is written back so later
                    // rebuilds keep it.
                    val config = (homeConfig as HomeConfig.AskAnswers).copy(isChatAvailable = isChatAvailable)
                    homeConfig = config
                    viewState.copy(
                        askOnly = viewState.askOnly.copy(isChatAvailable = isChatAvailable),
                        tab = config.tab
                    )
                }
                is HomeViewState.AskAnswers.WithAnswers -> {
                    val config = (homeConfig as HomeConfig.AskAnswers).copy(isChatAvailable = isChatAvailable)
                    homeConfig = config
                    viewState.copy(
                        askOnly = viewState.askOnly.copy(isChatAvailable = isChatAvailable),
                        tab = config.tab
                    )
                }
                is HomeViewState.AskOnly -> {
                    // Same write-back for ask-only mode, which relies on an AskOnly view state
                    // coming only from an AskOnly config.
                    homeConfig = (homeConfig as HomeConfig.AskOnly).copy(isChatAvailable = isChatAvailable)
                    viewState.copy(isChatAvailable = isChatAvailable)
                }
                else -> return@launch
            }

            withContext(uiContext) {
                postViewState(newState)
            }
        }
    }

    /**
     * Setting isSending makes an AskOnly config show the ask UI even when showSearch is false.
     * error throws IllegalStateException in AnswersOnly mode.
     */
    private fun sendMessage() {
        val newConfig = when (val config = homeConfig) {
            is HomeConfig.AskAnswers -> config.copy(isSending = true)
            is HomeConfig.AskOnly -> config.copy(isSending = true)
            is HomeConfig.AnswersOnly -> error("Cannot send messages if AnswersOnly")
        }
        homeConfig = newConfig
        applySearchResult(BeaconViewState.Refresh)
    }

    /**
     * Returns true only when a new homeConfig was stored. An active chat, a result that is neither
     * Success nor Failure, or any exception gives false, so callers skip rendering.
     */
    private suspend fun fetchHomeConfig(
        signature: String?,
        homeTab: HomeTab? = null,
        askTabSelectedOverride: Boolean = false
    ): Boolean {
        return try {
            when (val result = getConfigUseCase.execute()) {
                is GetConfigUseCase.Result.Success -> {
                    // When a chat is already active, the screen is sent to it and the home config
                    // is not rebuilt.
                    if (chatState.isActive()) {
                        withContext(uiContext) {
                            dispatchEvent(HomeEvent.OpenChat)
                        }
                        false
                    } else {
                        homeConfig = homeInitUseCase.init(signature, homeTab, askTabSelectedOverride)
                        true
                    }
                }
                is GetConfigUseCase.Result.Failure -> throw result.exception
                else -> false
            }
        } catch (e: Throwable) {
            when (e) {
                is HomeConfigUnavailableException -> {
                    postViewState(HomeViewState.Unavailable)
                }
                is JobCancelledException -> {
                    // ignore
                }
                else -> {
                    postViewState(ViewState.Error(e))
                }
            }
            false
        }
    }

    /**
     * Each call launches its own coroutine and none is tracked, so reloads that overlap can finish
     * in any order.
     */
    private fun reloadHome(
        signature: String?,
        homeTab: HomeTab? = null,
        askTabSelectedOverride: Boolean = false,
        showLoading: Boolean = true
    ) {
        scope.launch(uiContext) {
            if (showLoading) {
                postViewState(ViewState.Loading)
            }

            // The fetch runs on ioContext, and the screen is only rebuilt back on uiContext after
            // it succeeds.
            withContext(ioContext) {
                val loadSuccessful = fetchHomeConfig(signature, homeTab, askTabSelectedOverride)
                if (loadSuccessful) {
                    withContext(uiContext) {
                        applySearchResult(BeaconViewState.Refresh)
                    }
                }
            }
        }
    }

    /**
     * Shows Loading before the coroutine starts, reloads the config, shows the term as a page-1
     * search in progress, and then shows the results. A search failure goes to exceptionHandler.
     */
    private fun handleAnswerSelected(signature: String?, term: String) {
        postViewState(ViewState.Loading)

        scope.launch(ioContext) {
            val loadSuccessful = fetchHomeConfig(signature)
            if (!loadSuccessful) return@launch

            withContext(uiContext) {
                searchTerm(term, 1)
            }

            val result = withContext(ioContext) {
                searchArticlesUseCase.search(term)
            }

            withContext(uiContext) {
                applySearchResult(result)
            }
        }
    }

    /**
     * With a config, a null tab is ignored. Without one, posting Initial presumably leads the view
     * to start a load.
     */
    private fun navigateToTab(destinationHomeTab: HomeTab?) {
        if (hasHomeConfig()) {
            destinationHomeTab?.let {
                dispatchEvent(HomeEvent.NavigateToTab(it))
            }
        } else {
            postViewState(ViewState.Initial)
        }
    }

    private fun emitOpenUrl(url: String) {
        dispatchEvent(HomeEvent.OpenUrl(url))
    }

    /**
     * Checks the lateinit through its property reference, so reads before the first load can be
     * avoided without throwing.
     */
    private fun hasHomeConfig(): Boolean = ::homeConfig.isInitialized

    /**
     * Shows a searching state first and falls back to the submitted-query state if the search
     * throws. For example, page 2 fails as LoadMoreTerm followed by LoadMoreQuery.
     */
    private fun searchAndSubmit(query: String, page: Int) {
        scope.launch(uiContext) {
            searchTerm(query, page)
            try {
                val result = withContext(ioContext) {
                    searchArticlesUseCase.search(query, page)
                }

                applySearchResult(result)
            } catch (e: Exception) {
                submitQuery(query, page)
            }
        }
    }

    private fun openLink(url: String) {
        externalLinkHandler.open(url)
    }

    /**
     * Any page of 1 or less, including 0 or a negative page, counts as a first submission and
     * carries the query; later pages use LoadMoreQuery with no query.
     */
    private fun submitQuery(query: String, page: Int) {
        val event = if (page > 1) {
            BeaconViewState.LoadMoreQuery
        } else BeaconViewState.SubmitQuery(query)
        applySearchResult(event)
    }

    /**
     * Uses the same page rule as submitQuery, with LoadMoreTerm for later pages and
     * SearchTerm(term) for the first.
     */
    private fun searchTerm(term: String, page: Int) {
        val event = if (page > 1) {
            BeaconViewState.LoadMoreTerm
        } else BeaconViewState.SearchTerm(term)
        applySearchResult(event)
    }

    private fun clearSearch() {
        applySearchResult(BeaconViewState.ClearSearch)
    }

    /**
     * previousState is not read. Every handler works from homeConfig and getCurrentViewState
     * instead.
     */
    override fun reduce(action: Action, previousState: ViewState) {
        when (action) {
            is HomeAction.Reload -> reloadHome(
                signature = action.signature,
                askTabSelectedOverride = action.askTabSelectedOverride
            )
            is HomeAction.AnswerSelected -> handleAnswerSelected(
                signature = action.signature,
                term = action.term
            )
            is HomeAction.OpenLink -> openLink(action.url)
            is HomeAction.OpenUrl -> emitOpenUrl(action.url)
            is HomeAction.NavigateToTab -> navigateToTab(action.homeTab)
            is HomeAction.SearchQuery -> searchAndSubmit(action.query, action.page)
            is HomeAction.ClearSearch -> clearSearch()
            is HomeAction.SendMessage -> sendMessage()
            is HomeAction.SelectTab -> selectTab(action.homeTab)
        }
    }

    /**
     * Written by fetchHomeConfig, selectTab, sendMessage and refreshChatAvailability, and unset
     * until a load succeeds.
     */
    lateinit var homeConfig: HomeConfig

    /**
     * Rechecks chat availability on each resume, but only once a config exists, because that check
     * casts homeConfig.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (hasHomeConfig()) {
            refreshChatAvailability()
        }
    }
}
