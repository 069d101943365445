/*
 * Adds to WebView the settings, text scaling and scroll hooks the thread screen relies on.
 * configureSettings must be called before content loads; it enables JavaScript and storage, keeps
 * file access off and scales textZoom toward a configured font size. Each vertical scroll change
 * is forwarded to the single ScrollListener, and pagingEnabled is cleared on every touch-down and
 * set again when a horizontal over-scroll is clamped.
 */
package net.melvinia.android.domain.conversations.details.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebSettings
import android.webkit.WebView
import net.melvinia.android.R

class ConversationWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

  private val viewportPx: Int = resources.getInteger(R.integer.conversation_webview_viewport_px)

  var pagingEnabled = true
    private set

  private var scrollListener: ScrollListener? = null

  private fun applyTextZoom(resources: Resources, settings: WebSettings) {
    val desiredFontSizePx = resources.getInteger(R.integer.conversation_desired_font_size_px)
    val unstyledFontSizePx = resources.getInteger(R.integer.conversation_unstyled_font_size_px)
    // The integer multiply and divide run before the float fontScale, so the ratio truncates
    // first, e.g. textZoom 100, desired 16 and unstyled 14 give 1600 / 14 = 114, which times
    // fontScale 1.3 is 148.2, stored as 148.
    settings.textZoom = (settings.textZoom * desiredFontSizePx)
      .div(unstyledFontSizePx)
      .times(resources.configuration.fontScale)
      .toInt()
  }

  fun configureSettings() {
    settings.apply {
      javaScriptEnabled = true
      databaseEnabled = true
      domStorageEnabled = true
      blockNetworkImage = false
      allowFileAccess = false
      allowFileAccessFromFileURLs = false
      allowUniversalAccessFromFileURLs = false
      builtInZoomControls = true
      displayZoomControls = false
    }
    applyTextZoom(resources, settings)
  }

  override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
    if (clampedX) pagingEnabled = true
    super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
  }

  override fun onScrollChanged(
    horizontalScrollOrigin: Int,
    verticalScrollOrigin: Int,
    previousHorizontalScrollOrigin: Int,
    previousVerticalScrollOrigin: Int
  ) {
    // Reports before calling super and passes only the new vertical offset; a null listener, as
    // set by clearListeners, silences it.
    scrollListener?.onVerticalScroll(verticalScrollOrigin)
    super.onScrollChanged(
      horizontalScrollOrigin,
      verticalScrollOrigin,
      previousHorizontalScrollOrigin,
      previousVerticalScrollOrigin
    )
  }

  override fun onTouchEvent(ev: MotionEvent): Boolean {
    if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
      pagingEnabled = false
    }
    return super.onTouchEvent(ev)
  }

  fun setScrollListener(listener: ScrollListener?) {
    scrollListener = listener
  }

  fun getViewportWidth() = viewportPx

  interface ScrollListener {
    fun onVerticalScroll(scrollY: Int)
  }
}
