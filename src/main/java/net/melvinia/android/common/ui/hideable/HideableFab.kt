/*
 * Floating action button that starts pushed below its resting place and slides back up with a
 * slight overshoot when shown.
 */
package net.melvinia.android.common.ui.hideable

import android.content.Context
import android.util.AttributeSet
import android.view.animation.OvershootInterpolator
import com.google.android.material.floatingactionbutton.FloatingActionButton

class HideableFab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FloatingActionButton(context, attrs, defStyleAttr) {


  /**
   * The offset is twice a dimension resource. Translation only moves drawing, so the layout
   * position is unchanged.
   */
  override fun onFinishInflate() {
    super.onFinishInflate()

    // Hide immediately
    translationY = resources.getDimensionPixelOffset(2131165269).toFloat() * 2
  }


  /**
   * Animates translation back to zero, starting after 300 ms and lasting 400 ms; a tension of 1
   * gives a small overshoot.
   */
  override fun show() {
    // Show with delay and animation
    animate()
        .translationY(0f)
        .setInterpolator(OvershootInterpolator(1f))
        .setStartDelay(300)
        .setDuration(400)
        .start()
  }
}
