/*
 * Hosts the conversation thread HTML in a WebView wrapped by a pull-to-refresh layout, with a
 * loader and presence views, and sends page events to two listeners. renderState applies the
 * thread direction as a rotation, removes the scroll hooks, reports the conversation to the view
 * listener and loads the HTML. Once the page finishes, ThreadsWebViewClient reinstalls the hooks
 * for the current direction and reports the load to the carrousel listener. Scrolling to the end
 * in the scroll direction requests the next page only after requestReload has armed it. Calls from
 * page scripts go through JavascriptBridge to the view listener, and setListeners must run before
 * renderState or any page load because both listeners are lateinit.
 */
package net.melvinia.android.domain.conversations.details.view

import webview.DateTimeEvent
import webview.SessionLocalDataSource
import webview.dispatchEvent
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.ui.binding.ConversationThreadsBinding
import com.melvinia.common.extensions.getLayoutInflater
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.usecase.ToggleThreadHiddenUseCase
import com.melvinia.presentation.features.obmedex.ObmedexDialogState
import net.melvinia.android.R
import net.melvinia.android.domain.conversations.details.ConversationDetailsScreenType
import net.melvinia.android.domain.conversations.details.model.AttachmentUi
import net.melvinia.android.domain.conversations.details.model.PresenceUi
import net.melvinia.android.domain.conversations.details.model.ConversationDetailsViewState
import net.melvinia.android.domain.conversations.details.model.ConversationDetailsViewState.ThreadsDirection
import net.melvinia.android.domain.conversations.model.FollowStatus

class ConversationThreadsView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val binding = ConversationThreadsBinding.inflateInto(getLayoutInflater(), this)

  // Set only by setListeners; renderState, the page client and the bridge all read it, so reaching
  // them before setListeners throws on the unset lateinit.
  private lateinit var conversationThreadsViewListener: ConversationThreadsViewListener
  private lateinit var conversationsCarrouselListener: ConversationsCarrouselFragment.ThreadsListener
  // Rebuilt by every renderState from that state's attachments, and null until the first render;
  // the page client asks it first whether a clicked URL is an attachment.
  private var attachmentsDelegate: AttachmentDownloadHandler? = null
  // When non-null, renderState scrolls the WebView to this offset 200 ms after loading new HTML
  // and then clears it, so the offset is applied once.
  private var savedScrollPosition: Int? = null
  // Armed by requestReload and cleared by cancelReload or loadPendingThread, so each arming yields
  // at most one page request.
  private var reloadPending = false
  // Last page number known to this view; loadPendingThread increments it before requesting, e.g.
  // after requestReload(3) the request asks for page 4.
  private var page = 1
  // Copied from each rendered state; it picks the scroll end that triggers paging and the reverse
  // flag sent to the page.
  var threadsDirection: ThreadsDirection = ThreadsDirection.NORMAL
    private set

  override fun onFinishInflate() {
    super.onFinishInflate()

    binding.threadsSwipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark)
    // The WebView is configured once, before any state is rendered, and starts hidden behind the
    // loader until showContent runs.
    setupWebView()
    showLoadingState()
  }

  fun setListeners(
    conversationThreadsViewListener: ConversationThreadsViewListener,
    conversationsCarrouselListener: ConversationsCarrouselFragment.ThreadsListener
  ) {
    this.conversationThreadsViewListener = conversationThreadsViewListener
    this.conversationsCarrouselListener = conversationsCarrouselListener
    // Pull-to-refresh goes straight to the carrousel listener; the spinner is stopped later by
    // showContent.
    binding.threadsSwipeRefresh.setOnRefreshListener { conversationsCarrouselListener.onRefresh() }
  }

  fun renderState(conversationDetailsViewState: ConversationDetailsViewState) {
    threadsDirection = conversationDetailsViewState.threadsDirection
    // The refresh layout and the container take the same rotation from the direction.
    binding.threadsSwipeRefresh.rotation = conversationDetailsViewState.threadsDirection.viewRotation
    binding.threadsContainer.rotation = conversationDetailsViewState.threadsDirection.viewRotation

    // Scroll hooks are removed before new HTML loads, so scrolling during the load cannot reach
    // loadPendingThread; the refresh delegate is dropped too until onPageFinished installs both
    // again.
    clearListeners()

    conversationThreadsViewListener.onConversationLoaded(
      IdLong<Any>(conversationDetailsViewState.conversationId),
      conversationDetailsViewState.sourceType,
      conversationDetailsViewState.isReplyEnabled,
      conversationDetailsViewState.isForwardEnabled,
      conversationDetailsViewState.hasSnooze,
      conversationDetailsViewState.conversationDetailsScreenType,
      conversationDetailsViewState.snoozeDialogState
    )

    // Replaced on every render, so clicked URLs are matched only against the current state's
    // attachments.
    attachmentsDelegate = AttachmentDownloadHandler(conversationDetailsViewState.attachments) { attachment ->
      handleAttachmentClick(attachment)
    }

    // The asset base lets relative references in the HTML resolve against the app's bundled
    // assets.
    binding.threadWebView
      .loadDataWithBaseURL(
        "file:///android_asset/", conversationDetailsViewState.htmlContent, "text/html", "utf-8", null
      )
    conversationThreadsViewListener.onFollowStatusChanged(conversationDetailsViewState.followStatus)

    // Restore the saved scroll position shortly after the content was loaded
    savedScrollPosition?.let {
      // The offset is captured when the task is posted, and the field is cleared only after the
      // scroll has run.
      postDelayed({
        binding.threadWebView.scrollTo(0, it)
        savedScrollPosition = null
      }, 200)
    }
  }

  // Arms a single page request for when the user reaches the end of the thread; pageNumber is the
  // last loaded page, not the one that will be requested.
  fun requestReload(pageNumber: Int) {
    reloadPending = true
    page = pageNumber
  }

  fun updatePresence(presence: List<PresenceUi>) {
    binding.threadPresenceBar.updatePresence(presence)
    binding.threadPresenceUsers.updatePresence(presence)
  }

  fun cancelReload() {
    reloadPending = false
  }

  // Runs on every scroll event at the end, but the flag is cleared first, so only the first such
  // event sends the direction event and requests page + 1; later events do nothing until
  // requestReload arms it again.
  private fun loadPendingThread() {
    if (reloadPending) {
      reloadPending = false
      dispatchEvent(
        binding.threadWebView,
        DateTimeEvent.ThreadsDirection(threadsDirection == ThreadsDirection.REVERSE)
      )
      conversationsCarrouselListener.onPageRequested(++page)
    }
  }

  private fun clearListeners() {
    binding.threadWebView.setScrollListener(null)
    binding.threadsSwipeRefresh.setViewDelegate(null)
  }

  private fun setupWebView() {
    binding.threadWebView.run {
      configureSettings()
      // Exposes JavascriptBridge to page scripts as the global Android object; WebView calls its
      // methods off the main thread, which is why initialLoadFinished posts back to the view.
      addJavascriptInterface(JavascriptBridge(), "Android")
      webViewClient = ThreadsWebViewClient()
    }
  }

  private fun updateScrollListeners() {
    // scrollDirection is the direction whose end requests the next page, while the refresh check
    // looks the opposite way.
    threadsDirection.scrollDirection.let {
      setSwipeRefreshLayoutDelegate(it)
      setWebViewScrollListener(it)
    }
  }

  // Negates the direction, e.g. a scrollDirection of 1 asks canScrollVertically(-1), i.e. whether
  // the WebView can still scroll toward the end opposite to where paging fires.
  private fun canWebViewScrollVertically(direction: Int) =
    binding.threadWebView.canScrollVertically(direction * -1)

  private fun setSwipeRefreshLayoutDelegate(scrollDirection: Int) {
    // The lambda is evaluated each time the refresh layout invokes it, so it reflects the
    // WebView's scroll state at that moment.
    binding.threadsSwipeRefresh.setViewDelegate { canWebViewScrollVertically(scrollDirection) }
  }

  private fun setWebViewScrollListener(scrollDirection: Int) {
    binding.threadWebView.setScrollListener(object : ConversationWebView.ScrollListener {
      override fun onVerticalScroll(scrollY: Int) {
        // Forward the vertical scroll offset to the presence view
        binding.threadPresenceUsers.onScrollChanged(scrollY)
        // Load pending thread when WebView cannot scroll further in the scroll direction
        if (!binding.threadWebView.canScrollVertically(scrollDirection)) {
          loadPendingThread()
        }
      }
    })
  }

  // Taps resolved by AttachmentDownloadHandler rely on the listener's default null url, while
  // bridge downloads pass one explicitly.
  private fun handleAttachmentClick(attachment: AttachmentUi) =
    conversationThreadsViewListener.startAttachmentDownload(attachment.id, attachment.filename)

  private fun showLoadingState() {
    // During a pull-to-refresh the loader is skipped, so the existing content stays visible under
    // the spinner.
    if (!binding.threadsSwipeRefresh.isRefreshing) {
      binding.loaderView.setLoading()
      binding.threadWebView.isInvisible = true
    }
  }

  // Sends one thread's HTML to the page along with the reverse flag derived from threadsDirection.
  fun loadThreadHtml(threadHtml: String) =
    dispatchEvent(
      binding.threadWebView,
      DateTimeEvent.LoadHtml(threadHtml, threadsDirection == ThreadsDirection.REVERSE)
    )

  // Undoes showLoadingState and also stops a pull-to-refresh spinner; the bridge calls it on the
  // main thread once the page reports its first load.
  fun showContent() {
    binding.threadWebView.isVisible = true
    binding.threadsSwipeRefresh.isRefreshing = false
    binding.loaderView.hide()
  }

  // Mirrors the WebView flag, which a touch-down clears and a clamped horizontal over-scroll sets
  // again.
  fun isPagingEnabled() = binding.threadWebView.pagingEnabled

  // Each action type submits to its own SessionLocalDataSource, except csatPressed, discardThread
  // and editThread, which share threadActionQueue; every method forwards its arguments to the
  // matching view listener callback.
  private inner class JavascriptBridge {

    private val attachmentQueue = SessionLocalDataSource()
    private val threadActionQueue = SessionLocalDataSource()
    private val relatedQueue = SessionLocalDataSource()
    private val emailQueue = SessionLocalDataSource()
    private val profileQueue = SessionLocalDataSource()
    private val bouncedQueue = SessionLocalDataSource()
    private val publishQueue = SessionLocalDataSource()
    private val collisionQueue = SessionLocalDataSource()
    private val linkQueue = SessionLocalDataSource()
    private val optionsQueue = SessionLocalDataSource()
    private val snoozeQueue = SessionLocalDataSource()

    @JavascriptInterface
    fun copyEmailAddress(emailAddress: String) =
      emailQueue.submit { conversationThreadsViewListener.onEmailCopied(emailAddress) }

    @JavascriptInterface
    fun csatPressed(threadId: Long) =
      threadActionQueue.submit { conversationThreadsViewListener.onCsatPressed(threadId) }

    @JavascriptInterface
    fun discardCollisionThread(threadId: Long) =
      collisionQueue.submit { conversationThreadsViewListener.onCollisionThreadDiscarded(threadId) }

    @JavascriptInterface
    fun discardThread(threadId: Long) =
      threadActionQueue.submit { conversationThreadsViewListener.onThreadDiscarded(threadId) }

    @JavascriptInterface
    fun editThread(threadId: Long) =
      threadActionQueue.submit { conversationThreadsViewListener.onThreadEdited(threadId) }

    @JavascriptInterface
    fun initialLoadFinished() {
      // Posted because this runs on the WebView's JavaScript thread and showContent changes views.
      binding.threadWebView.post { this@ConversationThreadsView.showContent() }
    }

    @JavascriptInterface
    fun startAttachmentDownload(attachmentId: Int, filename: String, url: String?) =
      attachmentQueue.submit {
        // Page scripts pass an Int id, which is widened here to the listener's Long.
        conversationThreadsViewListener.startAttachmentDownload(attachmentId.toLong(), filename, url)
      }

    @JavascriptInterface
    fun publishThread(threadId: Long) =
      publishQueue.submit { conversationThreadsViewListener.onThreadPublished(threadId) }

    @JavascriptInterface
    fun threadOptionsButtonClicked(threadId: Long) =
      optionsQueue.submit { conversationThreadsViewListener.onThreadOptionsClicked(IdLong<Any>(threadId)) }

    @JavascriptInterface
    fun openRelatedConversation(conversationId: Long) =
      relatedQueue.submit { conversationThreadsViewListener.onRelatedConversationOpened(conversationId) }

    @JavascriptInterface
    fun openCustomerProfile(customerId: Long) =
      profileQueue.submit { conversationThreadsViewListener.onCustomerProfileOpened(customerId) }

    @JavascriptInterface
    fun openBouncedThreadDetails(details: String) =
      bouncedQueue.submit { conversationThreadsViewListener.onBouncedThreadOpened(details) }

    @JavascriptInterface
    fun openExternalLink(url: String) =
      linkQueue.submit { conversationThreadsViewListener.onExternalLinkOpened(url) }

    @JavascriptInterface
    fun openSnoozeDialog() =
      snoozeQueue.submit { conversationThreadsViewListener.onSnoozeDialogOpened() }
  }

  inner class ThreadsWebViewClient : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
      // Scroll hooks are installed only after the page finishes, matching their removal in
      // renderState, so paging cannot fire before the content exists.
      updateScrollListeners()
      conversationsCarrouselListener.onPageLoaded(threadsDirection == ThreadsDirection.REVERSE)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
      // Every navigation is intercepted: attachment URLs go to attachmentsDelegate, any URL it
      // does not claim (including every URL before the first render) goes to onUrlClicked, and a
      // null request is ignored.
      request?.url?.toString()?.let {
        if (attachmentsDelegate?.handleAttachmentUrl(it) != true) {
          conversationThreadsViewListener.onUrlClicked(it)
        }
      }

      // Returning true stops the WebView from navigating away from the rendered thread.
      return true
    }
  }

  interface ConversationThreadsViewListener {
    fun onThreadOptionsClicked(threadId: IdLong<*>)
    fun onCsatPressed(threadId: Long)
    fun onComposerOptionsChanged(replyEnabled: Boolean, forwardEnabled: Boolean)
    fun onThreadDiscarded(threadId: Long)
    fun onSnoozeDialogOpened()
    fun onExternalLinkOpened(url: String)
    fun onBouncedThreadOpened(details: String)
    fun onCustomerProfileOpened(customerId: Long)
    fun onRelatedConversationOpened(conversationId: Long)
    fun startAttachmentDownload(attachmentId: Long, filename: String, url: String? = null)
    fun onEmailCopied(email: String)
    fun onThreadPublished(threadId: Long)
    fun onFollowStatusChanged(followStatus: FollowStatus)
    fun onConversationLoaded(
      conversationId: IdLong<*>,
      sourceType: TicketSourceType,
      replyEnabled: Boolean,
      forwardEnabled: Boolean,
      hasSnooze: Boolean,
      screenType: ConversationDetailsScreenType,
      snoozeDialogState: ObmedexDialogState
    )

    /**
     * Called when any URL is clicked. This handler is called as a fallback when
     * no more handlers have been found for a URL.
     */
    fun onUrlClicked(url: String)

    /**
     * Called when a collision thread is discarded
     */
    fun onCollisionThreadDiscarded(threadId: Long)

    /**
     * Called when a thread is edited
     */
    fun onThreadEdited(threadId: Long)
  }

  // Forwards the toggled hidden state to the page as an event; nothing else in this view changes.
  fun onThreadHiddenToggled(toggledThreadHiddenState: ToggleThreadHiddenUseCase.ToggleThreadHiddenResult.ToggledThreadHiddenState) {
    dispatchEvent(binding.threadWebView, DateTimeEvent.ThreadHidden(toggledThreadHiddenState))
  }
}
