/*
 * Shows the earlier messages of a thread as HTML in a WebView, either behind a show button or
 * loaded straight away. setThreadHistory stores the HTML. Loading keeps the WebView hidden until
 * the client's onPageFinished reveals it and hides the divider. The listeners from setListeners
 * are kept in fields that the WebView client (link taps) and the JavaScript bridge (attachment
 * downloads) read when events fire, so events that arrive before setListeners are dropped by the
 * null-safe calls.
 */
package com.melvinia.presentation.features.compose.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.ui.binding.ComposeHistoryBinding
import com.melvinia.common.extensions.setThrottledClickListener
import com.melvinia.domain.model.id.IdLong
import webview.SessionLocalDataSource
import encoding.Encodings

class ThreadHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stored even when the history is not shown, so it can be loaded later.
     */
    private var historyHtml = ""
    private var linkClickListener: ((String) -> Unit)? = null
    private var attachmentClickListener: ((IdLong<Long>, String) -> Unit)? = null
    private val binding = ComposeHistoryBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.threadHistoryWebView.apply {
            configureSettings()
            webViewClient = ThreadHistoryWebViewClient()
            // Exposes the bridge to page scripts as a global object named Android; the page can
            // call only methods marked @JavascriptInterface.
            addJavascriptInterface(AttachmentBridge(), "Android")
        }
    }

    fun setThreadHistory(threadHistoryHtml: String, showThreadHistory: Boolean) {
        historyHtml = threadHistoryHtml
        if (showThreadHistory) {
            loadHistoryHtml()
        } else {
            // Nothing is loaded on this path; the WebView stays hidden until a later call passes
            // showThreadHistory as true.
            binding.threadHistoryShowButton.isVisible = true
            binding.threadHistoryWebView.isVisible = false
        }
    }

    fun setListeners(
        onShowThreadHistoryClicked: () -> Unit,
        onAttachmentClicked: (IdLong<Long>, String) -> Unit,
        onLinkClicked: (String) -> Unit
    ) {
        // The button only reports the click; loading the history is left to the caller.
        binding.threadHistoryShowButton.setThrottledClickListener {
            onShowThreadHistoryClicked()
        }
        attachmentClickListener = onAttachmentClicked
        linkClickListener = onLinkClicked
    }

    private fun loadHistoryHtml() {
        binding.run {
            threadHistoryShowButton.isVisible = false
            threadHistoryWebView.apply {
                // Stays hidden until the page has finished loading
                isVisible = false
                loadDataWithBaseURL(
                    "\"file:///android_asset/\"",
                    historyHtml,
                    "text/html",
                    Encodings.DEFAULT.name(),
                    null
                )
            }
        }
    }

    private inner class AttachmentBridge {
        private val taskRunner = SessionLocalDataSource()

        /**
         * Called from page JavaScript on a WebView background thread rather than the main thread;
         * the int id is widened to Long to build the IdLong.
         */
        @JavascriptInterface
        fun startAttachmentDownload(id: Int, filename: String, url: String?) {
            taskRunner.submit {
                attachmentClickListener?.invoke(IdLong(id.toLong()), filename)
            }
        }
    }

    inner class ThreadHistoryWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String?
        ): Boolean {
            // Returning true for every URL keeps the WebView on the history page, and taps are
            // passed to the listener instead; a null url is consumed without any call.
            url?.let {
                linkClickListener?.invoke(url)
            }
            return true
        }

        /**
         * Reveals the WebView only once the content has loaded, which matches the hiding done in
         * loadHistoryHtml.
         */
        override fun onPageFinished(view: WebView, url: String) {
            binding.run {
                threadDivider.isVisible = false
                threadHistoryWebView.isVisible = true
            }
        }
    }
}
