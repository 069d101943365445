/*
 * Shows a conversation's earlier thread as HTML in a WebView, collapsed behind a show button until
 * the user opens it. bindThread stores the HTML and the callbacks, or hides the whole view for a
 * new conversation. The button then loads the HTML, and the page is revealed only when loading
 * finishes. Link taps and attachment requests from page script go to the bound callbacks, and the
 * open flag survives state saving, so the thread is reloaded on restore.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import kotlinx.android.synthetic.main.view_thread_history.*
import net.melvinia.android.R
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.extensions.show
import net.melvinia.android.domain.conversations.compose.model.ComposeMode
import net.melvinia.android.domain.conversations.compose.model.ComposeViewModel

class ThreadHistoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Saved and restored by the StateSaver class below under the key ThreadHistoryOpen.
     */
    @State
    var isThreadHistoryOpen = false

    private var threadHistory = ""
    lateinit var onOverrideURL: (String) -> Unit
    lateinit var attachmentListener: (Int, String) -> Unit

    init {
        inflate(context, R.layout.view_thread_history, this)
    }

    /**
     * Exposed to page script as Android; the WebView calls its methods on a background thread, so
     * attachmentListener runs off the main thread.
     */
    private inner class AttachmentJsBridge {
        @JavascriptInterface
        fun startAttachmentDownload(attachmentId: Int, filename: String) {
            // Guards against script calling in before bindThread has supplied a listener.
            if (::attachmentListener.isInitialized) {
                attachmentListener(attachmentId, filename)
            }
        }
    }

    inner class ThreadHistoryWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, uri: String?): Boolean {
            uri?.let { onOverrideURL(it) }
            // Always true, so the WebView never navigates away from the thread; the URL goes to
            // onOverrideURL instead.
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            showThreadHistory()
        }
    }

    private fun configureWebView() {
        threadHistoryWebView.configure()
    }

    private fun showThreadHistory() {
        threadDivider.show()
        threadHistoryWebView.show()
    }

    private fun openThreadHistory() {
        isThreadHistoryOpen = true
        threadHistoryShow.hide()
        threadHistoryWebView.hide()
        // The WebView stays hidden while this loads, and onPageFinished then shows it together
        // with the divider.
        threadHistoryWebView.loadDataWithBaseURL("\"file:///android_asset/\"", threadHistory, "text/html", "utf-8", null)
    }

    private fun setupShowButton() {
        threadHistoryShow.setOnClickListener { openThreadHistory() }
    }

    private fun setupWebViewClient() {
        threadHistoryWebView.webViewClient = ThreadHistoryWebViewClient()
        threadHistoryWebView.addJavascriptInterface(AttachmentJsBridge(), "Android")
    }

    fun bindThread(composeMode: ComposeMode, viewModel: ComposeViewModel, onOverrideURL: (String) -> Unit, attachmentListener: (Int, String) -> Unit) {
        if (composeMode == ComposeMode.NEW_CONVO) {
            this.hide()
            visibility = View.GONE
        } else {
            this.onOverrideURL = onOverrideURL
            this.attachmentListener = attachmentListener
            this.show()
            // A null conversation gives empty HTML, and nothing loads until openThreadHistory
            // runs.
            threadHistory = viewModel.conversation?.threadHistory.orEmpty()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state))
        // Reopening reloads from threadHistory, so the view shows whatever bindThread has set by
        // this point.
        if (isThreadHistoryOpen) {
            openThreadHistory()
        }
    }

    override fun onSaveInstanceState(): Parcelable? =
            StateSaver.saveInstanceState(this, super.onSaveInstanceState())

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupShowButton()
        configureWebView()
        setupWebViewClient()
    }
}
