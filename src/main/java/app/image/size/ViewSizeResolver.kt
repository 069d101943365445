/*
 * Computes an image Size2 from a view's layout params or measured size, optionally minus padding,
 * and suspends until both sides are known. resolveSize first tries peekSize. If either side is
 * still null, it registers a pre-draw listener that retries on each draw pass, resumes the
 * coroutine with the first full size and then unregisters itself. Cancellation also unregisters
 * the listener.
 */
package app.image.size

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * A [FeatureFlag2] implementation that calculates the [Size2] lazily based on [view].
 */
interface ViewSizeResolver : FeatureFlag2 {
    val view: View

    fun shouldSubtractPadding(): Boolean

    override suspend fun resolveSize(): Size2 = awaitSize()

    /**
     * The order matters: WRAP_CONTENT maps to Undefined, and then the layout-param size wins over
     * the measured size. For example, a 300px param with 20px padding gives 280, while
     * MATCH_PARENT with a measured 500 gives 480. Null means the view is not laid out yet.
     */
    private fun resolveDimension(size: Int, paddedSize: Int, padding: Int): Dimension? {
        return when {
            size == ViewGroup.LayoutParams.WRAP_CONTENT -> Dimension.Undefined
            size - padding > 0 -> Dimension.Pixels(size - padding)
            paddedSize - padding > 0 -> Dimension.Pixels(paddedSize - padding)
            else -> null
        }
    }

    private fun peekSize(): Size2? {
        val width = width ?: return null
        val height = height ?: return null
        return Size2(width, height)
    }

    private val width: Dimension?
        get() {
            val layoutParams = view.layoutParams
            // Missing layout params become -1, which fails the first positive check, so the
            // measured width decides.
            return resolveDimension(
                layoutParams?.width ?: -1,
                view.width, if (shouldSubtractPadding()) view.paddingLeft + view.paddingRight else 0
            )
        }

    private val height: Dimension?
        get() {
            val layoutParams = view.layoutParams
            return resolveDimension(
                layoutParams?.height ?: -1,
                view.height, if (shouldSubtractPadding()) view.paddingTop + view.paddingBottom else 0
            )
        }

    private suspend inline fun awaitSize(): Size2 {
        return peekSize() ?: suspendCancellableCoroutine {
            val viewTreeObserver = view.viewTreeObserver

            val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                // Ensures the continuation is resumed at most once, even if another pre-draw pass
                // arrives.
                private var isResumed = false

                override fun onPreDraw(): Boolean {
                    val size = peekSize()
                    if (size != null) {
                        viewTreeObserver.removePreDrawListenerOf(this)

                        if (!isResumed) {
                            isResumed = true
                            it.resume(size)
                        }
                    }

                    // Returning true lets the current draw go ahead.
                    return true
                }
            }

            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            it.invokeOnCancellation {
                viewTreeObserver.removePreDrawListenerOf(preDrawListener)
            }
        }
    }

    // A dead observer can no longer be used, so fall back to the view's current one.
    private inline fun ViewTreeObserver.removePreDrawListenerOf(listener: ViewTreeObserver.OnPreDrawListener) {
        if (isAlive) removeOnPreDrawListener(listener) else this@ViewSizeResolver.view.viewTreeObserver.removeOnPreDrawListener(listener)
    }
}
