/*
 * Resolves a Size for a view from its layout params and laid-out size, less padding when
 * subtractPadding is set. size() returns at once when both dimensions are known. Otherwise it
 * suspends and adds a pre-draw listener that retries on each pre-draw pass, resumes once with the
 * first result and detaches itself. Cancellation detaches it too, through removeListener.
 */
package app.size

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** A [SizeResolver] that computes the size from a [view]. */
internal interface ViewSizeResolver : SizeResolver {

    val view: View

    val subtractPadding: Boolean

    override suspend fun size(): Size {
        // Fast path: the size is defined.
        val size = computeSize()
        if (size != null) return size

        // Slow path: wait for the view to be laid out.
        return suspendCancellableCoroutine { continuation ->
            val observer = view.viewTreeObserver

            val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {

                // Keeps the continuation from being resumed twice, which would throw.
                private var isResumed = false

                override fun onPreDraw(): Boolean {
                    val size = computeSize()
                    if (size != null) {
                        removeListener(observer, this)
                        if (!isResumed) {
                            isResumed = true
                            continuation.resume(size)
                        }
                    }
                    // Returning true lets the drawing pass go on whether or not a size was found.
                    return true
                }
            }

            observer.addOnPreDrawListener(preDrawListener)

            continuation.invokeOnCancellation {
                removeListener(observer, preDrawListener)
            }
        }
    }

    private fun computeSize(): Size? {
        val width = computeWidth() ?: return null
        val height = computeHeight() ?: return null
        return Size(width, height)
    }

    /**
     * Missing layoutParams count as MATCH_PARENT, so the laid-out width is used.
     */
    private fun computeWidth(): Dimension? {
        val params = view.layoutParams
        return dimensionFor(
            params?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
            view.width,
            if (subtractPadding) view.paddingLeft + view.paddingRight else 0
        )
    }

    private fun computeHeight(): Dimension? {
        val params = view.layoutParams
        return dimensionFor(
            params?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
            view.height,
            if (subtractPadding) view.paddingTop + view.paddingBottom else 0
        )
    }

    /**
     * WRAP_CONTENT gives Dimension.Original. Otherwise a positive param less padding wins: 200
     * with padding 20 gives Pixels(180). MATCH_PARENT (-1) falls through to the view's size less
     * padding, and null means neither value is positive yet.
     */
    private fun dimensionFor(param: Int, paramSize: Int, padding: Int): Dimension? {
        if (param == ViewGroup.LayoutParams.WRAP_CONTENT) return Dimension.Original
        val paramMinusPadding = param - padding
        if (paramMinusPadding > 0) return Pixels(paramMinusPadding)
        val viewSize = paramSize - padding
        if (viewSize > 0) return Pixels(viewSize)
        return null
    }

    private fun removeListener(
        observer: ViewTreeObserver,
        listener: ViewTreeObserver.OnPreDrawListener
    ) {
        // A dead observer can't be changed, so the listener is removed from the view's current
        // observer instead.
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }
}
