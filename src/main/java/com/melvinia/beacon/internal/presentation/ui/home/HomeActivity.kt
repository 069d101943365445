package com.melvinia.beacon.internal.presentation.ui.home

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.article.ArticleHtmlBuilder
import beacon.articles.ArticleFeedbackSubmitter
import beacon.articles.ArticleSuggestionsLoader
import beacon.articles.ArticleFeedbackSubmitter.FeedbackRequest
import beacon.articles.ArticleFeedbackSubmitter.FeedbackResult
import com.melvinia.beacon.internal.core.model.ArticleApi
import com.melvinia.beacon.internal.core.model.BeaconArticlesSuggestionConverter
import com.melvinia.beacon.internal.data.remote.BeaconApiClient
import com.melvinia.beacon.internal.presentation.extensions.cleanUpPreview
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity
import com.melvinia.beacon.model.BeaconScreens
import com.melvinia.beacon.ui.BeaconActivity
import com.melvinia.beacon.ui.R
import kotlinx.coroutines.launch

/**
 * Beacon's home: the Answers tab (suggested articles, a docs search, an article with its rating) and the Ask tab
 * (send a message, previous conversations).
 */
internal class HomeActivity : BeaconActivity() {
    private var articleOpen = false
    private var askTab = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screen = intent.getStringExtra(EXTRA_SCREEN)?.let(BeaconScreens::valueOf)
        askTab = screen == BeaconScreens.ASK || screen == BeaconScreens.PREVIOUS_MESSAGES
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (articleOpen) showTab() else close()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (!articleOpen) showTab()
    }

    private fun tabs(): LinearLayout {
        val column = page(getString(R.string.beacon_screen_help))
        val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        column.addView(row)
        row.button(getString(R.string.hs_beacon_answers), R.id.hs_beacon_tab_answers) { askTab = false; showTab() }
        row.button(getString(R.string.hs_beacon_ask), R.id.hs_beacon_tab_ask) { askTab = true; showTab() }
        return column
    }

    private fun showTab() {
        articleOpen = false
        if (askTab) showAsk() else showAnswers()
    }

    private fun showAnswers() {
        val column = tabs()
        val search = EditText(this).apply {
            id = R.id.hs_beacon_search
            hint = getString(R.string.hs_beacon_search_hint)
            inputType = InputType.TYPE_CLASS_TEXT
            imeOptions = EditorInfo.IME_ACTION_SEARCH
        }
        column.addView(search)
        val results = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        fun runSearch() {
            val query = search.text.toString().trim()
            if (query.isEmpty()) return
            lifecycleScope.launch {
                val found = runCatching { BeaconApiClient.search(query).items }
                results.removeAllViews()
                found.onSuccess { items ->
                    if (items.isEmpty()) results.text(getString(R.string.hs_beacon_no_results, query))
                    items.forEach { results.articleRow(it) }
                }.onFailure { results.text(getString(R.string.hs_beacon_error)) }
            }
        }
        search.setOnEditorActionListener { _, action, _ -> (action == EditorInfo.IME_ACTION_SEARCH).also { if (it) runSearch() } }
        column.button(getString(R.string.hs_beacon_search), R.id.hs_beacon_search_button) { runSearch() }
        column.addView(results)
        results.text(getString(R.string.hs_beacon_suggested), size = 18f)
        lifecycleScope.launch {
            runCatching { ArticleSuggestionsLoader(BeaconApiClient, BeaconApiClient, BeaconArticlesSuggestionConverter()).getSuggestions() }
                .onSuccess { items -> items.forEach { if (it is ArticleApi.ArticleDocPreview) results.articleRow(it) } }
        }
    }

    private fun LinearLayout.articleRow(article: ArticleApi.ArticleDocPreview) {
        text(article.name, size = 18f).setOnClickListener { openArticle(article.id) }
        article.preview?.let { text(it.cleanUpPreview(), size = 14f) }
    }

    /** The article in Beacon's web view, and its rating. */
    private fun openArticle(id: String) {
        lifecycleScope.launch {
            val article = runCatching { BeaconApiClient.article(id) }.getOrNull() ?: return@launch
            articleOpen = true
            val column = page(article.name)
            column.text(article.name, R.id.hs_beacon_article_title, 20f)
            column.text(article.categories.joinToString(" · ") { it.name }, size = 14f)
            val html = ArticleHtmlBuilder().buildArticleHtml(article, getString(R.string.hs_beacon_related_articles))
            column.addView(WebView(this@HomeActivity).apply {
                this.id = R.id.hs_beacon_article_web_view
                loadDataWithBaseURL("https://example.com/", html, "text/html", "utf-8", null)
            })
            column.text(getString(R.string.hs_beacon_rate_question))
            val row = LinearLayout(this@HomeActivity).apply { orientation = LinearLayout.HORIZONTAL }
            column.addView(row)
            val submitter = ArticleFeedbackSubmitter(BeaconApiClient)
            fun rate(request: FeedbackRequest) {
                lifecycleScope.launch {
                    val result = submitter.submitFeedback(request)
                    row.removeAllViews()
                    row.text(getString(if (result == FeedbackResult.Error) R.string.hs_beacon_error else R.string.hs_beacon_rate_thanks))
                }
            }
            row.button(getString(R.string.hs_beacon_rate_positive), R.id.hs_beacon_rate_positive) { rate(FeedbackRequest.Positive(article.id, id)) }
            row.button(getString(R.string.hs_beacon_rate_negative), R.id.hs_beacon_rate_negative) { rate(FeedbackRequest.Negative(article.id, id)) }
        }
    }

    companion object {
        /** Beacon's home; the SDK serves the one beacon it was started with. */
        fun createIntent(context: android.content.Context, @Suppress("UNUSED_PARAMETER") beaconId: String): Intent =
            BeaconActivity.newIntent(context, BeaconScreens.DEFAULT, arrayListOf())
    }

    private fun showAsk() {
        val column = tabs()
        column.button(getString(R.string.hs_beacon_send_a_message), R.id.hs_beacon_send_message) {
            startActivity(Intent(this, SendMessageActivity::class.java))
        }
        column.button(getString(R.string.hs_beacon_chat_with_us), R.id.hs_beacon_start_chat) {
            startActivity(ChatActivity.createIntent(this))
        }
        column.text(getString(R.string.hs_beacon_previous_messages), size = 18f)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        column.addView(list)
        lifecycleScope.launch {
            runCatching { BeaconApiClient.ui.conversations(BeaconApiClient.authHeader(), BeaconApiClient.beaconId, 1).items }
                .onSuccess { items ->
                    if (items.isEmpty()) list.text(getString(R.string.hs_beacon_no_previous_messages))
                    items.forEach { c ->
                        list.text(c.subject, size = 18f).setOnClickListener {
                            startActivity(newIntent(this@HomeActivity, BeaconScreens.PREVIOUS_MESSAGES, arrayListOf(c.id)))
                        }
                        c.preview?.let { list.text(it.cleanUpPreview(), size = 14f) }
                    }
                }
                .onFailure { list.text(getString(R.string.hs_beacon_error)) }
        }
    }
}
