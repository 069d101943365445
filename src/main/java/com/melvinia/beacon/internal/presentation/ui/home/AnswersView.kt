/*
 * A custom LinearLayout drives a help-center search screen made of a search field, an article list
 * with skeleton placeholders, and a message view for errors and empty results. bind must run
 * before any render method, because it creates the scroll listener, the adapter and the skeleton
 * helper held in lateinit fields. Until then, those methods throw
 * UninitializedPropertyAccessException. A keyboard search asks for page 1, while scrolling asks
 * for the page the scroll listener reports; both go to the same onSearch callback. Each render
 * method switches between the list and the message view, then calls finishLoading to end the
 * loading state.
 */
package com.melvinia.beacon.internal.presentation.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import c0.EndlessScrollListener
import com.melvinia.beacon.internal.presentation.common.widget.ErrorView.ErrorAction
import com.melvinia.beacon.internal.presentation.common.widget.ErrorView.ErrorType
import com.melvinia.beacon.internal.presentation.common.widget.ListPaddingDecoration
import com.melvinia.beacon.internal.presentation.common.widget.recyclerview.SkeletonLoadingHelper
import com.melvinia.beacon.ui.R
import com.melvinia.common.extensions.layoutInflater
import p.StringProvider
import p.ThemeProvider
import qg.ArticlesAdapter
import u7.applyAppbarColor
import u7.hide
import u7.hideKeyboard
import u7.moveCursorToEnd
import u7.onFocusChange
import u7.onSearchAction
import u7.removeAllItemViews
import u7.runFadeInAnimation
import u7.setTouchFeedbackColor
import u7.show
import ug.AnswersViewBinding
import w7.KoinComponent
import w7.inject

internal class AnswersView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * These three fields are assigned only in bind, so every method that reads them depends on
     * bind having run first.
     */
    private lateinit var moreItemsScrollListener: EndlessScrollListener
    private lateinit var articleAdapter: ArticlesAdapter
    private lateinit var skeletonLoadingHelper: SkeletonLoadingHelper
    private val stringResolver: StringProvider by inject()
    private val colors: ThemeProvider by inject()

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * LinearLayout as soon as it is constructed.
     */
    private val binding: AnswersViewBinding = AnswersViewBinding.inflate(layoutInflater, this, true)

    /**
     * Sets only the search hint and the app bar colors, which come from the injected providers and
     * do not need bind.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        updateSearchHint()
        applyColors()
    }

    private fun applyColors() {
        binding.answersAppbarSearchContainer.applyAppbarColor(colors)
    }

    /**
     * Puts the pending query into the search field with the cursor at its end, and shows the
     * skeleton placeholders inside the list instead of the message view.
     */
    fun renderLoading(searchTerm: String) {
        applyColors()
        binding.answersSearchView.apply {
            setText(searchTerm)
            moveCursorToEnd()
        }.show()
        skeletonLoadingHelper.show()
        binding.answersArticleRecycler.show()
        binding.answersMessageView.hide()
    }

    fun showArticles(articles: List<Article>, shouldAnimate: Boolean) {
        applyColors()
        updateSearchHint()
        binding.answersArticleRecycler.show()
        binding.answersMessageView.hide()
        // Hides the skeleton only if it is currently showing; the scroll listener is told that
        // loading finished in either case.
        finishLoading(skeletonLoadingHelper.isShowing())
        articleAdapter.reset()
        if (shouldAnimate) {
            binding.answersSearchView.runFadeInAnimation(startDelay = 300L, duration = 300L)
            // The field's fade starts at 300 ms and runs for 300 ms, so the rows are rendered at
            // 400 ms, partway through the fade. The layout animation loaded in bind then animates
            // them in.
            binding.answersArticleRecycler.postDelayed({
                articleAdapter.renderData(articles)
                binding.answersArticleRecycler.scheduleLayoutAnimation()
            }, 400)
        } else {
            binding.answersSearchView.show()
            articleAdapter.renderData(articles)
        }
    }

    /**
     * Does not reset the adapter or touch the skeleton, unlike showResults. It only updates the
     * listener's end-of-list state and renders the new page.
     */
    fun appendArticles(articles: List<Article>, hasMorePages: Boolean, messagesEnabled: Boolean) {
        articleAdapter.updateMessageRows(messagesEnabled)
        if (!hasMorePages) {
            moreItemsScrollListener.endOfList()
        } else {
            moreItemsScrollListener.moreItemsLoaded()
        }
        articleAdapter.renderData(articles)
    }

    fun showResults(
            articles: List<Article>,
            hasMorePages: Boolean,
            messagesEnabled: Boolean,
            shouldAnimate: Boolean
    ) {
        applyColors()
        binding.answersMessageView.hide()
        if (shouldAnimate) {
            binding.answersSearchView.runFadeInAnimation(startDelay = 300L, duration = 300L)
        } else {
            binding.answersSearchView.show()
        }
        binding.answersArticleRecycler.show()

        finishLoading(skeletonLoadingHelper.isShowing())
        articleAdapter.reset()

        // Message rows are added only when no pages remain and messaging is enabled, and they are
        // added before renderData.
        if (!hasMorePages) {
            moreItemsScrollListener.endOfList()

            if (messagesEnabled)
                articleAdapter.addMessageRows()
        }
        articleAdapter.renderData(articles)
    }

    /**
     * The retry callback is wrapped in a new lambda rather than passed directly as retryAction.
     */
    fun showError(retry: () -> Unit) {
        binding.answersArticleRecycler.hide()
        finishLoading()
        binding.answersMessageView.setErrorType(
                ErrorType.GeneralError(
                        stringResolver.oopsMessage,
                        stringResolver.somethingHasGoneWrong,
                        ErrorAction(retryAction = { retry() })
                )).show()
    }

    fun showNoResults(showMessaging: Boolean, gotoAsk: () -> Unit) {
        applyColors()
        binding.answersSearchView.show()
        articleAdapter.reset()
        // After the adapter reset, the recycler's item views are also removed, so no stale rows
        // remain behind the no-results message.
        binding.answersArticleRecycler.removeAllItemViews()
        finishLoading()

        // With messaging, the body joins three strings with single spaces and adds an "ask our
        // team" button that calls gotoAsk. Without messaging, the message has no action.
        val errorType = if (showMessaging) {
            val header = stringResolver.oopsMessage
            val body = with(stringResolver) {
                "$tryDifferentSearchTermsOrSearchHelpCenterDescription $askOurTeamOfExpectationsDescription $askOurTeam"
            }
            val buttonTapHandler = ErrorAction(stringResolver.askOurTeam, { gotoAsk() })
            ErrorType.NoResults(header, body, buttonTapHandler)
        } else {
            val header = stringResolver.oopsMessage
            val body = stringResolver.tryDifferentSearchTermsOrSearchHelpCenterDescription
            ErrorType.NoResults(header, body)
        }
        binding.answersMessageView
                .setErrorType(errorType)
                .runFadeInAnimation(duration = 500L)
    }

    /**
     * Defaults to hiding the skeleton. Callers pass false when the skeleton is not showing, but
     * the listener's loading flag is always cleared.
     */
    private fun finishLoading(removeHeader: Boolean = true) {
        if (removeHeader) {
            skeletonLoadingHelper.hide()
        }
        moreItemsScrollListener.loadingFinished()
    }

    fun clearArticles() {
        articleAdapter.clear()
    }

    fun hideMessages() {
        articleAdapter.updateMessageRows(false)
    }

    fun bind(
            onSearch: (String, Int) -> Unit,
            onSearchTextCleared: () -> Unit,
            articleClick: (Article) -> Unit,
            getInTouchClick: () -> Unit
    ) {
        setupSearchView(onSearch)

        val linearLayoutManager = LinearLayoutManager(context)
        // The listener shares the list's layout manager, so it reads the same scroll positions as
        // the list.
        moreItemsScrollListener = object : EndlessScrollListener(linearLayoutManager) {
            override fun onLoadMore(currentPage: Int, totalItemsCount: Int, view: RecyclerView) {
                val query = binding.answersSearchView.text.toString()
                // Paging requests are skipped while the field is blank, so scrolling never
                // searches with an empty query.
                if (query.isNotBlank()) {
                    onSearch(query, currentPage)
                }
            }
        }
        articleAdapter = ArticlesAdapter(articleClick, getInTouchClick)

        binding.answersArticleRecycler.run {
            adapter = articleAdapter
            layoutManager = linearLayoutManager

            addItemDecoration(ListPaddingDecoration(context, R.dimen.hs_beacon_card_list_item_gap,
                    R.dimen.hs_beacon_card_list_first_item_top_margin, R.dimen.hs_beacon_card_list_last_item_bottom_margin))
            setTouchFeedbackColor(colors)
            addOnScrollListener(moreItemsScrollListener)
            layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.hs_beacon_layout_animation_fade_in_and_move_up)
        }

        // Created after the recycler has its adapter and layout manager.
        skeletonLoadingHelper = SkeletonLoadingHelper(binding.answersArticleRecycler)

        binding.answersSearchView.setOnClearListener { onSearchTextCleared() }
    }

    private fun updateSearchHint() {
        binding.answersSearchView.hint = stringResolver.searchTheHelpCenter
    }

    private fun setupSearchView(onSearch: (String, Int) -> Unit) {
        binding.answersSearchView.run {
            // The cursor is only shown while the search field has focus
            isCursorVisible = false

            // A keyboard search always restarts at page 1 and hides the keyboard after the
            // callback returns.
            onSearchAction(IME_ACTION_SEARCH, true) {
                onSearch(binding.answersSearchView.getText().toString(), 1)
                binding.answersSearchView.hideKeyboard()
            }

            onFocusChange { hasFocus ->
                binding.answersSearchView.isCursorVisible = hasFocus
            }
        }
    }

    private companion object
}
