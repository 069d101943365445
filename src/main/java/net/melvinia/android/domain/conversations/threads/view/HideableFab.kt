/*
 * Floating action button that starts pushed down from its resting place and slides up into it when
 * shown.
 */
package net.melvinia.android.domain.conversations.threads.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.OvershootInterpolator
import com.google.android.material.floatingactionbutton.FloatingActionButton

class HideableFab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FloatingActionButton(context, attrs, defStyleAttr) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Starts offset by twice the dimension; e.g. a 40 px dimension puts it 80 px below its
        // resting place until show runs.
        translationY = resources.getDimensionPixelOffset(2131165271).times(2).toFloat()
    }

    /**
     * Replaces the superclass show with a slide back to translation 0 after 300 ms, lasting 400
     * ms, that overshoots slightly; visibility is not changed here.
     */
    override fun show() {
        animate()
            .translationY(0f)
            .setInterpolator(OvershootInterpolator(1f))
            .setStartDelay(300)
            .setDuration(400)
            .start()
    }
}
