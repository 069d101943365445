package app.ui.util

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import androidx.annotation.DimenRes

/**
 * Makes a small view easier to tap by growing its touch area through its parent.
 */
object TouchTargetHelper {

    // The hit rect is read after layout, so the parent posts the change; the view's own bounds
    // grow by the dimension on every side.
    fun applyTouchTarget(view: View, @DimenRes extraRes: Int) {
        val parent = view.parent as? View ?: return
        parent.post {
            val extra = view.resources.getDimensionPixelSize(extraRes)
            val bounds = Rect()
            view.getHitRect(bounds)
            bounds.inset(-extra, -extra)
            parent.touchDelegate = TouchDelegate(bounds, view)
        }
    }
}
