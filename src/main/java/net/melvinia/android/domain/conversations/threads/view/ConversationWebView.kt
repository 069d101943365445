/*
 * A WebView subclass that turns scroll changes into ScrollListener callbacks and keeps flags for
 * whether the content can still move left or right. configureSettings enables JavaScript, storage
 * and pinch zoom without on-screen buttons. It also scales text zoom from two resource integers
 * and the system font scale. Multi-touch gestures are withheld from parent views so that pinch
 * zoom stays with the web view.
 */
package net.melvinia.android.domain.conversations.threads.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebSettings
import android.webkit.WebView
import net.melvinia.android.R

class ConversationWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    private var scrollListener: ScrollListener? = null
    private var leftScrollable = false
    private var rightScrollable = false

    val viewportWidth = resources.getInteger(R.integer.web_view_width)

    fun isLeftScrollable() = leftScrollable

    fun isRightScrollable() = rightScrollable

    fun setScrollListener(listener: ScrollListener) {
        scrollListener = listener
    }

    fun configureSettings() {
        with(this.settings) {
            javaScriptEnabled = true
            setAppCacheEnabled(true)
            databaseEnabled = true
            domStorageEnabled = true
            blockNetworkImage = false
            allowFileAccess = false
            builtInZoomControls = true
            displayZoomControls = false
            applyTextZoom(resources, this)
        }
    }

    private fun applyTextZoom(resources: Resources, settings: WebSettings) {
        val zoomScale = resources.getInteger(R.integer.text_zoom_scale)
        val zoomBase = resources.getInteger(R.integer.text_zoom_base)
        // Integer division runs before the font scale is applied. For example, textZoom 100 with a
        // 5/4 ratio gives 125, and fontScale 1.2 then makes 150; any fraction is truncated.
        settings.textZoom =
            (settings.textZoom * zoomScale / zoomBase * resources.configuration.fontScale).toInt()
    }

    interface ScrollListener {
        fun onScrolledToBottom()
        fun onScrolled(scrollY: Int)
    }

    override fun onScrollChanged(
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        scrollListener?.onScrolled(scrollY)

        // Fires on every scroll change while the content can't move further down, not just once
        // when the bottom is reached.
        if (!canScrollVertically(1)) {
            scrollListener?.onScrolledToBottom()
        }
        // Track whether the content can still scroll left or right; when neither is
        // possible, both directions are reported as scrollable.
        val dx = scrollX - oldScrollX
        // Only the flag for the direction just moved is updated. For example, moving from x 80 to
        // 60 with the left edge reached sets leftScrollable false and leaves rightScrollable
        // unchanged.
        if (dx < 0) leftScrollable = canScrollHorizontally(dx)
        else if (dx > 0) rightScrollable = canScrollHorizontally(dx)

        if (!(leftScrollable || rightScrollable)) {
            rightScrollable = true
            leftScrollable = true
        }

        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            // A second finger going down asks ancestor views not to intercept the rest of the
            // gesture, so pinch zoom reaches the web view.
            requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(ev)
    }
}
