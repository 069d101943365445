/*
 * Shows a collapsed thread history that the user expands into a WebView. showThreadHistory only
 * stores the HTML and callbacks and makes the view visible. Tapping the show button, or restoring
 * a state where it was open, loads the HTML, and the web view and divider appear only once the
 * page finishes. Links go to onOverrideURL, and page script can ask for attachment downloads
 * through an object named Android.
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
import common.android.utils.threading.ActionRunner
import kotlinx.android.synthetic.main.view_legacy_compose_thread_history.view.*
import net.melvinia.android.R
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.extensions.show

class LegacyThreadHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @State
    var isThreadHistoryOpen = false
    /**
     * Not part of saved state; after a restore, openThreadHistory loads whatever this holds at
     * that moment.
     */
    private var html: String = ""
    /**
     * Assigned in showThreadHistory; read by ThreadWebViewClient whenever the page tries to
     * navigate.
     */
    lateinit var onOverrideURL: (url: String) -> Unit
    var attachmentListener: ((index: Int, name: String) -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_legacy_compose_thread_history, this)
    }

    private fun resetWebView() {
        threadHistoryWebView.configureSettings()
    }

    private fun showThreadHistoryViews() {
        threadDivider.show()
        threadHistoryWebView.show()
    }

    private fun openThreadHistory() {
        isThreadHistoryOpen = true
        threadHistoryShowButton.hide()
        // The web view stays hidden until the page has finished loading
        threadHistoryWebView.hide()

        threadHistoryWebView.loadDataWithBaseURL(
            "\"file:///android_asset/\"",
            html,
            "text/html",
            "utf-8",
            null
        )
    }

    private fun bindShowButton() {
        threadHistoryShowButton.setOnClickListener {
            openThreadHistory()
        }
    }

    private fun setupWebView() {
        threadHistoryWebView.webViewClient = ThreadWebViewClient()
        threadHistoryWebView.addJavascriptInterface(AttachmentJsInterface(), "Android")
    }

    fun showThreadHistory(
        html: String,
        onOverrideURL: (url: String) -> Unit,
        attachmentListener: (index: Int, name: String) -> Unit
    ) {
        this.onOverrideURL = onOverrideURL
        this.attachmentListener = attachmentListener
        show()
        // Storing html does not load it; the load waits for openThreadHistory.
        this.html = html
    }

    /**
     * Wires the button and the web view once inflation has finished.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        bindShowButton()
        resetWebView()
        setupWebView()
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state))

        if (isThreadHistoryOpen) {
            openThreadHistory()
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return StateSaver.saveInstanceState(this, super.onSaveInstanceState())
    }

    private inner class AttachmentJsInterface {
        private val downloader = ActionRunner()

        @Suppress("unused") // it IS used... just in JS
        @JavascriptInterface
        fun startAttachmentDownload(index: Int, filename: String) {
            downloader.execute {
                attachmentListener?.invoke(index, filename)
            }
        }
    }

    inner class ThreadWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            url?.let {
                onOverrideURL(it)
            }
            // Returning true keeps the WebView from navigating itself; each non-null URL goes to
            // the callback instead.
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            showThreadHistoryViews()
        }
    }

}
