/*
 * Loads a bundled HTML page with its script inlined into a WebView and passes commands and events
 * between native code and that page. Callers push BeaconCommands through sendCommand, which queues
 * them until the page has reported both the SDK loaded and ready through the JavaScript bridge.
 * Queued commands are then turned into scripts and evaluated. Bridge callbacks post their work to
 * the view's thread, where they update the load flags and notify every registered listener.
 * Main-frame navigation outside the allowed origins and schemes is sent to a Custom Tab or a view
 * intent.
 */
package com.melvinia.beacon.internal.presentation.webview

import M.WebViewListener
import N.Logger
import N.upsertCommand
import a.DownloadHandler
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.browser.customtabs.CustomTabsIntent
import c.UserAgentProvider
import j.BeaconCommand
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class BeaconWebView(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {
    /**
     * Set when the page reports the SDK loaded, and cleared by onBeaconDestroyed and reset;
     * sendCommand dispatches directly only when this and ready are both true.
     */
    private var sdkLoaded = false

    private var ready = false

    /**
     * Tracks whether the page last reported the beacon opened or closed; leaving the window also
     * clears it.
     */
    private var opened = false

    /**
     * Becomes true after a page finish, a main-frame error or reset, and false only when the page
     * reports it was destroyed; callers outside can read it but not write it.
     */
    internal var hasAttemptedLoad = false
        private set

    /**
     * Holds commands sent before both flags were set, in arrival order; a queued Load can leave
     * early in onBeaconSdkLoaded, and the rest leave in onBeaconReady.
     */
    private val pendingCommands = mutableListOf<BeaconCommand>()

    /**
     * Every notification iterates over a toList() copy, so a listener may add or remove listeners
     * from inside its callback without a concurrent-modification failure.
     */
    private val listeners = mutableSetOf<WebViewListener>()

    /**
     * The SupervisorJob keeps one failed dispatch from cancelling the others, and destroy cancels
     * the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val defaultBaseUrl = "https://example.com/"
    /**
     * Null means the default base URL is used.
     */
    private var baseUrl: String? = null

    /**
     * The bridge must be registered before the page loads, because an injected JavaScript
     * interface only appears in the page on its next load.
     */
    init {
        configureSettings()
        setupWebViewClient()
        setupCookies()
        addJsBridge()
        loadBeaconHtml()
    }

    private fun loadBeaconHtml() {
        // Both assets are read fully as UTF-8, and each stream and reader is closed by use even
        // when reading throws.
        try {
            val htmlContent = context.assets.open("beacon_wrapper.html").use { inputStream ->
                BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { reader ->
                    reader.readText()
                }
            }

            val scriptContent = context.assets.open("beacon_wrapper.js").use { inputStream ->
                BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { reader ->
                    reader.readText()
                }
            }

            // Only this exact tag text is swapped for the inlined script, so the tag in the HTML
            // asset must match it character for character.
            val finalHtml =
                htmlContent.replace(
                    "<script src=\"beacon_wrapper.js\"></script>",
                    "<script>$scriptContent</script>",
                )

            val baseUrlToUse = getCurrentBaseUrl()
            // Loading with a base URL gives the page that origin, which matters for cookies,
            // storage and relative URLs; the history URL is left null.
            loadDataWithBaseURL(baseUrlToUse, finalHtml, "text/html", "UTF-8", null)
        } catch (e: Exception) {
            Logger.error(TAG, e, "Failed to load Beacon HTML content")
            // If either asset cannot be read, the HTML asset is loaded from its file URL so the
            // page can still fetch the script by its relative path.
            loadUrl("file:///android_asset/beacon_wrapper.html")
        }
    }

    private fun setupWebViewClient() {
        webViewClient =
            object : WebViewClient() {
                override fun onPageFinished(
                    view: WebView?,
                    url: String?,
                ) {
                    hasAttemptedLoad = true
                    super.onPageFinished(view, url)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?,
                ) {
                    super.onReceivedError(view, request, error)

                    // Errors on subresources are ignored; only a main-frame failure marks the load
                    // as attempted and reaches listeners.
                    if (request?.isForMainFrame == true) {
                        hasAttemptedLoad = true

                        listeners.toList().forEach { listener ->
                            listener.onPageError(request.url?.toString())
                        }
                    }
                }

                // This older overload only calls super, so it neither sets hasAttemptedLoad nor
                // notifies listeners.
                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?,
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): Boolean {
                    // Returning false lets the WebView load the URL itself, and returning true
                    // means the URL was handed to openUrlExternally.
                    val url = request?.url?.toString() ?: return false
                    if (isInternalUrl(url, request.isForMainFrame)) {
                        return false
                    }
                    openUrlExternally(url)
                    return true
                }

                // This older overload has no frame information, so it treats every URL as a
                // main-frame navigation.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?,
                ): Boolean {
                    if (url == null) return false
                    if (isInternalUrl(url, true)) {
                        return false
                    }
                    openUrlExternally(url)
                    return true
                }
            }
    }

    private fun setupCookies() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are enabled for this WebView instance.
        cookieManager.setAcceptThirdPartyCookies(this, true)
    }

    @SuppressLint("JavascriptInterface")
    private fun addJsBridge() {
        addJavascriptInterface(BeaconJsBridge(), JS_OBJECT_NAME)
    }

    /**
     * The page calls these methods on a thread that is not the UI thread, so each one posts its
     * work to the view; the Boolean returned is post's result, true when the work was queued.
     */
    private inner class BeaconJsBridge {
        @JavascriptInterface
        fun onBeaconSdkLoaded(): Boolean =
            this@BeaconWebView.post {
                sdkLoaded = true
                // If several Loads were queued, only the last is sent. All of them are then
                // removed, so onBeaconReady later flushes only the remaining commands.
                val lastIndex = pendingCommands.indexOfLast { it is BeaconCommand.Load }
                if (lastIndex != -1) {
                    dispatchCommand(pendingCommands[lastIndex])
                    pendingCommands.removeAll { it is BeaconCommand.Load }
                }
                listeners.toList().forEach { listener -> listener.onSdkLoaded() }
            }

        @JavascriptInterface
        fun onBeaconSdkLoadError(error: String): Boolean =
            this@BeaconWebView.post {
                listeners.toList().forEach { listener -> listener.onSdkLoadError(error) }
            }

        @JavascriptInterface
        fun onBeaconReady(): Boolean =
            this@BeaconWebView.post {
                ready = true
                // This undoes the no-cache mode that reset sets for the reload.
                settings.setCacheMode(WebSettings.LOAD_DEFAULT)
                listeners.toList().forEach { listener -> listener.onReady() }
                // Commands queued before ready are sent in queue order, and then the queue is
                // emptied.
                pendingCommands.forEach { command -> dispatchCommand(command) }
                pendingCommands.clear()
            }

        @JavascriptInterface
        fun onBeaconOpened(): Boolean =
            this@BeaconWebView.post {
                opened = true
                Logger.debug(TAG, "Beacon opened")
                listeners.toList().forEach { listener -> listener.onOpened() }
            }

        @JavascriptInterface
        fun onBeaconClosed(): Boolean =
            this@BeaconWebView.post {
                opened = false
                Logger.debug(TAG, "Beacon closed")
                listeners.toList().forEach { listener -> listener.onClosed() }
            }

        @JavascriptInterface
        fun onBeaconBackPressed(result: String): Boolean =
            this@BeaconWebView.post {
                // Example: a result of " TRUE " gives false, while "false" or any other text gives
                // true.
                val backCouldClose = !result.trim().equals("true", ignoreCase = true)
                listeners.toList().forEach { listener -> listener.onBackPressed(backCouldClose) }
            }

        @JavascriptInterface
        fun onBeaconDestroyed(): Boolean =
            this@BeaconWebView.post {
                // All flags and the queue are reset, but listeners stay registered for a later
                // load.
                sdkLoaded = false
                ready = false
                opened = false
                hasAttemptedLoad = false
                pendingCommands.clear()
            }

        @JavascriptInterface
        fun onEmailSent(eventData: String): Boolean =
            this@BeaconWebView.post {
                listeners.toList().forEach { listener -> listener.onEmailSent(eventData) }
            }

        @JavascriptInterface
        fun onChatStarted(eventData: String): Boolean =
            this@BeaconWebView.post {
                listeners.toList().forEach { listener -> listener.onChatStarted(eventData) }
            }

        @JavascriptInterface
        fun onBlobDataReady(
            base64Data: String,
            filename: String,
            mimetype: String,
        ): Boolean =
            this@BeaconWebView.post {
                DownloadHandler.saveBlob(base64Data, filename, mimetype, context)
            }

        @JavascriptInterface
        fun onBlobDataError(error: String): Boolean =
            this@BeaconWebView.post {
                DownloadHandler.blobError(error, context)
            }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureSettings() {
        // A transparent background lets the host view show through while the page has not drawn.
        setBackgroundColor(Color.TRANSPARENT)
        with(settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            // Compatibility mode lets some insecure subresources load on a secure page.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            userAgentString = UserAgentProvider.userAgent(context)
        }

        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }

    /**
     * Call this whenever the hosting activity changes. Stale View listeners are pruned first, then
     * the chrome client and download listener are rebound to the new activity.
     */
    fun attachActivity(activity: Activity) {
        removeDetachedListeners()
        webChromeClient = BeaconChromeClient(activity)
        setupDownloadListener(activity)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        opened = false
    }

    /**
     * Only the activity-bound callbacks are dropped, while the page, flags, queue and listeners
     * remain.
     */
    fun clearWebViewCallbacks() {
        webChromeClient = null
        setDownloadListener(null)
    }

    /**
     * The scope is cancelled first so that no queued dispatch evaluates script during teardown. A
     * bare client replaces the custom one so later page events no longer reach listeners or open
     * URLs. super.destroy runs last, after the view has been removed from its parent.
     */
    override fun destroy() {
        scope.cancel()
        listeners.clear()
        pendingCommands.clear()
        try {
            removeJavascriptInterface(JS_OBJECT_NAME)
        } catch (e: Exception) {
            // ignored
        }
        webViewClient = object : WebViewClient() {}
        webChromeClient = null
        stopLoading()
        clearHistory()
        loadUrl("about:blank")
        (parent as? ViewGroup)?.removeView(this)
        super.destroy()
    }

    fun addListener(listener: WebViewListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: WebViewListener) {
        listeners.remove(listener)
    }

    private fun removeDetachedListeners() {
        // Only listeners that are Views and are detached are removed. For a non-View listener, the
        // cast yields null, and null == false is false, so it is kept.
        listeners.removeAll { listener -> (listener as? View)?.isAttachedToWindow == false }
    }

    private fun getCurrentBaseUrl(): String = baseUrl ?: defaultBaseUrl

    internal fun setBaseURL(baseUrl: String?) {
        this.baseUrl = baseUrl
    }

    /**
     * There are three cases. When the SDK is both loaded and ready, the command goes out at once.
     * A Load is upserted so that it replaces any queued Load, with its insert position found
     * before the first command that is not a Setting. Every other command is appended to the
     * queue.
     */
    fun sendCommand(command: BeaconCommand) {
        when {
            sdkLoaded && ready -> dispatchCommand(command)
            // If the SDK isn't loaded and ready yet, we queue the command.
            command is BeaconCommand.Load ->
                pendingCommands.upsertCommand(
                    command = command,
                    matcher = { it is BeaconCommand.Load },
                    insertIndexFinder = { indexOfFirst { it !is BeaconCommand.Setting }.takeIf { it != -1 } },
                )
            else -> pendingCommands.add(command)
        }
    }

    /**
     * The script text is built on the IO dispatcher, evaluated on Main and prefixed with
     * "window."; a failure in either step is logged and not rethrown.
     */
    private fun dispatchCommand(command: BeaconCommand) {
        scope.launch {
            try {
                val script =
                    withContext(Dispatchers.IO) { "window.${command.toScript(context)}" }
                withContext(Dispatchers.Main) {
                    evaluateJavascript(script, null)
                }
            } catch (e: Exception) {
                Logger.error(TAG, e, "Error processing command")
            }
        }
    }

    /**
     * A Custom Tab is tried first. If that throws, a plain view intent is started instead, with
     * NEW_TASK because the context may not be an activity. If that also throws, for example when
     * no app handles the URL, the error is only logged.
     */
    private fun openUrlExternally(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            try {
                val customTabsIntent = CustomTabsIntent.Builder().setShowTitle(true).build()
                customTabsIntent.launchUrl(context, Uri.parse(url))
            } catch (e: Exception) {
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            Logger.error(TAG, e, "Failed to open URL externally")
        }
    }

    /**
     * Subframe navigations always stay inside. A main-frame URL stays only if it starts with
     * PROD_URL or its scheme is in ALLOWED_SCHEMES. For example, a URL under PROD_URL loads in
     * place, while a mailto: or other https link is opened externally.
     */
    private fun isInternalUrl(
        url: String,
        isMainFrame: Boolean,
    ): Boolean {
        if (!isMainFrame) return true

        if (url.startsWith(PROD_URL)) {
            return true
        }

        return ALLOWED_SCHEMES.contains(Uri.parse(url).scheme)
    }

    private fun setupDownloadListener(activity: Activity) {
        setDownloadListener { url, _, _, _, _ ->
            DownloadHandler.startDownload(activity, this, url)
        }
    }

    fun isReady(): Boolean = ready

    /**
     * Pending commands are kept and flushed once the reloaded page reports ready again. The opened
     * flag is left unchanged.
     */
    fun reset() {
        // Reset the load state flags
        sdkLoaded = false
        ready = false
        hasAttemptedLoad = true

        // Bypass the cache for the reloaded page
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // Reload the HTML content
        loadBeaconHtml()
    }

    private companion object {
        const val TAG = "BeaconWebView"
        /**
         * The bridge appears to the page as window.Android.
         */
        const val JS_OBJECT_NAME = "Android"
        const val PROD_URL = "https://widget-v2.support.example"
        /**
         * These are compared exactly against the scheme that Uri.parse returns.
         */
        val ALLOWED_SCHEMES =
            setOf(
                "file", // for local html content
                "about", // for about: URLs
                "data", // for data: URLs
                "javascript", // for JavaScript URLs
            )
    }
}
