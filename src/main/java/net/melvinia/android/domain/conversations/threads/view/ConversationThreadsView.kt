/*
 * Shows a conversation's threads in a web view inside a pull-to-refresh layout and connects it to
 * the screen's listeners. setListeners must run first; loadThreadsHtml then loads the page, and
 * when it finishes ThreadWebViewClient hides the loader and reports onThreadsLoaded. Later pages
 * are driven by scroll events from ConversationWebView. Once startLoadingMore is set, reaching the
 * bottom asks threadListener for the next page, and appendThreadHtml adds the returned HTML
 * through a script. Links in the page go to the attachment handler or the subject callback, and
 * page scripts reach the flow listener through the bridge named Android.
 */
package net.melvinia.android.domain.conversations.threads.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import kotlinx.android.synthetic.main.view_conversation_threads.view.*
import net.melvinia.android.R
import net.melvinia.android.api.util.EmailListParser
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.extensions.show
import net.melvinia.android.common.ui.refreshlayout.PullRefreshTarget
import net.melvinia.android.domain.conversations.compose.model.FollowStatus
import net.melvinia.android.domain.conversations.threads.model.AttachmentUi
import net.melvinia.android.domain.conversations.threads.model.PresenceUi
import shared.presentation.util.action.ActionDebouncer

class ConversationThreadsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PullRefreshTarget,
    ConversationWebView.ScrollListener {
    /**
     * Last requested page number. requestNextPage increments it before use, so after
     * startLoadingMore(3) the next bottom scroll asks for page 4.
     */
    private var page = 1
    /**
     * Gate for paging. startLoadingMore sets it and only stopLoadingMore clears it, so every
     * bottom scroll event while it is set requests another page.
     */
    private var loadingMore = false
    /**
     * Both listeners are lateinit and assigned in setListeners. Any path that reads them earlier,
     * such as loadThreadsHtml, a finished page or a bottom scroll, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var conversationsFlowListener: ConversationsFlowView.ConversationFlowListener
    private lateinit var threadListener: ConversationsFlowView.PageChangeCallbacks
    /**
     * Rebuilt on each loadThreadsHtml with that load's attachments; it stays null until the first
     * load.
     */
    private var attachmentLinkHandler: AttachmentLinkHandler? = null

    init {
        inflate(context, R.layout.view_conversation_threads, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        threadsSwipeRefresh.setColorSchemeResources(R.color.primaryColor, R.color.accentColor)
        threadsSwipeRefresh.setViewDelegate(this)
        setupWebView()
        // Shows the loader at inflation only when a pull refresh is not already spinning, so the
        // two indicators don't appear together.
        showLoaderIfNotRefreshing()
    }

    private fun showLoaderIfNotRefreshing() {
        if (!threadsSwipeRefresh.isRefreshing) {
            loaderView.showLoading()
        }
    }

    fun updatePresence(presence: List<PresenceUi>) {
        threadPresenceBar.updatePresence(presence)
        threadPresenceUsers.updatePresence(presence)
    }

    override fun onScrolledToBottom() {
        if (loadingMore) {
            moreThreadsLoading.show()
            requestNextPage()
        }
    }

    private fun requestNextPage() {
        threadListener.onLoadPage(++page)
    }

    override fun onScrolled(scrollY: Int) {
        threadPresenceUsers.updateForScroll(scrollY)
    }

    fun startLoadingMore(nextPage: Int) {
        loadingMore = true
        page = nextPage
    }

    fun stopLoadingMore() {
        loadingMore = false
    }

    private fun setupWebView() {
        threadWebview.run {
            // Exposes the bridge to page scripts as the global object Android. Methods marked
            // @JavascriptInterface are invoked on a WebView background thread, not the main
            // thread.
            addJavascriptInterface(ConvoJsBridge(), "Android")
            webViewClient = ThreadWebViewClient()
            setScrollListener(this@ConversationThreadsView)
            configureSettings()
        }
    }

    fun appendThreadHtml(threadHtml: String) {
        // EmailListParser.toJsCall wraps the HTML into a call to the page's addThread function,
        // and the script runs with no result callback.
        val script = EmailListParser.toJsCall(threadHtml, "addThread")
        threadWebview.evaluateJavascript(script, null)
        // Hides the bottom spinner that onScrolledToBottom showed, once the new thread has been
        // handed to the page.
        moreThreadsLoading.hide()
    }

    fun canScrollLeft(): Boolean {
        return threadWebview.isLeftScrollable()
    }

    fun canScrollRight(): Boolean {
        return threadWebview.isRightScrollable()
    }

    override fun isReadyForPull(): Boolean {
        return threadWebview.canScrollVertically(-1)
    }

    fun showThreads() {
        // Called from onPageFinished, so this also ends a pull refresh that led to the reload.
        threadsSwipeRefresh.isRefreshing = false
        loaderView.hideLoading()
        threadWebview.show()
    }

    fun setListeners(
        conversationsFlowListener: ConversationsFlowView.ConversationFlowListener,
        threadListener: ConversationsFlowView.PageChangeCallbacks
    ) {
        this.conversationsFlowListener = conversationsFlowListener
        this.threadListener = threadListener
        // A pull refresh reaches threadListener.onRefresh through ThreadRefreshListener.
        threadsSwipeRefresh.setOnRefreshListener(ThreadRefreshListener(threadListener))
    }

    fun loadThreadsHtml(
        htmlContent: String,
        attachments: List<AttachmentUi>,
        followStatus: FollowStatus
    ) {
        // Set before loading starts, so link clicks in the new page are matched against this
        // load's attachments.
        attachmentLinkHandler = AttachmentLinkHandler(attachments, conversationsFlowListener)
        threadWebview.loadDataWithBaseURL(
            "\"file:///android_asset/\"",
            htmlContent,
            "text/html",
            "utf-8",
            null
        )
        // Reported as soon as loading starts, not when the page finishes.
        conversationsFlowListener.onFollowStatusChanged(followStatus)
    }

    inner class ThreadWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            showThreads()
            // Runs after showThreads, so the loader is already hidden when the listener is told.
            threadListener.onThreadsLoaded()
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // If no handler exists yet or handleUrl yields null, the URL goes to onSubjectChanged.
            // Returning true keeps the web view from navigating to it.
            return attachmentLinkHandler?.handleUrl(url) ?: run {
                conversationsFlowListener.onSubjectChanged(url)
                true
            }
        }
    }

    private inner class ConvoJsBridge {
        /**
         * Each action group has its own debouncer. discardThread and editThread share
         * threadActions, so both pass through the same debouncer. Each method passes its argument
         * unchanged to a single flow-listener callback.
         */
        private val attachmentDownloadActions = ActionDebouncer()
        private val threadActions = ActionDebouncer()
        private val relatedConversationActions = ActionDebouncer()
        private val emailActions = ActionDebouncer()
        private val customerProfileActions = ActionDebouncer()
        private val bouncedThreadActions = ActionDebouncer()
        private val publishActions = ActionDebouncer()
        private val collisionActions = ActionDebouncer()

        @JavascriptInterface
        fun startAttachmentDownload(attachmentId: Int, filename: String) = attachmentDownloadActions.execute {
            conversationsFlowListener.onAttachmentSaved(attachmentId, filename)
        }

        @JavascriptInterface
        fun discardThread(threadId: Long) = threadActions.execute {
            conversationsFlowListener.onConversationAssigned(threadId)
        }

        @JavascriptInterface
        fun editThread(threadId: Long) = threadActions.execute {
            conversationsFlowListener.onConversationSnoozed(threadId)
        }

        @JavascriptInterface
        fun openRelatedConversation(conversationId: Long) = relatedConversationActions.execute {
            conversationsFlowListener.onConversationMoved(conversationId)
        }

        @JavascriptInterface
        fun copyEmailAddress(emailAddress: String) = emailActions.execute {
            conversationsFlowListener.onTagsChanged(emailAddress)
        }

        @JavascriptInterface
        fun openCustomerProfile(customerProfileId: Long) = customerProfileActions.execute {
            conversationsFlowListener.onConversationClosed(customerProfileId)
        }

        @JavascriptInterface
        fun openBouncedThreadDetails(details: String) = bouncedThreadActions.execute {
            conversationsFlowListener.onNoteChanged(details)
        }

        @JavascriptInterface
        fun publishThread(threadId: Long) = publishActions.execute {
            conversationsFlowListener.onConversationDeleted(threadId)
        }

        @JavascriptInterface
        fun discardCollisionThread(threadId: Long) = collisionActions.execute {
            conversationsFlowListener.onConversationOpened(threadId)
        }
    }

}
